/*
 * Reads and writes an unsigned 32-bit value as four bytes, low byte first, held in a long so
 * values above the int range stay positive.
 */
package com.elveza.android.imessage.lib.net.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class UInt32Parser extends Parser<Long> {

    public final static UInt32Parser instance = new UInt32Parser();

    protected UInt32Parser() {
    }

    @Override
    protected Long onReadStream(InputStream inputStream) throws Exception {
        return readStreamPrimitive(inputStream);
    }

    @Override
    protected void onWriteStream(Long data, OutputStream outputStream) throws Exception {
        // Only the low 32 bits are written, so 4294967296 goes out as four zero bytes.
        outputStream.write((int)((data >>> 0) & 0xFF));
        outputStream.write((int)((data >>> 8) & 0xFF));
        outputStream.write((int)((data >>> 16) & 0xFF));
        outputStream.write((int)((data >>> 24) & 0xFF));
    }

    public static long readStreamPrimitive(InputStream inputStream) {
        try {
            // Using long keeps the top byte from reaching the sign bit during the sum below.
            long v1 = inputStream.read();
            long v2 = inputStream.read();
            long v3 = inputStream.read();
            long v4 = inputStream.read();
            if ((v1 | v2 | v3 | v4) < 0) {
                throw new EOFException();
            }
            // Four 0xFF bytes give 4294967295 instead of -1. Results range from 0 to 4294967295.
            return (v1 << 0) + (v2 << 8) + (v3 << 16) + (v4 << 24);
        } catch (Exception e) {
            // Every failure, including end of stream, reaches callers as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
