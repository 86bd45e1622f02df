/*
 * Bundles extra account attributes for a customer, as strings plus one int flag, and passes them
 * between components as a Parcelable. Values are set one at a time through setters after the empty
 * constructor, and nothing checks or converts them. writeToParcel and the Parcel constructor must
 * list the nine fields in the same order, with isBuyFinancial the only one written as an int.
 * CREATOR rebuilds an instance through the protected Parcel constructor.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Extension implements Parcelable{

    /**
     * oaDate  OA到期时间
     * oaChannel  OA申请渠道
     * bankCodeString  开通的银行卡列表
     * isOpenMr  是否开通资管牛牛
     * commissionRate  近一周股民平均佣金
     * ttbStatus  金长城访问权限
     * isBuyFinancial  是否购买过理财产品
     * lastActivity 最后一次活动时间
     */

    private String oaDate;
    private String oaChannel;
    private String bankCodeString;
    private String isOpenMr;
    private String commissionRate;
    private String ttbStatus;
    /**
     * Kept as an int, unlike the string flags beside it. It defaults to 0 when never set and is
     * parcelled with writeInt rather than writeString.
     */
    private int isBuyFinancial;
    private String lastActivity;

    /**
     * Not described in the field list above; it is parcelled last, after lastActivity.
     */
    private String isOpenCYB;

    public String getIsOpenCYB() {
        return isOpenCYB;
    }

    public void setIsOpenCYB(String isOpenCYB) {
        this.isOpenCYB = isOpenCYB;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public String getOADate() {
        return oaDate;
    }

    public void setOADate(String oADate) {
        this.oaDate = oADate;
    }

    @Override
    public String toString() {
        return "Extension{" +
                "oaDate='" + oaDate + '\'' +
                ", oaChannel='" + oaChannel + '\'' +
                ", bankCodeString='" + bankCodeString + '\'' +
                ", isOpenMr='" + isOpenMr + '\'' +
                ", commissionRate='" + commissionRate + '\'' +
                ", ttbStatus='" + ttbStatus + '\'' +
                ", isBuyFinancial=" + isBuyFinancial +
                ", lastActivity='" + lastActivity + '\'' +
                ", isOpenCYB='" + isOpenCYB + '\'' +
                '}';
    }

    public String getOAChannel() {
        return oaChannel;
    }

    public void setOAChannel(String oAChannel) {
        this.oaChannel = oAChannel;
    }

    public String getBankCodeString() {
        return bankCodeString;
    }

    public void setBankCodeString(String bankCodeString) {
        this.bankCodeString = bankCodeString;
    }

    public String getIsOpenMr() {
        return isOpenMr;
    }

    public void setIsOpenMr(String isOpenMr) {
        this.isOpenMr = isOpenMr;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getTtbStatus() {
        return ttbStatus;
    }

    public void setTtbStatus(String ttbStatus) {
        this.ttbStatus = ttbStatus;
    }

    public int getIsBuyFinancial() {
        return isBuyFinancial;
    }

    public void setIsBuyFinancial(int isBuyFinancial) {
        this.isBuyFinancial = isBuyFinancial;
    }

    /**
     * Leaves every string null and isBuyFinancial at 0 until setters run.
     */
    public Extension() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: six strings, then isBuyFinancial in seventh place, then
     * lastActivity and isOpenCYB. Reading in any other order shifts values into the wrong fields
     * or reads a string where an int was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oaDate);
        dest.writeString(this.oaChannel);
        dest.writeString(this.bankCodeString);
        dest.writeString(this.isOpenMr);
        dest.writeString(this.commissionRate);
        dest.writeString(this.ttbStatus);
        dest.writeInt(this.isBuyFinancial);
        dest.writeString(this.lastActivity);
        dest.writeString(this.isOpenCYB);
    }

    /**
     * Does one read per write in writeToParcel, in the same sequence; a null string written
     * earlier comes back as null.
     */
    protected Extension(Parcel in) {
        this.oaDate = in.readString();
        this.oaChannel = in.readString();
        this.bankCodeString = in.readString();
        this.isOpenMr = in.readString();
        this.commissionRate = in.readString();
        this.ttbStatus = in.readString();
        this.isBuyFinancial = in.readInt();
        this.lastActivity = in.readString();
        this.isOpenCYB = in.readString();
    }

    public static final Parcelable.Creator<Extension> CREATOR = new Parcelable.Creator<Extension>() {
        @Override
        public Extension createFromParcel(Parcel source) {
            return new Extension(source);
        }

        @Override
        public Extension[] newArray(int size) {
            return new Extension[size];
        }
    };
}
