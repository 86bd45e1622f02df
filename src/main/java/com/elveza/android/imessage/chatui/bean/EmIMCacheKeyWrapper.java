/*
 * Holds up to four string keys and an optional expiry, and passes them to IMCommonCache to store,
 * read or remove one cached object. The setters return this, so a key can be built in one chain,
 * as EmIMUserInfo.Request.useCache does, before doCache, getCache or remove is called on it. Each
 * operation logs the key first and then passes all four keys to the cache, with any unset key
 * passed as null.
 */
package com.elveza.android.imessage.chatui.bean;

import com.elveza.android.imessage.cache.db.IMCommonCache;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

public class EmIMCacheKeyWrapper implements Serializable {
    private static final String TAG = "EmIMCacheKeyWrapper";
    private String key1;
    private String key2;
    private String key3;
    private String key4;
    /**
     * Zero, the default, means doCache passes no expiration time to the cache.
     */
    private long cacheTime;

    public EmIMCacheKeyWrapper setKey1(String key1) {
        this.key1 = key1;
        return this;
    }

    public EmIMCacheKeyWrapper setKey2(String key2) {
        this.key2 = key2;
        return this;
    }

    public EmIMCacheKeyWrapper setKey3(String key3) {
        this.key3 = key3;
        return this;
    }

    public EmIMCacheKeyWrapper setKey4(String key4) {
        this.key4 = key4;
        return this;
    }

    public EmIMCacheKeyWrapper setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public long cacheTime() {
        return cacheTime;
    }

    public String key1() {
        return key1;
    }

    @Override
    public String toString() {
        return String.format("key1 = %s " +
                "|| key2 = %s " +
                "|| key3 = %s " +
                "|| key4 = %s", key1, key2, key3, key4);
    }

    /**
     * With cacheTime 0 the expirationTime step is skipped, so a wrapper from
     * EmIMUserInfo.Request.useCache is stored without one. Any other value, even a negative one,
     * is handed on unchanged.
     */
    public void doCache(Object object) {
        LogAgent.i(TAG, String.format("when put cacheKey is : %s", toString()));
        if (cacheTime == 0) {
            IMCommonCache.key(key1).key2(key2).key3(key3).key4(key4).put(object);
        } else {
            IMCommonCache.key(key1).key2(key2).key3(key3).key4(key4).expirationTime(cacheTime).put(object);
        }
    }

    public <Target> Target getCache(Class<Target> cls) {
        LogAgent.i(TAG, String.format("when get cacheKey is : %s", toString()));
        return IMCommonCache.key(key1).key2(key2).key3(key3).key4(key4).get(cls);
    }

    /**
     * Use this overload for generic targets such as a List of beans, because a Class object cannot
     * carry their element type.
     */
    public <Target> Target getCache(TypeToken<Target> typeToken) {
        LogAgent.i(TAG, String.format("when get cacheKey is : %s", toString()));
        return IMCommonCache.key(key1).key2(key2).key3(key3).key4(key4).get(typeToken);
    }

    public void remove() {
        LogAgent.i(TAG, String.format("when remove cacheKey is : %s", toString()));
        IMCommonCache.key(key1).key2(key2).key3(key3).key4(key4).remove();
    }
}
