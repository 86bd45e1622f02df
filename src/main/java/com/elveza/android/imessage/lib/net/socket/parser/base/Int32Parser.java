/*
 * Reads and writes a signed 32-bit int as four bytes, least significant first. readStreamPrimitive
 * holds the read and is static so it can be used directly.
 */
package com.elveza.android.imessage.lib.net.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class Int32Parser extends Parser<Integer> {

    public final static Int32Parser instance = new Int32Parser();

    protected Int32Parser() {
    }

    @Override
    protected Integer onReadStream(InputStream inputStream) throws Exception {
        return readStreamPrimitive(inputStream);
    }

    @Override
    protected void onWriteStream(Integer data, OutputStream outputStream) throws Exception {
        // Unsigned shifts followed by a mask take each byte in turn. For example, 0x12345678 is
        // written as 0x78, 0x56, 0x34, 0x12.
        outputStream.write((data >>> 0) & 0xFF);
        outputStream.write((data >>> 8) & 0xFF);
        outputStream.write((data >>> 16) & 0xFF);
        outputStream.write((data >>> 24) & 0xFF);
    }

    public static int readStreamPrimitive(InputStream inputStream) {
        try {
            int v1 = inputStream.read();
            int v2 = inputStream.read();
            int v3 = inputStream.read();
            int v4 = inputStream.read();
            // Any -1 from read marks end of stream and makes the OR negative.
            if ((v1 | v2 | v3 | v4) < 0) {
                throw new EOFException("(v1 | v2 | v3 | v4) < 0");
            }
            // The int sum wraps into the sign bit, so 0x01, 0x00, 0x00, 0x80 gives 0x80000001,
            // which is -2147483647.
            return (v1 + (v2 << 8) + (v3 << 16) + (v4 << 24));
        } catch (Exception e) {
            // Callers get a RuntimeException, not the EOFException or IOException itself.
            throw new RuntimeException(e);
        }
    }
}
