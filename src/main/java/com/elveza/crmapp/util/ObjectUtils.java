/*
 * Returns its argument unchanged, and throws a NullPointerException without a message when it is
 * null.
 */
package com.elveza.crmapp.util;

public class ObjectUtils {

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

}
