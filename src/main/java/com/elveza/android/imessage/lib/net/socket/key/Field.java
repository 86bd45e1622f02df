/*
 * Defines a typed key that also carries the Parser for its value, so holding a Field gives both
 * the lookup key and a way to encode or decode its value. A parser is required. toString is
 * computed once as "F." + key + ":" + the parser's simple class name, so key "id" with a
 * UInt16Parser reads "F.id:UInt16Parser". define is a static factory that lets Java infer both
 * type parameters.
 */
package com.elveza.android.imessage.lib.net.socket.key;

import com.elveza.android.imessage.lib.data.Key;
import com.elveza.android.imessage.lib.net.socket.parser.Parser;

/**
 * @param <JT> 此Field使用的JavaType
 * @param <P>  此Field使用的Parser
 */
public final class Field<JT, P extends Parser<? super JT>> extends Key<JT> {
    private final P parser;
    private final String stringValue;

    public Field(String key, P parser) {
        super(key);
        if (parser == null) {
            throw new NullPointerException("field must have a parser!" + "(" + key + ")");
        }
        this.parser = parser;

        stringValue = "F." + key + ":" + parser.getClass().getSimpleName();
    }


    public final P getParser() {
        return this.parser;
    }


    @Override
    public final String toString() {
        return stringValue;
    }


    public static <T, P extends Parser<? super T>> Field<T, P> define(String key, P parser) {
        return new Field<T, P>(key, parser);
    }

}
