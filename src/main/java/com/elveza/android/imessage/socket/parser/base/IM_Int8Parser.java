/*
 * Reads and writes one signed byte, failing with EOFException at end of stream.
 */
package com.elveza.android.imessage.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 有符号 8位
 * byte 字节
 */
public class IM_Int8Parser extends Parser<Byte> {
    public static final IM_Int8Parser instance = new IM_Int8Parser();

    protected IM_Int8Parser() {}

    @Override
    protected Byte onReadStream(InputStream inputStream) throws Exception {
        int v = inputStream.read();
        if (v < 0)
            throw new EOFException("v<0");
        // The cast keeps the raw bits, so 200 read from the stream comes back as -56.
        return (byte) v;
    }

    @Override
    protected void onWriteStream(Byte value, OutputStream outputStream) throws Exception {
        // The byte widens to an int and write sends its low eight bits, so -56 goes out as 0xC8.
        outputStream.write(value.byteValue());
    }
}
