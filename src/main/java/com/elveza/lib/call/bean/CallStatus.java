/*
 * Lists five call states, each with a display text and a string code from "0" to "4"; the call
 * screen's setStatus switches on these constants.
 */
package com.elveza.lib.call.bean;

public enum  CallStatus {
    FREE("空闲中...","0"),
    RINGING("正在等待对方接听...","1"),
    ESTABLISHED("通话中...","2"),
    END("通话结束...","3"),
    FAILED("通话失败...","4");
    private String des;
    private String code;

    CallStatus(String des, String code) {
        this.des = des;
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public String getCode() {
        return code;
    }

}
