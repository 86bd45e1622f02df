/*
 * Converts strings to bytes in a chosen charset and back, in one of two layouts. A negative
 * byteLength (the UTF8 and GBK constants and withCharset) means variable length, where a count
 * written by lengthParser precedes the bytes. A non-negative byteLength, checked by ParserUtil,
 * gives a fixed-width field.
 */
package com.elveza.android.imessage.lib.net.socket.parser;

import com.elveza.android.imessage.lib.net.socket.parser.base.UInt16Parser;
import com.elveza.android.imessage.lib.net.socket.parser.util.ParserUtil;

import java.io.InputStream;
import java.io.OutputStream;

public final class StringParser extends Parser<String> {

    /**
     * -1 selects the variable-length, prefixed layout.
     */
    public static final StringParser UTF8 = new StringParser(-1/*变长*/, "UTF-8");

    public static final StringParser GBK = new StringParser(-1/*变长*/, "GBK");

    private final String charset;

    private final int byteLength;

    /**
     * Defaults to a two-byte unsigned little-endian length prefix. It is used only when byteLength
     * is negative.
     */
    private Parser<?> lengthParser = UInt16Parser.instance;

    private StringParser(int byteLength, String charset) {
        this.charset = charset;
        this.byteLength = byteLength;
    }

    public static StringParser withLength(int byteLength) {
        ParserUtil.checkArrayLength(byteLength);
        return new StringParser(byteLength, "UTF-8");
    }

    public static StringParser withCharset(String charset) {
        return new StringParser(-1/*变长*/, charset);
    }

    public static StringParser withLengthAndCharset(int byteLength, String charset) {
        ParserUtil.checkArrayLength(byteLength);
        return new StringParser(byteLength, charset);
    }

    /**
     * Changes this instance in place and returns it for chaining. The check on the parser is left
     * to ParserUtil.
     */
    public StringParser withLengthParser(Parser<?> lengthParser) {
        ParserUtil.checkArrayLengthParser(lengthParser);
        this.lengthParser = lengthParser;
        return this;
    }

    @Override
    protected String onReadStream(InputStream inputStream) throws Exception {
        // Passes both lengthParser and byteLength so ParserUtil can choose the prefixed or
        // fixed-size read.
        return new String(ParserUtil.readArrayBytesFromStream(lengthParser, byteLength, inputStream), charset);
    }

    @Override
    protected void onWriteStream(String data, OutputStream outputStream) throws Exception {
        byte[] dataBytes = data.getBytes(charset);

        // The length is the encoded byte count, not the character count. For example, two
        // characters that each take three UTF-8 bytes give 6.
        int length = byteLength < 0 ? dataBytes.length : byteLength;

        if (byteLength < 0) {
            ParserUtil.writeArrayLength(lengthParser, length, outputStream);
        }

        // In the fixed layout, byteLength 8 with "abc" writes 3 bytes plus 5 zero bytes, while a
        // 10-byte encoding is cut to its first 8.
        if (dataBytes.length < length) {
            outputStream.write(dataBytes, 0, dataBytes.length);
            outputStream.write(new byte[length - dataBytes.length]);
        } else {
            outputStream.write(dataBytes, 0, length);
        }
    }

}
