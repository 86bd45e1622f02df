/*
 * Maps each customer category to a label and to the code string the presenter passes as the type
 * of a customer-list request.
 */
package com.elveza.crmapp.module.customer;

public enum  CustomerType {
    ALL("全部客户","0"),
    DEV("开发客户","1"),
    ASSIGN("服务客户","2"),
    VIP("重要客户","3");

    private String name;
    private String type;

    CustomerType(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
