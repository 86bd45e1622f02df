/*
 * Reads and writes a four-byte big-endian signed int, high byte first.
 */
package com.elveza.android.imessage.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 有符号 4字节 32位
 * int
 */
public class IM_Int32Parser extends Parser<Integer> {
    public static final IM_Int32Parser instance = new IM_Int32Parser();

    protected IM_Int32Parser() {}

    @Override
    protected Integer onReadStream(InputStream inputStream) throws Exception {
        int v1 = inputStream.read();
        int v2 = inputStream.read();
        int v3 = inputStream.read();
        int v4 = inputStream.read();
        // read() returns -1 at end of stream, and OR-ing the four results keeps the sign bit if
        // any read failed, so one test covers all of them.
        if ((v1 | v2 | v3 | v4) < 0)
            throw new EOFException("(v1 | v2 | v3 | v4) < 0");
        // No cast is needed here: bytes 0x80,0,0,1 shift into 0x80000001, which as an int is
        // -2147483647.
        return ((v1 << 24) + (v2 << 16) + (v3 << 8) + (v4 << 0));
    }

    @Override
    protected void onWriteStream(Integer value, OutputStream outputStream) throws Exception {
        int v = value;
        outputStream.write((v>>>24) & 0xFF);
        outputStream.write((v>>>16) & 0xFF);
        outputStream.write((v>>>8)  & 0xFF);
        outputStream.write((v>>>0)  & 0xFF);
    }
}
