/*
 * Converts between raw bytes and the forms used elsewhere: deflate with a 4-byte length header for
 * the socket path, plain inflate, a segment-reversal-plus-inflate decode to UTF-8 text, lowercase
 * hex strings, and stack-trace text. compressForEmSocket and decompressForEmSocket work as a pair.
 * The first writes the original and compressed lengths, low byte first, in front of the deflate
 * stream. The second reads them back to size its output and to bound its input. decryptBytes feeds
 * reverse into decompress, so its input must be deflate data whose segments were reversed in the
 * same way.
 */
package com.elveza.android.imessage.lib.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 数据工具类。<br>
 * 对数据进行压缩和解压缩，byte和string等数据进行转换。
 */
public class DataUtility {

    /**
     * Base segment size for reverse. The actual segment length is this plus the input length
     * modulo this, so it ranges from 20 to 39.
     */
    private static final int UNIT_LEN_MOD = 20;

    /**
     * 对即时通发送出去的数据进行压缩。<br>
     *
     * @param bytes 未压缩的数据。
     * @return 压缩后的数据，前4字节依次为原始长度和压缩后长度（各两字节，低位在前）
     */
    public static byte[] compressForEmSocket(byte[] bytes) {
        int length = bytes.length;
        Deflater deflater = new Deflater();
        // Level 9 asks for the smallest output at the cost of speed.
        deflater.setLevel(9);

        deflater.setInput(bytes);
        deflater.finish();
        // Placeholder for the four header bytes. Their values are only known after deflating, so
        // they are written as zeros first and patched at the end.
        byte header[] = new byte[4];

        // Local stream that can overwrite bytes already written, through the protected buf and
        // count fields of ByteArrayOutputStream. Positions beyond what has been written are
        // rejected rather than grown.
        class PatchableStream extends ByteArrayOutputStream {
            public PatchableStream(int size) {
                super(size);
            }

            public synchronized void setByte(int b, int position) {
                if (position < 0 || position > count - 1) {
                    throw new IndexOutOfBoundsException("only can write to existing position! range [0," + (count - 1) + "]");
                }
                buf[position] = (byte) b;
            }
        }

        // The initial capacity is the input length. The stream grows if the header plus compressed
        // data is larger.
        PatchableStream compressedOutStream = new PatchableStream(length);


        compressedOutStream.write(header, 0, header.length);

        // The buffer is at least one byte, so empty input still lets deflate emit its
        // end-of-stream bytes. With a zero-length buffer, deflate would return 0 and finished()
        // would stay false.
        byte[] block = new byte[Math.max(length, 1)];
        while (!deflater.finished()) {
            int size = deflater.deflate(block);
            compressedOutStream.write(block, 0, size);
        }
        // end() releases the deflater's native memory, so the deflater must not be used after
        // this.
        deflater.end();

        // Everything after the 4 reserved bytes is deflate output.
        int compressedLength = compressedOutStream.size() - 4;
        // 回填头部：原始长度和压缩后长度
        compressedOutStream.setByte(length & 255, 0);
        // Only the low 16 bits of each length are kept, low byte first. For a 300-byte input
        // (0x012C), bytes 0 and 1 become 0x2C and 0x01.
        compressedOutStream.setByte(length >>> 8 & 255, 1);
        compressedOutStream.setByte(compressedLength & 255, 2);
        compressedOutStream.setByte(compressedLength >>> 8 & 255, 3);
        return compressedOutStream.toByteArray();
    }

    /**
     * 对即时通读取到的数据进行解压缩。<br>
     * 遭遇异常时会包装为RuntimeException抛出。
     *
     * @param bytes 未解压的数据。
     * @return 解出来的数据；如果bytes为null或为空则直接返回bytes。
     * @throws RuntimeException 如果解压遭遇异常。
     */
    public static byte[] decompressForEmSocket(byte[] bytes) {
        byte[] result = bytes;
        if (bytes != null && bytes.length != 0) {
            Inflater inflater = new Inflater();
            try {
                // Rebuilds the original length from bytes 0 and 1, low byte first, and allocates
                // exactly that much. The compressed length in bytes 2 and 3 limits the inflater to
                // that many bytes, starting after the header.
                int size = (bytes[1] & 0xff) << 8 | bytes[0] & 0xff;
                inflater.setInput(bytes, 4, ((bytes[3] & 0xFF) << 8 | (bytes[2] & 0xFF)));

                result = new byte[size];

                // One inflate call writes into result, whose size came from the header.
                inflater.inflate(result);
            } catch (Exception e) {
                // Any failure surfaces as an unchecked RuntimeException wrapping the cause. This
                // includes input shorter than four bytes, which raises an index error, and corrupt
                // deflate data.
                throw new RuntimeException(e);

            } finally {
                // Runs on success and on failure, so the inflater's native memory is released
                // either way.
                inflater.end();
            }
        }
        return result;
    }

    /**
     * 对数据进行解压缩。<br>
     *
     * @param bytes 未压缩的数据。
     * @return 解出来的数据；如果bytes为null、为空或数据格式错误则返回null。
     */
    public static byte[] decompress(byte[] bytes) {
        // Stays null unless inflation completes, so null signals null, empty or malformed input.
        byte[] result = null;
        if (bytes != null && bytes.length != 0) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bytes.length);
            Inflater inflater = new Inflater();
            inflater.setInput(bytes, 0, bytes.length);
            try {
                byte[] block = new byte[1024];
                while (!inflater.finished()) {
                    int s = inflater.inflate(block);
                    // Zero output while the inflater wants more input or a preset dictionary means
                    // the stream ended early or needs data this method cannot supply. Without this
                    // check the loop would never end.
                    if (s == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new DataFormatException("incomplete data");
                    }
                    outputStream.write(block, 0, s);
                }
                result = outputStream.toByteArray();
            } catch (DataFormatException e) {
                // The error is only printed, and result keeps null.
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            inflater.end();
        }
        return result;
    }

    /**
     * 对数据进行部分翻转、解压缩，并按utf-8解码为字符串。<br>
     *
     * @param bytes 待解析的数据。
     * @return 解出来的字符串；如果bytes为null、为空或解析失败则返回null。
     */
    public static String decryptBytes(byte[] bytes) {
        String s = null;
        if (bytes != null && bytes.length != 0) {
            try {
                // Segments are reversed back before inflating. If decompress returns null, the
                // String constructor throws, which is caught below, so the method returns null.
                byte[] dataBytes = decompress(reverse(bytes, bytes.length));
                s = new String(dataBytes, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 对byte[]进行部分翻转
     *
     * @param bytes 待部分翻转的byte[]
     * @param len   bytes要翻转的长度。
     * @return 已翻转的byte[]
     */
    private static byte[] reverse(byte[] bytes, int len) {
        byte[] buf = new byte[len];
        // Example with 45 bytes: unitLen is 20 + 5 = 25, giving two segments, bytes 0–24 and
        // 25–44, each reversed on its own. Below 20 bytes, unitLen exceeds the length, so the
        // whole array is reversed as one segment. Because unitLen depends only on the length,
        // applying reverse twice restores the input.
        int unitLen = UNIT_LEN_MOD + len % UNIT_LEN_MOD;
        // The segment count is the ceiling of len / unitLen.
        for (int i = 0, segmentCount = (len + unitLen - 1) / unitLen; i < segmentCount; i++) {
            // The last segment may be shorter than unitLen, and segLen clamps it.
            for (int iBytes = 0, segLen = Math.min(unitLen, len - i * unitLen); iBytes < segLen; iBytes++) {
                buf[i * unitLen + iBytes] = bytes[i * unitLen + (segLen - iBytes - 1)];
            }
        }
        return buf;
    }

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     * 字节数组转为hex字符串 (将一个byte(8bit)转为长度为2的hex字符串)
     *
     * @param bytes 待转换的字节数组
     * @return byte[]对应的hex字符串
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Writes the high nibble first, then the low nibble, as lowercase digits. For byte
            // 0xA5 the characters are 'a' then '5'.
            chars[2 * i] = HEX_CHARS[(bytes[i] & 0xf0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[(bytes[i] & 0xf)];
        }
        return new String(chars);
    }

    /**
     * 字节数组转为hex字符串 (将一个byte(8bit)转为长度为2的hex字符串)
     *
     * @param bytes     待转换的字节数组
     * @param maxLength 最大长度
     * @return byte[]对应的hex字符串
     */

    public static String bytesToHex(byte[] bytes, int maxLength) {
        // Only the first maxLength bytes are converted, capped at the array length, so the result
        // has at most 2 * maxLength characters.
        if (bytes.length < maxLength) {
            maxLength = bytes.length;
        }
        char[] chars = new char[maxLength * 2];
        for (int i = 0; i < maxLength; i++) {
            chars[2 * i] = HEX_CHARS[(bytes[i] & 0xf0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[(bytes[i] & 0xf)];
        }
        return new String(chars);
    }

    /**
     * 将hex字符串转为byte[] (将一个长度为2的hex字符串转为一个byte(8bit))
     *
     * @param hexStr 待转换的hex字符串
     * @return hex字符串对应的byte数组
     */
    public static byte[] hexToBytes(String hexStr) {
        // Null or empty input yields an empty array rather than null.
        byte[] result = new byte[0];
        if (hexStr != null && hexStr.length() != 0) {
            if (hexStr.length() % 2 != 0) {
                throw new IllegalArgumentException("invaid hex string! length:" + hexStr);
            }
            result = new byte[hexStr.length() / 2];
            char[] chars = hexStr.toCharArray();
            for (int i = 0; i < hexStr.length(); i += 2) {
                // Each pair becomes one byte, with the first character as the high nibble. "A5" or
                // "a5" gives 0xA5, which as a signed byte is -91.
                result[i / 2] = (byte) (((getHexCharIntValue(chars[i])) << 4) | ((getHexCharIntValue(chars[i + 1]))));
            }
        }
        return result;
    }

    /**
     * 获取十六进制字符的int值
     *
     * @param c 十六进制字符
     * @return 对应的int值
     */
    private static int getHexCharIntValue(char c) {
        // Accepts lower-case and upper-case letters. Any other character, such as whitespace or
        // the 'x' of a "0x" prefix, throws.
        if (c <= 'f' && c >= 'a') {
            return 10 + (c - 'a');
        }
        if (c <= 'F' && c >= 'A') {
            return 10 + (c - 'A');
        }
        if (c <= '9' && c >= '0') {
            return c - '0';
        }
        throw new IllegalArgumentException("invaid hex char: " + c);
    }

    /**
     * 获取异常的堆栈信息
     *
     * @param t Throwable
     * @return 堆栈信息
     */
    public static CharSequence getStackTrace(Throwable t) {
        if (t == null)
            return null;
        StringWriter writer = new StringWriter(1024);
        PrintWriter pw = new PrintWriter(writer);
        t.printStackTrace(pw);
        // Returns the writer's StringBuffer itself rather than a copied String.
        return writer.getBuffer();
    }
}
