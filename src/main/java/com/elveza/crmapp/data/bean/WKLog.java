/*
 * Holds one log step of a work order: who handled it, when that step ended and the remark, all as
 * read-only strings.
 */
package com.elveza.crmapp.data.bean;

/** One step of a work order's log. */
public class WKLog {
    private String realName;
    private String processEndTime;
    private String remark;

    public String getRealName() {
        return realName;
    }

    public String getProcessEndTime() {
        return processEndTime;
    }

    public String getRemark() {
        return remark;
    }

}
