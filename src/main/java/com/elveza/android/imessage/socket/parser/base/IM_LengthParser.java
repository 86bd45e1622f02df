/*
 * Encodes a non-negative length as a two-byte big-endian value, with an escape form for large
 * lengths. When those two bytes equal Short.MAX_VALUE, a four-byte signed append follows and is
 * added to it. Reading goes through IM_ShortParser and IM_Int32Parser, while writing emits the
 * same bytes directly.
 */
package com.elveza.android.imessage.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.base.UInt16Parser;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 长度：2字节；若等于 Short.MAX_VALUE，则后跟 4字节的追加长度
 */
public class IM_LengthParser extends UInt16Parser {
    public static final IM_LengthParser instance = new IM_LengthParser();

    protected IM_LengthParser() {}

    @Override
    protected Integer onReadStream(InputStream inputStream) throws Exception {
        short len1 = IM_ShortParser.instance.readStream(inputStream);
        // A first short with the top bit set, such as 0x8000 read as -32768, is rejected rather
        // than treated as a length.
        if (len1 < 0)
            throw new EOFException("array.len1 < 0 [" + len1 + "]");
        int len = len1;
        // 32767 is the escape marker, so a length of exactly 32767 always carries a following
        // append, which is 0 in that case.
        if (len1 == Short.MAX_VALUE) {
            int apppend = IM_Int32Parser.instance.readStream(inputStream);
            if (apppend < 0)
                throw new EOFException("array.len2 < 0 [" + apppend + "]");
            len += apppend;
        }
        return len;
    }

    @Override
    protected void onWriteStream(Integer value, OutputStream outputStream) throws Exception {
        if (value < 0)
            throw new IllegalArgumentException("array.length < 0 [" + value + "]");
        // For example, 40000 writes 0x7F,0xFF and then 7233 as 0x00,0x00,0x1C,0x41, and reading
        // adds them back to 40000.
        if (value < Short.MAX_VALUE) {
            // write(int) keeps only the low eight bits, so no mask is needed on these shifts.
            outputStream.write(value >>> 8);
            outputStream.write(value);
        } else {
            outputStream.write(Short.MAX_VALUE >>> 8);
            outputStream.write(Short.MAX_VALUE);
            int append = value-Short.MAX_VALUE;
            outputStream.write(append >>> 24);
            outputStream.write(append >>> 16);
            outputStream.write(append >>> 8);
            outputStream.write(append);
        }
    }
}
