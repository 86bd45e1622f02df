package com.elveza.crmapp.data.bean;

/** The answer handed to an H5 page's callback: code, msg and data. */
public class BaseRe<T> {
    private String code;
    private String msg;
    private T data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
