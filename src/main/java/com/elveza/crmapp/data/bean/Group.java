/*
 * Holds a fan group's id and name. The second constructor copies them from a GroupById's group eid
 * and name.
 */
package com.elveza.crmapp.data.bean;

/** A fan group: its id and name. */
public class Group {
    private String eid;
    private String name;

    public Group(String eid, String name) {
        this.eid = eid;
        this.name = name;
    }

    public Group(GroupById group) {
        this(group.getGroupEid(), group.getName());
    }

    public String getEid() {
        return eid;
    }

    public String getName() {
        return name;
    }
}
