/*
 * Encodes enum constants that implement EnumData by their underlying value, leaving the encoding
 * of that value to another parser. A read decodes the value and scans the constants for the first
 * one whose toValue equals it, returning null when none matches. A write emits the constant's
 * toValue. getEnumFromValue is a looser static lookup that also matches integer values of
 * different boxed types.
 */
package com.elveza.android.imessage.lib.net.socket.parser;

import com.elveza.android.imessage.lib.data.EnumData;

import java.io.InputStream;
import java.io.OutputStream;

public final class EnumParser<E extends Enum<E> & EnumData<V>, V> extends Parser<E> {
    private Class<E> enumClass;
    private Parser<V> realValueParser;

    private EnumParser(Class<E> enumClass, Parser<V> realValueParser) {
        super();
        this.enumClass = enumClass;
        this.realValueParser = realValueParser;
    }

    public static <E extends Enum<E> & EnumData<V>, V> EnumParser<E, V> withParser(Class<E> enumClass, Parser<V> realValueParser) {
        return new EnumParser<E, V>(enumClass, realValueParser);
    }


    @Override
    protected E onReadStream(InputStream stream) throws Exception {
        V v = realValueParser.readStream(stream);

        E result = null;
        for (E e : enumClass.getEnumConstants()) {
            // Strict equals comparison, so a decoded Long 1 doesn't match a constant whose value
            // is Integer 1. If two constants share a value, the first one declared wins.
            if (e.toValue().equals(v)) {
                result = e;
                break;
            }
        }

        return result;
    }

    @Override
    protected void onWriteStream(E value, OutputStream stream) throws Exception {
        V realValue = value.toValue();
        realValueParser.writeStream(realValue, stream);
    }

    /**
     * @param value values such as number equal will be regard as same real value
     */
    public static <E extends Enum<E> & EnumData<V>, V> E getEnumFromValue(Class<E> theEnumClass, V value) {
        // A null class or a null value returns null without a scan.
        if (theEnumClass == null || value == null) {
            return null;
        }

        for (E e : theEnumClass.getEnumConstants()) {
            V v = e.toValue();
            // Matches on identity or equals, or when both values are non-floating-point Numbers
            // with equal longValue. A constant valued Integer 5 matches Long 5L or Short 5, but
            // not Double 5.0, because Double and Float are excluded on both sides.
            if (v == value || value.equals(v)
                    || (Number.class.isInstance(v) && Number.class.isInstance(value) && !Double.class.isInstance(v) && !Float.class.isInstance(v) && !Double.class.isInstance(value) && !Float.class.isInstance(value)
                    && (((Number) v).longValue() == ((Number) value).longValue()))) {
                return e;
            }
        }

        return null;
    }


}
