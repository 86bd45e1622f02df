/*
 * Reads and writes an unsigned 16-bit value as two bytes, low byte first, held in an int.
 */
package com.elveza.android.imessage.lib.net.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class UInt16Parser extends Parser<Integer> {

    public final static UInt16Parser instance = new UInt16Parser();

    protected UInt16Parser() {
    }

    @Override
    protected Integer onReadStream(InputStream inputStream) throws Exception {
        int v1 = inputStream.read();
        int v2 = inputStream.read();
        if ((v1 | v2) < 0) {
            throw new EOFException("(v1|v2) <0");
        }
        // Results range from 0 to 65535. For example, 0x34, 0x12 gives 0x1234, which is 4660.
        return (v1 << 0) + (v2 << 8);
    }

    @Override
    protected void onWriteStream(Integer data, OutputStream outputStream) throws Exception {
        // Only the low 16 bits are written, so 65536 goes out as 0x00, 0x00.
        outputStream.write((data >>> 0) & 0xFF);
        outputStream.write((data >>> 8) & 0xFF);
    }
}
