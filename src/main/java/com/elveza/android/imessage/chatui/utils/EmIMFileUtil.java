/*
 * Extracts a lower-cased file extension, without the dot, from a path string.
 */
package com.elveza.android.imessage.chatui.utils;

/**
 * 文件名工具
 */
public class EmIMFileUtil {

    /**
     * 扩展名（不含点），没有时为空串
     */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // A dot before the last slash belongs to a folder name, and a trailing dot has no
        // extension; for example, a/b.c/d gives an empty string.
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase();
    }
}
