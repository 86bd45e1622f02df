/*
 * Parses config text as a decimal int, and non-numeric text throws NumberFormatException.
 */
package com.elveza.android.imessage.config.type;

public class EmIMIntType extends EmIMConfigType<Integer> {
  public static final EmIMIntType INSTANCE = new EmIMIntType();

  @Override
  public Integer fromStr(String value) {
    return Integer.parseInt(value);
  }
}
