/*
 * Splits config text into a String array on the two-character separator "||", so "a||b" becomes
 * {"a", "b"}.
 */
package com.elveza.android.imessage.config.type;

public abstract class EmIMStringArrayType extends EmIMConfigType<String[]> {
  public static final EmIMStringArrayType HTTP_INSTANCE = new EmIMStringArrayType() {
    @Override
    public String[] fromStr(String value) {
      return splitArray(value);
    }

    public String[] splitArray(String str) {
      return str.split("\\|\\|");
    }
  };
}
