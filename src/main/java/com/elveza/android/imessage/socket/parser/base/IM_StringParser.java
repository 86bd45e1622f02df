/*
 * Holds two shared string codecs, one for UTF-8 and one for GBK, each using IM_LengthParser for
 * its length prefix. The private constructor means this class itself has no instances.
 */
package com.elveza.android.imessage.socket.parser.base;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;
import com.elveza.android.imessage.lib.net.socket.parser.StringParser;

import java.io.InputStream;
import java.io.OutputStream;

public final class IM_StringParser extends Parser<String> {
    /**
     * Because the prefix uses IM_LengthParser, lengths of 32767 or more take the six-byte escape
     * form.
     */
    public static final StringParser UTF8 = StringParser.withCharset("UTF-8")
            .withLengthParser(IM_LengthParser.instance);
    public static final StringParser GBK = StringParser.withCharset("GBK")
            .withLengthParser(IM_LengthParser.instance);
    private IM_StringParser() {}

    @Override
    protected String onReadStream(InputStream inputStream) throws Exception {
        return null;
    }

    @Override
    protected void onWriteStream(String value, OutputStream outputStream) throws Exception {

    }
}
