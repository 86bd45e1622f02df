/*
 * Reads and writes a signed 64-bit long as eight bytes, least significant first. DoubleParser also
 * uses it to write double bit patterns.
 */
package com.elveza.android.imessage.lib.net.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class Int64Parser extends Parser<Long> {

    public final static Int64Parser instance = new Int64Parser();

    protected Int64Parser() {
    }

    @Override
    protected Long onReadStream(InputStream inputStream) throws Exception {
        // Each byte is held in a long so that the shifts of 32 and more below keep their bits. An
        // int shifted by 32 would wrap to its original value.
        long v1 = inputStream.read();
        long v2 = inputStream.read();
        long v3 = inputStream.read();
        long v4 = inputStream.read();
        long v5 = inputStream.read();
        long v6 = inputStream.read();
        long v7 = inputStream.read();
        long v8 = inputStream.read();
        // Unlike the Int16 and Int32 readers, end of stream here throws EOFException directly
        // rather than wrapping it.
        if ((v1 | v2 | v3 | v4 | v5 | v6 | v7 | v8) < 0) {
            throw new EOFException("(v1 | v2 | v3 | v4 | v5 | v6 | v7 | v8) < 0");
        }
        // Eight 0xFF bytes give 0xFFFFFFFFFFFFFFFF, which is -1L. Bytes 0x01 then seven 0x00 give
        // 1.
        return (v1 + (v2 << 8) + (v3 << 16) + (v4 << 24) + (v5 << 32) + (v6 << 40) + (v7 << 48) + (v8 << 56));
    }

    @Override
    protected void onWriteStream(Long data, OutputStream outputStream) throws Exception {
        // The mask keeps one byte per step, and the cast to int feeds write(int), which writes
        // only the low 8 bits.
        outputStream.write((int) ((data >>> 0) & 0xFF));
        outputStream.write((int) ((data >>> 8) & 0xFF));
        outputStream.write((int) ((data >>> 16) & 0xFF));
        outputStream.write((int) ((data >>> 24) & 0xFF));
        outputStream.write((int) ((data >>> 32) & 0xFF));
        outputStream.write((int) ((data >>> 40) & 0xFF));
        outputStream.write((int) ((data >>> 48) & 0xFF));
        outputStream.write((int) ((data >>> 56) & 0xFF));
    }


}
