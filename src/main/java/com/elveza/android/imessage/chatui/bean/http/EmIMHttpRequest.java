/*
 * Base class for each Request type in this package. Subclasses supply a log tag and an endpoint
 * URL, may supply a cache key, and may change how a JSON body becomes the Response type. The
 * callback reports either the parsed response or the raw request with a status code and message.
 */
package com.elveza.android.imessage.chatui.bean.http;

import android.support.annotation.NonNull;

import com.elveza.android.imessage.cache.db.util.JsonUtil;
import com.elveza.android.imessage.chatui.bean.EmIMCacheKeyWrapper;

import java.io.Serializable;

public abstract class EmIMHttpRequest<Response> implements Serializable {
    /**
     * Transient, so serializing a request drops the callback, and a deserialized copy returns null
     * from getCallBack.
     */
    private transient CallBack<Response> mCallBack;

    public abstract String tag();

    @NonNull
    public abstract String url();

    /**
     * Returns null by default; EmIMUserInfo.Request overrides it to key its result by the two user
     * ids and the lookup type.
     */
    public EmIMCacheKeyWrapper useCache() {
        return null;
    }

    /**
     * Maps the JSON through JsonUtil; override this for responses that need extra handling.
     */
    public Response getResponseByJson(String json, Class<Response> cls) {
        return JsonUtil.fromJson(json, cls);
    }

    public void setCallBack(CallBack<Response> mCallBack) {
        this.mCallBack = mCallBack;
    }

    public CallBack<Response> getCallBack() {
        return mCallBack;
    }

    public interface CallBack<Response> {
        void whenSuccess(Response response);

        void whenFailed(EmIMHttpRequest rawRequest, int statusCode, String message);
    }
}
