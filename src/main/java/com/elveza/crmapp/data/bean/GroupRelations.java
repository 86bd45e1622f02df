package com.elveza.crmapp.data.bean;

/** A fan group with its followers (api/following/getGroupRelations). */
public class GroupRelations {
    private long eid;
    private String name;

    public long getEid() {
        return eid;
    }

    public String getName() {
        return name;
    }

}
