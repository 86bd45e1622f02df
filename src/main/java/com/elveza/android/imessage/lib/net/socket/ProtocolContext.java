/*
 * Holds typed key-value data for one protocol exchange, and is passed to every layer's
 * handleRequest and handleResponse. Storage is a MapData, and set returns this so that calls can
 * be chained.
 */
package com.elveza.android.imessage.lib.net.socket;

import com.elveza.android.imessage.lib.data.Key;
import com.elveza.android.imessage.lib.data.MapData;

public class ProtocolContext {
    private final MapData dataPlace = new MapData();

    public <T> T get(Key<T> key) {
        return dataPlace.get(key);
    }


    public <V> ProtocolContext set(Key<V> key, V value) {
        dataPlace.set(key, value);
        return this;
    }

}
