/*
 * Null-or-empty checks for strings; isBlank trims first, so a string of only whitespace also
 * counts as empty.
 */
package com.elveza.crmapp.util;

public class StringUtils {
    public StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static boolean isBlank(String str) {
        return isEmpty(str != null ? str.trim() : str);
    }
}
