package com.elveza.crmapp.data.bean;

import java.util.List;

/** A province (or city, or district) with the places under it. */
public class ProvinceListBean {
    private String id;
    private String name;
    private List<ProvinceListBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProvinceListBean> getCityList() {
        return cityList;
    }
}
