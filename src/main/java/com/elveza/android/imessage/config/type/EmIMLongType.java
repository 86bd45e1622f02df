/*
 * Parses config text as a decimal long, and non-numeric text throws NumberFormatException.
 */
package com.elveza.android.imessage.config.type;

public class EmIMLongType extends EmIMConfigType<Long> {
  public static final EmIMLongType INSTANCE = new EmIMLongType();

  @Override
  public Long fromStr(String value) {
    return Long.parseLong(value);
  }
}
