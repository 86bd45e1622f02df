/*
 * Base for converters that turn the text of a config value into its typed form.
 */
package com.elveza.android.imessage.config.type;

public abstract class EmIMConfigType<Type> {
  public abstract Type fromStr(String str);
}
