/*
 * Reads and writes a big-endian two-byte signed value, high byte first, and rebuilds the same
 * value from two raw bytes.
 */
package com.elveza.android.imessage.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.base.UInt8Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 大端序 2字节 16位
 * short
 */
public class IM_Int16Parser extends UInt8Parser {
    public static final IM_Int16Parser instance = new IM_Int16Parser();

    protected IM_Int16Parser() {}

    @Override
    protected Short onReadStream(InputStream inputStream) throws Exception {
        int v1 = inputStream.read();
        int v2 = inputStream.read();
        if ((v1 | v2) < 0)
            throw new EOFException("(v1|v2) <0");
        // The short cast turns the top bit into the sign, so bytes 0xFF,0xFE give 65534, which
        // becomes -2.
        return (short) ((v1<<8) + (v2<<0));
    }

    @Override
    protected void onWriteStream(Short value, OutputStream outputStream) throws Exception {
        short v = value;
        outputStream.write((v>>>8) & 0xFF);
        outputStream.write((v>>>0) & 0xFF);
    }

    public static short readFromBytes(byte b1, byte b2) {
        // Masking each byte with 0xFF stops sign extension before the shift, so b1=0x80,b2=0x01
        // gives 0x8001, which casts to -32767.
        return (short)((b1 & 0xFF) << 8 | (b2 & 0xFF) << 0);
    }
}
