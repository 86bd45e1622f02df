/*
 * Signed single-byte parser; it shares the parent's read and write through one instance.
 */
package com.elveza.android.imessage.socket.parser.base;

/**
 * 有符号 8位（8bit）
 * byte 字节
 */
public final class IM_ByteParser extends IM_Int8Parser {
    public static final IM_ByteParser instance = new IM_ByteParser();

    private IM_ByteParser() {}
}
