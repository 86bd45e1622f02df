/*
 * Two-step contract: parse reads a source into a value, then init applies that value to one config
 * item.
 */
package com.elveza.android.imessage.config.parser;

import com.elveza.android.imessage.config.EmIMConfigItem;

public abstract class EmIMConfigParser<InputType, OutputType> {
  abstract OutputType parse(InputType value);

  abstract void init(OutputType value, EmIMConfigItem configItem);
}
