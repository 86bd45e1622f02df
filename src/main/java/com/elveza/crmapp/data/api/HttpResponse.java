package com.elveza.crmapp.data.api;

/**
 * The staff API's envelope: statusCode (0 = success), message, packId, data and cid, the cursor of
 * the last row of a page.
 */
public class HttpResponse<T> {
    private int statusCode;
    private String message;
    private String packId;
    public T data;
    public int cid;

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getPackId() {
        return packId;
    }

    public T getData() {
        return data;
    }

    public int getCid() {
        return cid;
    }

    @Override
    public String toString() {
        return "HttpResponse{statusCode=" + statusCode + ", message='" + message + "', packId='" + packId
                + "', data=" + data + ", cid=" + cid + '}';
    }
}
