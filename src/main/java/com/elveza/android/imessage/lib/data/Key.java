/*
 * A typed name for map entries. Equality is object identity, because equals is not overridden, so
 * two keys with the same string are different keys.
 */
package com.elveza.android.imessage.lib.data;

/**
 * MapData的键：以对象本身区分（同名的两个键是两个不同的键），泛型参数为值的类型。
 *
 * @param <T> 值的类型
 */
public class Key<T> {
    private final String key;

    public Key(String key) {
        this.key = key;
    }

    public static <T> Key<T> define(String key) {
        return new Key<T>(key);
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
