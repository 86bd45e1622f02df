/*
 * Reads and writes a single signed byte.
 */
package com.elveza.android.imessage.lib.net.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class Int8Parser extends Parser<Byte> {

    public final static Int8Parser instance = new Int8Parser();

    protected Int8Parser() {
    }

    @Override
    protected Byte onReadStream(InputStream inputStream) throws Exception {
        int v = inputStream.read();
        if (v < 0) {
            throw new EOFException("v<0");
        }
        // The cast maps stream values 128 to 255 onto -128 to -1. For example, 200 becomes -56.
        return (byte) v;
    }

    @Override
    protected void onWriteStream(Byte data, OutputStream outputStream) throws Exception {
        // write(int) emits the low 8 bits, so -56 goes out as 200.
        outputStream.write(data);
    }


}
