/*
 * Describes a request for EMH5HttpClient: target URL, method, body bytes, header table and the
 * name of a callback.
 */
package com.elveza.android.imessage.h5.net;

import java.util.Hashtable;

/**
 * <pre>
 * Description:定义请求接口
 * </pre>
 */
public interface IH5Req {
    public enum ReqMethod {
        POST, GET
    }

    String getUrl();

    ReqMethod getReqMethod();

    byte[] getPostContent();

    String getCallbackName();

    Hashtable<?, ?> getRequestProperty();

}
