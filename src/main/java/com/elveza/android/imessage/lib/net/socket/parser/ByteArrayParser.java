/*
 * Reads and writes byte[] either at a fixed length with no prefix, or at a variable length written
 * first by a length parser, which is UInt16Parser by default. Reads go to ParserUtil with both the
 * length parser and the fixed length. Writes check the length, add the prefix only in variable
 * mode, and then write the raw bytes.
 */
package com.elveza.android.imessage.lib.net.socket.parser;

import com.elveza.android.imessage.lib.net.socket.parser.base.UInt16Parser;
import com.elveza.android.imessage.lib.net.socket.parser.util.ParserUtil;

import java.io.InputStream;
import java.io.OutputStream;

public final class ByteArrayParser extends Parser<byte[]> {
    /**
     * Shared variable-length instance. Its length parser can't be changed, because
     * withLengthParser builds a new ByteArrayParser instead.
     */
    public static final ByteArrayParser instance = new ByteArrayParser(-1);

    private Parser<?> lengthParser = UInt16Parser.instance;
    private final int length;

    private ByteArrayParser(int length) {
        super();
        this.length = length;
    }

    public static ByteArrayParser withLength(int length) {
        ParserUtil.checkArrayLength(length);
        return new ByteArrayParser(length);
    }

    public static ByteArrayParser withLengthParser(Parser<?> lengthParser) {
        ParserUtil.checkArrayLengthParser(lengthParser);
        ByteArrayParser bap = new ByteArrayParser(-1);
        bap.lengthParser = lengthParser;
        return bap;
    }

    @Override
    protected byte[] onReadStream(InputStream stream) throws Exception {
        return ParserUtil.readArrayBytesFromStream(lengthParser, length, stream);
    }

    @Override
    protected void onWriteStream(byte[] array, OutputStream stream) throws Exception {
        int arrayLength = length;
        if (arrayLength < 0) {
            arrayLength = array.length;
        }
        ParserUtil.checkArrayLength(arrayLength);
        if (array.length != arrayLength) {
            throw new IllegalArgumentException("wrong array length! expect " + arrayLength + ", but is " + array.length);
        }
        // Example: with withLength(4), exactly four bytes are written with no prefix, and a 3-byte
        // array is rejected above.
        if (this.length < 0) {
            ParserUtil.writeArrayLength(lengthParser, arrayLength, stream);
        }
        stream.write(array);
    }
}
