/*
 * Reads and writes a two-byte big-endian unsigned value held in an int, high byte first.
 */
package com.elveza.android.imessage.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 无符号 2字节 16位
 * unsigned short (16)
 */
public class IM_UInt16Parser extends Parser<Integer> {
    public static final IM_UInt16Parser instance = new IM_UInt16Parser();

    protected IM_UInt16Parser() {
    }

    @Override
    protected Integer onReadStream(InputStream inputStream) throws Exception {
        int v1 = inputStream.read();
        int v2 = inputStream.read();
        if ((v1 | v2) < 0)
            throw new EOFException("(v1|v2) <0");
        // There is no cast to short here, so bytes 0xFF,0xFE give 65534 rather than -2.
        return (v1<<8) + (v2<<0);
    }

    @Override
    protected void onWriteStream(Integer value, OutputStream outputStream) throws Exception {
        int v = value;
        // Only the low 16 bits are written, so 65536 goes out as 0x00,0x00 and reads back as 0.
        outputStream.write((v>>>8) & 0xFF);
        outputStream.write((v>>>0) & 0xFF);
    }
}
