/*
 * Reads and writes Java arrays as a sequence of elements encoded by an element parser. The length
 * is either fixed, with no prefix, or written as a prefix by a length parser, which is
 * UInt16Parser by default. On a read, the array's component class is derived from the element
 * parser's Java type, so elements parsed as String produce a String[] rather than an Object[].
 * Nested ArrayParsers produce multi-dimensional arrays, and the result is rebuilt with the
 * innermost parser's class whenever the element type is a generic array type.
 */
package com.elveza.android.imessage.lib.net.socket.parser;

import com.elveza.android.imessage.lib.net.socket.parser.base.UInt16Parser;
import com.elveza.android.imessage.lib.net.socket.parser.util.ParserUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayParser<JavaType> extends Parser<JavaType[]> {
    /**
     * Fallback component class for element types that are neither a Class nor a ParameterizedType,
     * such as a generic array type.
     */
    private static final Class<?> GodToken = (new Object[0]).getClass();

    private final Parser<JavaType> elementParser;
    private final Type elementTypeToken;
    /**
     * Used only in variable-length mode. withLengthParser changes it on this instance, and every
     * holder of the instance sees the change.
     */
    private Parser<?> lengthParser = UInt16Parser.instance;
    /**
     * -1 means variable length read from a prefix. A value of 0 or more fixes the length, and no
     * prefix is read or written.
     */
    private final int length;

    private ArrayParser(int length, Parser<JavaType> elementParser) {
        super();
        this.length = length;
        this.elementParser = elementParser;
        this.elementTypeToken = ParserUtil.getParserActualJavaType(elementParser);
    }

    public static <T> ArrayParser<T> withElementParser(Parser<T> elementParser) {
        return new ArrayParser<T>(-1, elementParser);
    }

    public static <T> ArrayParser<T> withLengthAndElementParser(int length, Parser<T> elementParser) {
        ParserUtil.checkArrayLength(length);
        return new ArrayParser<T>(length, elementParser);
    }

    /**
     * Mutates and returns this parser rather than making a copy.
     */
    public ArrayParser<JavaType> withLengthParser(Parser<?> lengthParser) {
        ParserUtil.checkArrayLengthParser(lengthParser);
        this.lengthParser = lengthParser;
        return this;
    }

    public Parser<JavaType> getElementParser() {
        return this.elementParser;
    }

    @Override
    protected JavaType[] onReadStream(InputStream stream) throws Exception {
        int arrayLength = length;
        if (arrayLength < 0) {
            arrayLength = ParserUtil.readArrayLength(lengthParser, stream);
        }
        ParserUtil.checkArrayLength(arrayLength);

        JavaType[] result = null;

        Class<?> elementClass = GodToken;
        if (elementTypeToken instanceof Class) {
            // A plain class is used directly. A parameterized type uses its raw class, so
            // List<String> elements give a List[].
            elementClass = (Class) elementTypeToken;
        } else if (elementTypeToken instanceof ParameterizedType) {
            elementClass = (Class<?>) ((ParameterizedType) elementTypeToken).getRawType();
        }
        result = (JavaType[]) Array.newInstance(elementClass, arrayLength);

        for (int i = 0; i < result.length; ++i) {
            result[i] = elementParser.onReadStream(stream);
        }

        // Example: two rows, each holding three Integers from a nested ArrayParser. getDimension
        // gives [2, 3] and getDepth gives 2, so an Integer[2][3] is allocated and the rows are
        // copied in. With zero rows, [0] is padded with zeros to [0, 0], giving Integer[0][0].
        if (elementTypeToken instanceof GenericArrayType) { // GenericArrayType
            int[] dims = getDimension(result);
            dims = Arrays.copyOf(dims, Math.max(dims.length, getDepth(this.elementParser)));
            JavaType[] newResult = (JavaType[]) Array.newInstance(getElementType(this.elementParser), dims);
            for (int i = 0; i < result.length; ++i) {
                newResult[i] = result[i];
            }
            result = newResult;
        }

        return result;
    }


    @Override
    protected void onWriteStream(JavaType[] array, OutputStream stream) throws Exception {
        int arrayLength = length;
        if (arrayLength < 0) {
            arrayLength = array.length;
        }
        ParserUtil.checkArrayLength(arrayLength);
        // In fixed mode the array must match exactly. In variable mode the check only validates
        // the array's own length.
        if (array.length != arrayLength) {
            throw new IllegalArgumentException("wrong array length! expect " + arrayLength + ", but is " + array.length);
        }

        // A prefix is written only in variable-length mode, mirroring onReadStream.
        if (length < 0) {
            ParserUtil.writeArrayLength(lengthParser, arrayLength, stream);
        }

        for (JavaType element : array) {
            elementParser.onWriteStream(element, stream);
        }
    }

    /**
     * Unwinds nested ArrayParsers down to the innermost non-array parser and returns its Java type
     * cast to a Class.
     */
    private static Class<?> getElementType(Parser<?> thisParser) {
        Parser<?> p = thisParser;
        while (p instanceof ArrayParser) {
            p = ((ArrayParser<?>) p).getElementParser();
        }

        Class<?> type = (Class<?>) ParserUtil.getParserActualJavaType(p);
        return type;
    }

    /**
     * Counts this level plus one per nested ArrayParser, so an element parser that is an
     * ArrayParser of Integers gives 2.
     */
    private static int getDepth(Parser<?> elementParser) {
        int depth = 1;
        for (Parser<?> p = elementParser; p instanceof ArrayParser; p = ((ArrayParser<?>) p).getElementParser()) {
            ++depth;
        }
        return depth;
    }


    /**
     * Follows the first element at each level and records each length. It stops at an empty level,
     * so an Object[0] gives [0].
     */
    private static int[] getDimension(Object array) {
        List<Integer> dimnum = new ArrayList<Integer>();

        for (Object obj = array; obj.getClass().isArray(); obj = Array.get(obj, 0)) {
            dimnum.add(Array.getLength(obj));
            if (Array.getLength(obj) == 0) {
                break;
            }
        }

        int[] dims = new int[dimnum.size()];
        for (int i = 0; i < dims.length; ++i) {
            dims[i] = dimnum.get(i);
        }

        return dims;
    }
}
