/*
 * Carries one numeric group id for a group request. equals and hashCode depend only on that id,
 * and GroupOperateSubmitRep builds on both.
 */
package com.elveza.crmapp.data.bean;

public class GroupOperateBaseReq {

    private long groupEid;

    public long getGroupEid() {
        return groupEid;
    }

    public void setGroupEid(long groupEid) {
        this.groupEid = groupEid;
    }

    public GroupOperateBaseReq(long groupEid) {
        this.groupEid = groupEid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupOperateBaseReq that = (GroupOperateBaseReq) o;

        return groupEid == that.groupEid;

    }

    @Override
    public int hashCode() {
        // Uses the same folding as Long.hashCode: groupEid 0x100000002 gives 1 XOR 2 = 3.
        return (int) (groupEid ^ (groupEid >>> 32));
    }

    @Override
    public String toString() {
        return "GroupOperateBaseReq{" +
                "groupEid=" + groupEid +
                '}';
    }
}
