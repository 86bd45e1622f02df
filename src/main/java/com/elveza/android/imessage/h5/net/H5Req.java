/*
 * Mutable request object: its setters fill in the URL, method, body, headers and callback name,
 * and the IH5Req getters hand them to EMH5HttpClient.
 */
package com.elveza.android.imessage.h5.net;

import android.text.TextUtils;

import java.util.Hashtable;

/**
 * <pre>
 * Description:  请求
 * </pre>
 */
public class H5Req implements IH5Req {
    private String mPostContent;
    private String mUrl;
    private ReqMethod mReqMethod;
    /**
     * Created lazily by setHeaders or addHeader, so it stays null, and no custom headers are sent,
     * until one of them is called. Hashtable rejects null keys and values.
     */
    public Hashtable mHeader;
    private String mCallBackName;

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setmReqMethod(ReqMethod method) {
        this.mReqMethod = method;
    }

    public void setmPostContent(String postContent) {
        mPostContent = postContent;
    }

    /**
     * Merges into the existing headers rather than replacing them; a repeated key takes the newer
     * value.
     */
    public void setHeaders(Hashtable<?, ?> headers) {
        if (mHeader == null) {
            mHeader = new Hashtable();
        }
        mHeader.putAll(headers);
    }

    public void addHeader(Object key, Object value) {
        if (mHeader == null) {
            mHeader = new Hashtable();
        }
        mHeader.put(key, value);
    }

    /**
     * Only stored and returned by getCallbackName; the HTTP client never reads it.
     */
    public void setCallBackName(String name) {
        mCallBackName = name;
    }

    @Override
    public String getCallbackName() {
        return mCallBackName;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public ReqMethod getReqMethod() {
        return mReqMethod;
    }

    @Override
    public Hashtable<?, ?> getRequestProperty() {
        return mHeader;
    }

    @Override
    public byte[] getPostContent() {
        // A null or empty body becomes a zero-length array; otherwise the text is encoded with the
        // platform default charset.
        return TextUtils.isEmpty(mPostContent) ? new byte[0] : mPostContent
                .getBytes();
    }
}
