/*
 * Carries a work order's processing result as a Parcelable request: a status code, an order id, a
 * transfer target uid and a remark. It can be built with the four-argument constructor, or with
 * the empty one followed by the setters. writeToParcel writes the int status and then the three
 * strings, and the protected Parcel constructor that CREATOR calls reads them back in that same
 * sequence. toString renders all four fields as text.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WKResultReq implements Parcelable {

    private int processStatus;                  //处理状态  1: 关闭 2:处理中 3: 转交
    private String wkEid;                         //工单编码
    private String transferUid;                  //转移UID
    private String remark;                      //备注

    /**
     * The order id comes first here although the status comes first in the parcel, because
     * parameter order and parcel order are independent of each other.
     */
    public WKResultReq(String wkEid,int status,String transferUid,String remark) {
        this.wkEid=wkEid;
        this.processStatus=status;
        this.transferUid=transferUid;
        this.remark=remark;
    }

    @Override
    public String toString() {
        return "WKResultReq{" +
                "processStatus=" + processStatus +
                ", wkEid='" + wkEid + '\'' +
                ", transferUid='" + transferUid + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getWKEID() {
        return wkEid;
    }

    public void setWKEID(String wkEid) {
        this.wkEid = wkEid;
    }

    public String getTransferUid() {
        return transferUid;
    }

    public void setTransferUid(String transferUid) {
        this.transferUid = transferUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // WKResultReq(Parcel) must follow this exact sequence of one int and three strings.
        // Reordering only one side would assign each string to the wrong field.
        dest.writeInt(this.processStatus);
        dest.writeString(this.wkEid);
        dest.writeString(this.transferUid);
        dest.writeString(this.remark);
    }

    /**
     * Leaves status at 0, which is outside the 1 to 3 codes listed on the field, and leaves every
     * string null until the setters run.
     */
    public WKResultReq() {
    }

    protected WKResultReq(Parcel in) {
        this.processStatus = in.readInt();
        this.wkEid = in.readString();
        this.transferUid = in.readString();
        this.remark = in.readString();

    }

    public static final Parcelable.Creator<WKResultReq> CREATOR = new Parcelable.Creator<WKResultReq>() {
        @Override
        public WKResultReq createFromParcel(Parcel source) {
            return new WKResultReq(source);
        }

        @Override
        public WKResultReq[] newArray(int size) {
            return new WKResultReq[size];
        }
    };
}
