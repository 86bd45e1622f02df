/*
 * Lists the sort keys offered for customer lists; each pairs the key string sent as the sort
 * property with a display label.
 */
package com.elveza.crmapp.module.customer;

public enum  CustomerSortField {
    ASSET("ASSET","总资产"),
    YEARTRADEVOL("YEARTRADEVOL","交易量"),
    YEARQYJ("YEARJYJ","年佣金"),
    DATESZ("DATESZ","开户日期");

    private String name;
    private String des;

    CustomerSortField(String name, String des) {
        this.name = name;
        this.des = des;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }
}
