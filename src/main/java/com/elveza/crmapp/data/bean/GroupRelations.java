/*
 * Holds a group id and display name. FansPresenter also builds one by hand with an empty id for
 * fans without a group.
 */
package com.elveza.crmapp.data.bean;

/** A fan group with its followers (api/following/getGroupRelations). */
public class GroupRelations {
    private String eid;
    private String name;

    public GroupRelations(String eid, String name) {
        this.eid = eid;
        this.name = name;
    }

    public String getEid() {
        return eid;
    }

    public String getName() {
        return name;
    }

}
