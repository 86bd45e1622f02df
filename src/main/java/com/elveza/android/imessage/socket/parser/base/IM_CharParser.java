/*
 * Signed single-byte parser; it shares the parent's read and write through one instance.
 */
package com.elveza.android.imessage.socket.parser.base;

/**
 * 有符号 8位（8bit）
 * char
 * @see Character
 */
public final class IM_CharParser extends IM_Int8Parser {
    public static final IM_CharParser instance = new IM_CharParser();

    private IM_CharParser() {}

}
