package com.elveza.crmapp.data.bean;

/** Asks for the followers of one fan group. */
public class GetFollowingsReq {
    private String groupId;

    public GetFollowingsReq(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

}
