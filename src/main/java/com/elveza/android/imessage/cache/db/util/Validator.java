/*
 * Checks for null or empty strings; isEmpty also treats text that is only whitespace as empty.
 */
package com.elveza.android.imessage.cache.db.util;

public class Validator {
	public static boolean isEmpty(String str) {
		return isEmptyNotTrim(str != null ? str.trim() : str);
	}

	public static boolean isEmptyNotTrim(String str) {
		return str == null || "".equals(str);
	}

}
