/*
 * A paging request that adds remindType and templateEid to the cid and cnum it inherits from
 * PagingReq, and can be parcelled. The public constructor passes cid and cnum to PagingReq's
 * constructor, while the Parcel constructor reads the two own fields and then assigns cid and cnum
 * directly. Writing and reading share one order: remindType, templateEid, cid, cnum.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能： 提醒分页请求
 */

public class RemindPagingReq extends PagingReq implements Parcelable {
    private int remindType;
    private int templateEid;

    public RemindPagingReq(int cid, int cnum,int remindType,int templateEid) {
        super(cid, cnum);
        this.remindType = remindType;
        this.templateEid = templateEid;
    }
    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    /**
     * The templateEid accessors are spelled getTEMPLATEEID/setTEMPLATEEID, and callers must use
     * those names.
     */
    public int getTEMPLATEEID() {
        return templateEid;
    }

    public void setTEMPLATEEID(int templateEid) {
        this.templateEid = templateEid;
    }

    @Override
    public String toString() {
        return "RemindPagingReq{" +
                "cid=" + cid +
                ", remindType=" + remindType +
                ", cnum=" + cnum +
                ", templateEid=" + templateEid +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited cid and cnum go last in the parcel, and RemindPagingReq(Parcel) must read
        // them last too.
        dest.writeInt(this.remindType);
        dest.writeInt(this.templateEid);
        dest.writeInt(this.cid);
        dest.writeInt(this.cnum);
    }

    /**
     * There is no explicit super call here, so PagingReq's no-argument constructor runs before the
     * fields are read from the parcel.
     */
    protected RemindPagingReq(Parcel in) {
        this.remindType = in.readInt();
        this.templateEid = in.readInt();
        this.cid = in.readInt();
        this.cnum = in.readInt();
    }

    public static final Parcelable.Creator<RemindPagingReq> CREATOR = new Parcelable.Creator<RemindPagingReq>() {
        @Override
        public RemindPagingReq createFromParcel(Parcel source) {
            return new RemindPagingReq(source);
        }

        @Override
        public RemindPagingReq[] newArray(int size) {
            return new RemindPagingReq[size];
        }
    };
}
