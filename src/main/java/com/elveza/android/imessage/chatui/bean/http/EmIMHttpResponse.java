/*
 * Generic envelope for IM data responses: a numeric code, a payload typed by T and a message,
 * exposed through getters only.
 */
package com.elveza.android.imessage.chatui.bean.http;

import java.io.Serializable;

/**
 * IM数据接口的返回：{code, data, message}
 */
public class EmIMHttpResponse<T> implements Serializable {
    private int code;
    private T data;
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
