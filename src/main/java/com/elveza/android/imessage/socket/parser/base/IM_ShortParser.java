/*
 * Signed two-byte short parser; it shares the parent's read and write through one instance.
 */
package com.elveza.android.imessage.socket.parser.base;

/**
 * 有符号 2字节 16位
 * short
 */
public final class IM_ShortParser extends IM_Int16Parser {
    public static final IM_ShortParser instance = new IM_ShortParser();

    private IM_ShortParser() {}
}
