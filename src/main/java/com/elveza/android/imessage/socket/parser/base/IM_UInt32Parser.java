/*
 * Reads and writes a four-byte big-endian unsigned value held in a long, and rebuilds the same
 * value from four raw bytes.
 */
package com.elveza.android.imessage.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 无符号 4字节 32位
 * unsigned int (32)
 */
public class IM_UInt32Parser extends Parser<Long> {
    public static final IM_UInt32Parser instance = new IM_UInt32Parser();

    protected IM_UInt32Parser(){}

    @Override
    protected Long onReadStream(InputStream inputStream) throws Exception {
        // The bytes are held as longs so that v1<<24 stays positive when v1 is 128 or more;
        // 0xFF,0xFF,0xFF,0xFF reads as 4294967295.
        long v1 = inputStream.read();
        long v2 = inputStream.read();
        long v3 = inputStream.read();
        long v4 = inputStream.read();
        if ((v1 | v2 | v3 | v4) < 0)
            throw new EOFException();
        // The sum never exceeds 0xFFFFFFFF, so the result is always in 0 to 4294967295.
        return ((v1<<24) + (v2 << 16) + (v3 << 8) + (v4 << 0));
    }

    @Override
    protected void onWriteStream(Long value, OutputStream outputStream) throws Exception {
        long v = value;
        outputStream.write((int)((v>>>24) & 0xFF));
        outputStream.write((int)((v>>>16) & 0xFF));
        outputStream.write((int)((v>>>8) & 0xFF));
        outputStream.write((int)((v>>>0) & 0xFF));
    }

    public static long readFromBytes(byte b1,byte b2,byte b3,byte b4) {
        // Only the first term needs the long cast, because the others never reach bit 31 as ints;
        // 0x80,0,0,0 gives 2147483648.
        return (
                ((long)(b1 & 0xFF)<<24) +
                        ((b2 & 0xFF) << 16) +
                        ((b3 & 0xFF) << 8) +
                        ((b4 & 0xFF) << 0)
        );
    }
}
