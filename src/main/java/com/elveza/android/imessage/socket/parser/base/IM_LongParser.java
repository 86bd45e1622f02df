/*
 * Signed eight-byte long parser; it shares the parent's read and write through one instance.
 */
package com.elveza.android.imessage.socket.parser.base;

/**
 * 有符号 8字节 64位
 * long (64)
 */
public final class IM_LongParser extends IM_Int64Parser {
    public static final IM_LongParser instance = new IM_LongParser();

    private IM_LongParser() {}
}
