/*
 * Every method ends up in format(value, placeholder), and the one-argument methods use "" as the
 * placeholder.
 */
package com.elveza.crmapp.util;

import android.text.TextUtils;

/** Text for list rows and tables: a value, or a placeholder when it is empty. */
public class NameFormatter {

    public static String format(String value) {
        return format(value, "");
    }

    public static String format(String value, String placeholder) {
        // Null, empty and the literal text "null" all give the placeholder. Any other value is
        // trimmed, so " Li " becomes "Li" and a value of only spaces becomes "".
        return TextUtils.isEmpty(value) || "null".equals(value) ? placeholder : value.trim();
    }

    public static String formatName(String name) {
        return format(name);
    }

    public static String safeText(String value) {
        return format(value);
    }

    public static String formatOrDefault(String value, String placeholder) {
        return format(value, placeholder);
    }

    public static String orDefault(String value, String placeholder) {
        return format(value, placeholder);
    }
}
