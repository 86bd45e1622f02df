package com.elveza.pushlib.util;

/**
 * byte order helpers: the push server's frame header is little-endian, DataInput/OutputStream
 * are big-endian
 */
public class ByteUtil {

    public static int swapIntEndian(int value) {
        return Integer.reverseBytes(value);
    }

    public static short swapShortEndian(short value) {
        return Short.reverseBytes(value);
    }
}
