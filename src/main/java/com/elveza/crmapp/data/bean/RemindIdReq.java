/*
 * Request object that carries a single remindEid string, given to the constructor and later
 * readable or replaceable.
 */
package com.elveza.crmapp.data.bean;

public class RemindIdReq {
    @Override
    public String toString() {
        return "RemindIdReq{" +
                "remindEid='" + remindEid + '\'' +
                '}';
    }

    private String remindEid;
    public  RemindIdReq(String remindId){
        this.remindEid = remindId;
    }
    public String getRemindEid() {
        return remindEid;
    }

    /**
     * Despite its name, this setter writes remindEid.
     */
    public void setRemindId(String remindEid) {
        this.remindEid = remindEid;
    }
}
