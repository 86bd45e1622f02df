/*
 * Adds a followingId to the group id of GroupOperateBaseReq, forming a request that names both a
 * group and one followed user.
 */
package com.elveza.crmapp.data.bean;

public class GroupOperateSubmitRep extends GroupOperateBaseReq {

    private String followingId;

    public String getFollowingId() {
        return followingId;
    }

    public void setFollowingId(String followingId) {
        this.followingId = followingId;
    }

    public GroupOperateSubmitRep(long groupEid, String followingId) {
        super(groupEid);
        this.followingId = followingId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base check compares groupEid. The getClass match above keeps a base instance from
        // equalling a subclass instance.
        if (!super.equals(o)) return false;

        GroupOperateSubmitRep that = (GroupOperateSubmitRep) o;

        return followingId != null ? followingId.equals(that.followingId) : that.followingId == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (followingId != null ? followingId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows only followingId; groupEid is left out of the string.
        return "GroupOperateSubmitRep{" +
                "followingId='" + followingId + '\'' +
                '}';
    }
}
