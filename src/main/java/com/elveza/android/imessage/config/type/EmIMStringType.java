/*
 * Identity converter: the config text is returned unchanged, null included.
 */
package com.elveza.android.imessage.config.type;

public class EmIMStringType extends EmIMConfigType<String> {
  public static final EmIMStringType INSTANCE = new EmIMStringType();

  @Override
  public String fromStr(String value) {
    return value;
  }
}
