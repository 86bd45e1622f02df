/*
 * Plain holder of one order id string, not Parcelable, set through the constructor or setwkEidD
 * and read back with getwkEid.
 */
package com.elveza.crmapp.data.bean;

public class WkEIdReq {

    private String wkEid;   //工单编码

    public String getwkEid() {
        return wkEid;
    }

    @Override
    public String toString() {
        return "WekIdReq{" +
                "wkEid='" + wkEid + '\'' +
                '}';
    }

    public WkEIdReq(String wkEid) {
        this.wkEid=wkEid;
    }

    public void setwkEidD(String wkEid) {
        this.wkEid = wkEid;
    }
}
