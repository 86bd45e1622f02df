/*
 * Holds one set of ranking figures for a manager record and can be passed between Android
 * components inside a Parcel. writeToParcel writes the fields in a fixed order (four strings, one
 * int, two strings), and the Parcel constructor reads them back in exactly that order. CREATOR
 * sends unparcelling through that constructor. Every figure except serviceCustNum is kept as a
 * String, so no number is parsed or formatted here.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankInfo implements Parcelable{
    private String monthJYJRank;
    private String productMonthSaleVoL;
    private String monthJYJ;
    private String monthJYJBeatRate;
    private int    serviceCustNum;
    private String realName;
    private String managerEid;

    @Override
    public String toString() {
        return "RankInfo{" +
                "monthJYJRank='" + monthJYJRank + '\'' +
                ", productMonthSaleVoL='" + productMonthSaleVoL + '\'' +
                ", monthJYJ='" + monthJYJ + '\'' +
                ", monthJYJBeatRate='" + monthJYJBeatRate + '\'' +
                ", serviceCustNum=" + serviceCustNum +
                ", realName='" + realName + '\'' +
                ", managerEid='" + managerEid + '\'' +
                '}';
    }

    public String getManagerEid() {
        return managerEid;
    }

    public void setManagerEid(String managerEid) {
        this.managerEid = managerEid;
    }

    public int getServiceCustNum() {
        return serviceCustNum;
    }

    public void setServiceCustNum(int serviceCustNum) {
        this.serviceCustNum = serviceCustNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }


    /**
     * Accessor names keep the field's lowercase first letter (getmonthJYJRank, not
     * getMonthJYJRank), so callers must use these exact spellings.
     */
    public String getmonthJYJRank() {
        return monthJYJRank;
    }

    public void setmonthJYJRank(String monthJYJRank) {
        this.monthJYJRank = monthJYJRank;
    }

    public String getproductMonthSaleVoL() {
        return productMonthSaleVoL;
    }

    public void setproductMonthSaleVoL(String productMonthSaleVoL) {
        this.productMonthSaleVoL = productMonthSaleVoL;
    }

    public String getmonthJYJ() {
        return monthJYJ;
    }

    public void setmonthJYJ(String monthJYJ) {
        this.monthJYJ = monthJYJ;
    }

    public String getmonthJYJBeatRate() {
        return monthJYJBeatRate;
    }

    public void setmonthJYJBeatRate(String monthJYJBeatRate) {
        this.monthJYJBeatRate = monthJYJBeatRate;
    }

    /**
     * Leaves every String field null and serviceCustNum at 0 until setters or the Parcel
     * constructor fill them.
     */
    public RankInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: it must match the read order in RankInfo(Parcel)
        // field for field, or every later read picks up the wrong value.
        dest.writeString(this.monthJYJRank);
        dest.writeString(this.productMonthSaleVoL);
        dest.writeString(this.monthJYJ);
        dest.writeString(this.monthJYJBeatRate);
        dest.writeInt(this.serviceCustNum);
        dest.writeString(this.realName);
        dest.writeString(this.managerEid);
    }

    /**
     * Rebuilds an instance by reading in the same sequence writeToParcel used; a String written as
     * null reads back as null.
     */
    protected RankInfo(Parcel in) {
        this.monthJYJRank = in.readString();
        this.productMonthSaleVoL = in.readString();
        this.monthJYJ = in.readString();
        this.monthJYJBeatRate = in.readString();
        this.serviceCustNum = in.readInt();
        this.realName = in.readString();
        this.managerEid = in.readString();
    }

    /**
     * The Parcel API finds this static field to recreate RankInfo objects; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<RankInfo> CREATOR = new Parcelable.Creator<RankInfo>() {
        @Override
        public RankInfo createFromParcel(Parcel source) {
            return new RankInfo(source);
        }

        @Override
        public RankInfo[] newArray(int size) {
            return new RankInfo[size];
        }
    };

}
