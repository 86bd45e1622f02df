/*
 * Parses INI-style text into an ordered map from each section header line, brackets included, to
 * an ordered map of that section's keys and values. It also keeps the text it was parsed from.
 * fromFile reads a file as UTF-8 and hands the text to fromString, which is the only way to build
 * an instance. getSection, addSection and removeSection work on the parsed map, and the section
 * maps they return are the live ones. toString keeps returning the original text, so edits never
 * show up in it.
 */
package com.elveza.android.imessage.lib.data;

import com.elveza.android.imessage.lib.org.LogAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * INI数据类。实现了Serializable，可通过其他方式进行存储。
 */
public class IniData implements Serializable {
    private static final long serialVersionUID = -1701400272774768083L;

    /**
     * Key for key=value lines that appear before any header. A literal "[]" header line maps to
     * the same key.
     */
    public final static String SECTION_DEFAULT = "[]";

    /**
     * Keys are the trimmed header lines such as "[main]", so lookups must include the brackets.
     * LinkedHashMap keeps file order for both sections and keys.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> map = new LinkedHashMap<>();

    /**
     * The text given to fromString, returned as-is by toString.
     */
    private String iniString;

    private IniData(String data) {
        this.iniString = data;
    }

    /**
     * 根据名称获取本ini对象所拥有的Section
     *
     * @param sectionName 名称
     * @return Section
     */
    public Map<String, String> getSection(String sectionName) {
        return map.get(sectionName);
    }

    /**
     * 根据名称删除Section
     * @param sectionName 名称
     * @return 被删除的Section，不存在时为null
     */
    public Map<String, String> removeSection(String sectionName) {
        return map.remove(sectionName);
    }

    /**
     * 根据名称，添加一个新的Section
     * @param sectionName 名称
     * @return 如果存在相同的name，则返回之前的Section。
     */
    public Map<String, String> addSection(String sectionName) {
        LinkedHashMap<String, String> section = map.get(sectionName);
        if (section == null) {
            // Adds a new empty section at the end only when none exists. An existing section is
            // returned unchanged, so repeated calls are harmless.
            map.put(sectionName, section = new LinkedHashMap<>());
        }
        return section;
    }

    @Override
    public String toString() {
        return iniString;
    }

    /**
     * 根据现有字符串将其转换为INI数据。<br>
     * 对于不带[]的行，归属于SECTION_DEFAULT。
     * @param iniString INI格式的字符串
     * @return INI数据
     */
    public static IniData fromString(String iniString) {
        LineNumberReader lineNumberReader = new LineNumberReader(new StringReader(iniString));
        IniData iniData = new IniData(iniString);
        try {
            String line = null;
            LinkedHashMap<String, String> section = null;
            while ((line = lineNumberReader.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with '#' are skipped.
                if ((!line.isEmpty()) && (!line.startsWith("#"))) {
                    if (line.startsWith("[") && line.endsWith("]")) {
                        // A repeated header starts a fresh map that replaces the earlier section,
                        // dropping its keys.
                        section = new LinkedHashMap<String, String>();
                        iniData.map.put(line, section);
                    } else {
                        int index = line.indexOf('=');
                        // Splits at the first '=', so "a = b=c" gives key "a" and value "b=c".
                        // Lines without '=', or starting with '=', are ignored.
                        if (index > 0) {
                            String k = line.substring(0, index);
                            String v = line.substring(index + 1);
                            // Only happens before the first header, so those keys go into
                            // SECTION_DEFAULT.
                            if (section == null) {
                                section = new LinkedHashMap<>();
                                iniData.map.put(SECTION_DEFAULT, section);
                            }
                            // A repeated key within a section keeps the last value.
                            section.put(k.trim(), v.trim());
                        }
                    }
                }
            }
        } catch (IOException e) {
            // On a read error, the lines parsed so far are kept and the partial data is returned.
            LogAgent.e("IniData", e.getMessage(), e);
        }
        return iniData;
    }

    /**
     * 将INI文件读入内存并转为INI数据。
     * @param fileName 文件路径
     * @return INI数据
     */
    public static IniData fromFile(String fileName) {
        // A missing or unreadable file gives an empty string, so the result is an IniData with no
        // sections.
        String iniString = readTxtFile(fileName, "utf-8");
        return fromString(iniString);
    }

    /**
     * 以字符编码形式读取文件为字符串。
     * @param strFilePath 文件路径
     * @param charset 字符编码
     * @return 文件内容；文件不存在或读取失败时为空字符串
     */
    private static String readTxtFile(String strFilePath, String charset) {
        String os = "" ;
        File file = new File(strFilePath);
        // 文件是否存在
        if (file.exists() && !file.isDirectory()) {
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte [] arr = new byte [2048];
                int len = - 1 ;
                // Reads in 2048-byte chunks and decodes only once at the end, so multi-byte
                // characters split across chunks still decode correctly.
                while ((len = is.read(arr, 0 , 2048 )) != - 1 ) {
                    out.write(arr, 0 , len);
                    out.flush();
                }
                os = new String(out.toByteArray(), charset);
                return os;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return os;
    }

}
