/*
 * Reads and writes one unsigned byte, held in a Short so that values 128 to 255 stay positive.
 */
package com.elveza.android.imessage.lib.net.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class UInt8Parser extends Parser<Short> {

    public final static UInt8Parser instance = new UInt8Parser();

    protected UInt8Parser() {
    }

    @Override
    protected Short onReadStream(InputStream inputStream) throws Exception {
        int v = inputStream.read();
        if (v < 0) {
            throw new EOFException("v < 0");
        }
        // read already returns 0 to 255, so the cast keeps the value unchanged.
        return (short) v;
    }

    @Override
    protected void onWriteStream(Short data, OutputStream outputStream) throws Exception {
        // write(int) keeps only the low 8 bits, so 256 is written as 0 and 300 as 44.
        outputStream.write(data);
    }


}
