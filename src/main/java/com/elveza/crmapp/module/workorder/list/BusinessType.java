/*
 * Enumerates the business kinds a work order can be filtered by, each pairing a display label with
 * the code sent as the business-type filter when work orders are loaded.
 */
package com.elveza.crmapp.module.workorder.list;

public enum BusinessType {
    NONE("", ""),
    XYZH("开立信用账户", "1"),
    CYB("开通创业板", "2"),
    FJJJ("开通分级基金", "3"),
    ZHYW("办理综合业务", "4"),
    GPQQ("开通股票期权", "5"),
    DXZG("定向资管业务", "6");

    private String des;
    private String code;

    BusinessType(String des, String code) {
        this.des = des;
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
