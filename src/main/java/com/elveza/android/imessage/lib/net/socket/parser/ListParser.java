/*
 * Reads and writes a List the same way ArrayParser does for arrays: a fixed length with no prefix,
 * or a length prefix written by a length parser (UInt16Parser by default), followed by each
 * element in order. A read always returns an ArrayList sized to the decoded length.
 */
package com.elveza.android.imessage.lib.net.socket.parser;

import com.elveza.android.imessage.lib.net.socket.parser.base.UInt16Parser;
import com.elveza.android.imessage.lib.net.socket.parser.util.ParserUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ListParser<JavaType> extends Parser<List<JavaType>> {
    private final Parser<JavaType> elementParser;
    /**
     * Used only when length is -1. withLengthParser changes this instance in place.
     */
    private Parser<?> lengthParser = UInt16Parser.instance;
    private final int length;

    private ListParser(int length, Parser<JavaType> elementParser) {
        super();
        this.length = length;
        this.elementParser = elementParser;
    }

    public static <T> ListParser<T> withElementParser(Parser<T> elementParser) {
        return new ListParser<T>(-1, elementParser);
    }

    public static <T> ListParser<T> withLengthAndElementParser(int length, Parser<T> elementParser) {
        ParserUtil.checkArrayLength(length);
        return new ListParser<T>(length, elementParser);
    }

    public ListParser<JavaType> withLengthParser(Parser<?> lengthParser) {
        ParserUtil.checkArrayLengthParser(lengthParser);
        this.lengthParser = lengthParser;
        return this;
    }

    @Override
    protected List<JavaType> onReadStream(InputStream stream) throws Exception {
        // The local copy shadows the field. -1 means the length comes from the prefix.
        int length = this.length;
        if (length < 0) {
            length = ParserUtil.readArrayLength(lengthParser, stream);
        }
        // Validated before the length is used as the ArrayList capacity and the loop bound.
        ParserUtil.checkArrayLength(length);

        List<JavaType> result = new ArrayList<JavaType>(length);

        for (int i = 0; i < length; ++i) {
            result.add(elementParser.onReadStream(stream));
        }

        return result;
    }


    @Override
    protected void onWriteStream(List<JavaType> list, OutputStream stream) throws Exception {
        int listLength = this.length;
        if (listLength < 0) {
            listLength = list.size();
        }
        ParserUtil.checkArrayLength(listLength);
        // In fixed mode the list must match exactly. In variable mode the list's own size is what
        // gets checked and written.
        if (list.size() != listLength) {
            throw new IllegalArgumentException("wrong List size! expect " + listLength + ", but is " + list.size());
        }

        // A prefix is written only in variable-length mode, matching what onReadStream expects.
        if (this.length < 0) {
            ParserUtil.writeArrayLength(lengthParser, listLength, stream);
        }

        for (int i = 0; i < list.size(); ++i) {
            elementParser.onWriteStream(list.get(i), stream);
        }

    }
}
