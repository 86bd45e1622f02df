/*
 * Has getters but no setters or constructor, so nothing in the class sets its three strings.
 * toString wraps each one in single quotes, so a null shows as 'null'.
 */
package com.elveza.crmapp.module.counselor.im;

/**
 * js 调用 CrmApp 时传入的 json 参数：param 业务参数，extra 附加参数，callback 回调的 js 方法名
 */
public class IMJsEntity {

    private String param;
    private String extra;
    private String callback;

    public String getParam() {
        return param;
    }

    public String getExtra() {
        return extra;
    }

    public String getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "IMJsEntity{" +
                "param='" + param + '\'' +
                ", extra='" + extra + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}
