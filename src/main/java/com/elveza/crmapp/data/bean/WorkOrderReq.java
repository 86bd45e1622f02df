/*
 * Builds the request for the work order lists by adding a type code, a business type and a search
 * keyword to the cid and cnum inherited from PagingReq. The constructor hands cid and cnum to the
 * parent and keeps the three strings itself. writeToParcel writes the three strings and then cid
 * and cnum directly. The protected Parcel constructor reads them back in that order for CREATOR,
 * and toString shows all five values.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工单列表/现场工单列表
 */

public class WorkOrderReq extends PagingReq implements Parcelable {


    /**
     * wktype : 工单类型  1:待操作，2：回访，3：已关闭
     * businessType : 业务类型  1:现场 2：在线
     * searchKey : 搜索关键字
     */

    private String wkType;
    /**
     * Held as strings even though the codes listed above are numbers, so a code is stored as text
     * such as "1" or "2".
     */
    private String businessType;
    private String searchKey;

    @Override
    public String toString() {
        return "WorkOrderReq{" +
                "cid=" + cid +
                ", cnum=" + cnum +
                ", wkType='" + wkType + '\'' +
                ", businessType='" + businessType + '\'' +
                ", searchKey='" + searchKey + '\'' +
                '}';
    }

    public String getWktype() {
        return wkType;
    }

    public void setWktype(String wkType) {
        this.wkType = wkType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }


    public WorkOrderReq(int cid, int cnum, String wkType, String businessType, String searchKey) {

        super(cid, cnum);
        this.wkType = wkType;
        this.businessType = businessType;
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wkType);
        dest.writeString(this.businessType);
        dest.writeString(this.searchKey);
        dest.writeInt(this.cid);
        dest.writeInt(this.cnum);
    }

    /**
     * With no arguments the strings stay null, and cid and cnum keep whatever the parent's
     * no-argument constructor gives them.
     */
    public WorkOrderReq() {
    }

    /**
     * There is no explicit super call, so the parent's no-argument constructor runs first and the
     * values read here then overwrite cid and cnum. The five reads follow the exact order used by
     * writeToParcel.
     */
    protected WorkOrderReq(Parcel in) {
        this.wkType = in.readString();
        this.businessType = in.readString();
        this.searchKey = in.readString();
        this.cid = in.readInt();
        this.cnum = in.readInt();
    }

    public static final Parcelable.Creator<WorkOrderReq> CREATOR = new Parcelable.Creator<WorkOrderReq>() {
        @Override
        public WorkOrderReq createFromParcel(Parcel source) {
            return new WorkOrderReq(source);
        }

        @Override
        public WorkOrderReq[] newArray(int size) {
            return new WorkOrderReq[size];
        }
    };
}
