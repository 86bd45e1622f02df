/*
 * Reads and writes the length prefix of variable-length data through a length Parser, and reads
 * byte arrays that are either fixed-length or length-prefixed. A valid length parser extends
 * Parser with Byte, Short, Integer or Long as its type argument, which is found by reflection on
 * the parser's class.
 */
package com.elveza.android.imessage.lib.net.socket.parser.util;

import com.elveza.android.imessage.lib.net.socket.parser.Parser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 数组/字符串等变长数据的长度读写工具
 */
public final class ParserUtil {

    private ParserUtil() {
    }

    /**
     * 长度不能小于0
     */
    public static void checkArrayLength(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("array length must >= 0, but is " + length);
        }
    }

    /**
     * 长度解析器必须存在，且其Java类型为整数
     */
    public static void checkArrayLengthParser(Parser<?> lengthParser) {
        if (lengthParser == null) {
            throw new IllegalArgumentException("length parser can not be null!");
        }
        Type type = getParserActualJavaType(lengthParser);
        if (type != Byte.class && type != Short.class && type != Integer.class && type != Long.class) {
            throw new IllegalArgumentException("length parser must parse an integer, but is " + type + "(" + lengthParser + ")");
        }
    }

    /**
     * 沿父类查找Parser&lt;X&gt;的类型参数X
     */
    public static Type getParserActualJavaType(Parser<?> parser) {
        Class<?> clazz = parser.getClass();
        // Climbs to the class that directly extends Parser; past Object, getSuperclass gives null
        // and the loop ends with clazz null.
        while (clazz != null && clazz.getSuperclass() != Parser.class) {
            clazz = clazz.getSuperclass();
        }
        if (clazz == null) {
            throw new IllegalArgumentException("not a parser: " + parser);
        }
        Type superType = clazz.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("parser without java type: " + parser);
        }
        // For a class declared as extending Parser<Short> this returns Short.class; a type
        // variable in that place is not a Class and fails the integer check.
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    public static int readArrayLength(Parser<?> lengthParser, InputStream inputStream) {
        // intValue keeps only the low 32 bits of a Long length.
        return ((Number) lengthParser.readStream(inputStream)).intValue();
    }

    @SuppressWarnings("unchecked")
    public static void writeArrayLength(Parser<?> lengthParser, int length, OutputStream outputStream) {
        // Narrowing keeps only the low bits, so the length must fit the parser's type: 300 through
        // a Byte parser is written as 44.
        Type type = getParserActualJavaType(lengthParser);
        Object value;
        if (type == Byte.class) {
            value = (byte) length;
        } else if (type == Short.class) {
            value = (short) length;
        } else if (type == Long.class) {
            value = (long) length;
        } else {
            value = length;
        }
        ((Parser<Object>) lengthParser).writeStream(value, outputStream);
    }

    /**
     * 读取定长(fixedLength&gt;=0)或变长(先读长度)的字节数组
     */
    public static byte[] readArrayBytesFromStream(Parser<?> lengthParser, int fixedLength, InputStream inputStream) throws Exception {
        int length = fixedLength;
        // A negative fixedLength means the length is read from the stream first.
        if (length < 0) {
            length = readArrayLength(lengthParser, inputStream);
        }
        checkArrayLength(length);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.min(length, 4096));
        // Chunks are at most 4096 bytes, so 10000 bytes take reads of up to 4096, 4096 and 1808.
        byte[] buf = new byte[Math.min(Math.max(length, 1), 4096)];
        int count = 0;
        while (count < length) {
            int n = inputStream.read(buf, 0, Math.min(buf.length, length - count));
            // A stream that ends early throws rather than returning a short array.
            if (n < 0) {
                throw new java.io.EOFException("need " + length + " bytes, but read " + count);
            }
            baos.write(buf, 0, n);
            count += n;
        }
        return baos.toByteArray();
    }
}
