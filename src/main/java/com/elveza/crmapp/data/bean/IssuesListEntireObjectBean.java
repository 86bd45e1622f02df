/*
 * Holds a page of open questions as a numeric code, a message and a list of entities. It has the
 * same shape as HttpResp with the list type fixed, and toString prints all three.
 */
package com.elveza.crmapp.data.bean;

import java.util.List;

/** A page of open questions from the IM data server (getallasks). */
public class IssuesListEntireObjectBean {
    private int code;
    private String message;
    private List<IssuesListForDataEntity> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<IssuesListForDataEntity> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "IssuesListEntireObjectBean{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
