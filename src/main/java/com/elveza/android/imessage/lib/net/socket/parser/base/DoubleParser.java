/*
 * Reads and writes a double as the 8 bytes of its IEEE 754 bit pattern, least significant byte
 * first. Reading assembles the bits here, while writing hands the raw bits to Int64Parser, which
 * emits the same byte order.
 */
package com.elveza.android.imessage.lib.net.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class DoubleParser extends Parser<Double> {

    public final static DoubleParser instance = new DoubleParser();

    protected DoubleParser() {
    }

    @Override
    protected Double onReadStream(InputStream inputStream) throws Exception {
        byte[] bytes = new byte[8];
        int readSize = 0;
        int n;
        // A single read may return fewer bytes than asked for, so this loops until 8 bytes arrive
        // or read reports no progress or end of stream.
        while (readSize < 8 && (n = inputStream.read(bytes, readSize, 8 - readSize)) > 0) {
            readSize += n;
        }
        if (readSize != 8) {
            throw new EOFException("read doube error(need 8 bytes), but read count=" + readSize);
        }

        // Masking with 0xFF stops sign extension, so byte -1 contributes 0xFF and not a long of
        // all ones.
        long longVal = (((long) bytes[0] & 0xFF))
                | (((long) bytes[1] & 0xFF) << 8)
                | (((long) bytes[2] & 0xFF) << 16)
                | (((long) bytes[3] & 0xFF) << 24)
                | (((long) bytes[4] & 0xFF) << 32)
                | (((long) bytes[5] & 0xFF) << 40)
                | (((long) bytes[6] & 0xFF) << 48)
                | (((long) bytes[7] & 0xFF) << 56);
        return Double.longBitsToDouble(longVal);
    }

    @Override
    protected void onWriteStream(Double data, OutputStream outputStream) throws Exception {
        long longVal = Double.doubleToLongBits(data);
        Int64Parser.instance.writeStream(longVal, outputStream);
    }
}
