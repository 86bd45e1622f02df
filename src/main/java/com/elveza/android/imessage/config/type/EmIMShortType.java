/*
 * Parses config text as a short, and values outside -32768..32767 throw NumberFormatException.
 */
package com.elveza.android.imessage.config.type;

public class EmIMShortType extends EmIMConfigType<Short> {
  public static final EmIMShortType INSTANCE = new EmIMShortType();

  @Override
  public Short fromStr(String value) {
    return Short.parseShort(value);
  }
}
