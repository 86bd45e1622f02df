package com.elveza.crmapp.data.api;

/** A staff API answer that was not a success: its status code, message and pack id. */
public class ApiException extends Exception {
    private final int status;
    private final String msg;
    private final String packIp;

    public ApiException(int status, String msg, String packIp) {
        super(msg);
        this.status = status;
        this.msg = msg;
        this.packIp = packIp;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getPackIp() {
        return packIp;
    }
}
