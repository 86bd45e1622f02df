/*
 * Reads and writes one unsigned byte, holding it in a short so that values run from 0 to 255.
 */
package com.elveza.android.imessage.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 无符号 1字节 8位
 * unsigned byte (uint8)
 */
public class IM_UInt8Parser extends Parser<Short> {
    public static final IM_UInt8Parser instance = new IM_UInt8Parser();

    protected IM_UInt8Parser() {
    }

    @Override
    protected Short onReadStream(InputStream inputStream) throws Exception {
        int v = inputStream.read();
        if (v < 0)
            throw new EOFException("v < 0");
        // read() already returns the byte unsigned, so 0xFF comes back as 255.
        return (short) v;
    }

    @Override
    protected void onWriteStream(Short value, OutputStream outputStream) throws Exception {
        // write sends only the low eight bits, so 255 goes out as 0xFF and 256 goes out as 0x00.
        outputStream.write(value.shortValue());
    }
}
