/*
 * Converts config text to Boolean: only "true", in any case, gives true, and anything else, null
 * included, gives false.
 */
package com.elveza.android.imessage.config.type;

public class EmIMBooleanType extends EmIMConfigType<Boolean> {
  public static final EmIMBooleanType INSTANCE = new EmIMBooleanType();

  @Override
  public Boolean fromStr(String value) {
    return Boolean.parseBoolean(value);
  }
}
