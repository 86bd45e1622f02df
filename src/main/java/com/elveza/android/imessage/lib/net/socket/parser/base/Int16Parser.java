/*
 * Reads and writes a signed 16-bit value as two bytes, low byte first. The static
 * readStreamPrimitive holds the read logic so it can also be called without a parser instance.
 */
package com.elveza.android.imessage.lib.net.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class Int16Parser extends Parser<Short> {

    public final static Int16Parser instance = new Int16Parser();

    protected Int16Parser() {
    }

    @Override
    protected Short onReadStream(InputStream inputStream) throws Exception {
        return readStreamPrimitive(inputStream);
    }

    @Override
    protected void onWriteStream(Short data, OutputStream outputStream) throws Exception {
        // The Short is widened to int with its sign, and the mask keeps one byte, so -1 writes
        // 0xFF, 0xFF.
        outputStream.write((data >>> 0) & 0xFF);
        outputStream.write((data >>> 8) & 0xFF);
    }

    public static short readStreamPrimitive(InputStream inputStream) {
        try {
            int v1 = inputStream.read();
            int v2 = inputStream.read();
            // read returns -1 at end of stream, so the OR is negative if either byte is missing.
            if ((v1 | v2) < 0) {
                throw new EOFException("(v1|v2) <0");
            }
            // Bytes 0xFF, 0xFF sum to 65535, and the cast to short turns that into -1.
            return (short) ((v1 << 0) + (v2 << 8));
        } catch (Exception e) {
            // Every failure, including EOFException, reaches callers wrapped in an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

}
