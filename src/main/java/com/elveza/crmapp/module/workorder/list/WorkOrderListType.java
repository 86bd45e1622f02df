/*
 * Each constant holds its code as a string, and getCode returns that string unchanged.
 */
package com.elveza.crmapp.module.workorder.list;

/**
 * 工单列表类型，code 即 WorkOrderReq 的 wkType（1:待操作，3：已关闭）
 */
public enum WorkOrderListType {
    TODO("1"),
    DONE("3");

    private String code;

    WorkOrderListType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
