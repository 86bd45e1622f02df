package com.elveza.crmapp.data.bean;

/** A person a work order can be transferred to. */
public class Manager {
    private String eid;
    private String REALNAME;

    public String getEid() {
        return eid;
    }

    public String getREALNAME() {
        return REALNAME;
    }

}
