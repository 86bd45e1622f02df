/*
 * Reads and writes an eight-byte big-endian signed long, high byte first. The end of the stream is
 * detected by the same OR test used for the shorter widths.
 */
package com.elveza.android.imessage.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 有符号，8字节，64位
 * long
 */
public class IM_Int64Parser extends Parser<Long> {
    public static final IM_Int64Parser instance = new IM_Int64Parser();

    protected IM_Int64Parser() {}

    @Override
    protected Long onReadStream(InputStream inputStream) throws Exception {
        // Each byte is held as a long so that the shifts of 32 bits or more do not wrap; with an
        // int, a shift by 56 would use only its low five bits and shift by 24.
        long v1 = inputStream.read();
        long v2 = inputStream.read();
        long v3 = inputStream.read();
        long v4 = inputStream.read();
        long v5 = inputStream.read();
        long v6 = inputStream.read();
        long v7 = inputStream.read();
        long v8 = inputStream.read();
        if ((v1 | v2 | v3 | v4 | v5 | v6 | v7 | v8) < 0)
            throw new EOFException("(v1 | v2 | v3 | v4 | v5 | v6 | v7 | v8) < 0");
        // Eight bytes of 0xFF sum to 0xFFFFFFFFFFFFFFFF, which as a long is -1.
        return ((v1 << 56) + (v2 << 48) + (v3 << 40) + (v4 << 32) +
                (v5 << 24) + (v6 << 16) + (v7 << 8) + (v8 << 0));
    }

    @Override
    protected void onWriteStream(Long value, OutputStream outputStream) throws Exception {
        long v = value;
        // The mask keeps each byte in 0 to 255 before the cast to int that write(int) needs.
        outputStream.write((int) ((v>>>56) & 0xFF));
        outputStream.write((int) ((v>>>48) & 0xFF));
        outputStream.write((int) ((v>>>40) & 0xFF));
        outputStream.write((int) ((v>>>32) & 0xFF));
        outputStream.write((int) ((v>>>24) & 0xFF));
        outputStream.write((int) ((v>>>16) & 0xFF));
        outputStream.write((int) ((v>>>8)  & 0xFF));
        outputStream.write((int) ((v>>>0)  & 0xFF));
    }
}
