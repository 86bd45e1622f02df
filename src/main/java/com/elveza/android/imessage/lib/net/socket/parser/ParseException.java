/*
 * An unchecked exception for encode or decode failures that carries a message, a cause, or both.
 */
package com.elveza.android.imessage.lib.net.socket.parser;

/**
 * 编解码失败
 */
public class ParseException extends RuntimeException {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
