/*
 * Wraps a server answer as a numeric code, a message and a typed payload, all read-only. toString
 * prints all three.
 */
package com.elveza.crmapp.data.bean;

/** The IM data server's envelope: code, message and data. */
public class HttpResp<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResp{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
