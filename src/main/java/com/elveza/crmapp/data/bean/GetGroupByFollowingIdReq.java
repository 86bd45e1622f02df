package com.elveza.crmapp.data.bean;

/** Asks for the fan group of one follower. */
public class GetGroupByFollowingIdReq {
    private String followingId;

    public GetGroupByFollowingIdReq(String followingId) {
        this.followingId = followingId;
    }

    public String getFollowingId() {
        return followingId;
    }

}
