/*
 * Holds trade statistics for one customer on a stat date and can be parcelled. The six figures are
 * Strings stored exactly as given, so this class neither computes the monthly totals nor parses
 * numbers. The seven-argument constructor fills only the name and the six figures, leaving cid and
 * custId at 0 and statDate and asset null. writeToParcel and TradeStat(Parcel) move the eleven
 * fields in one order: an int, two strings, a long, then seven strings.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能： 交易统计的属性
 */

public class TradeStat implements Parcelable {

    /**
     * TradeStat has no superclass besides Object, so cid is its own field here; it is the first
     * value written to and read from the parcel.
     */
    private int cid;
    private String custName;
    private String statDate;

    /**
     * custId is a primitive long, so it cannot be null and defaults to 0; it is parcelled with
     * writeLong/readLong.
     */
    private long custId;
    private String asset;

    //交易量;月累计交易量;签约均;月累计签约均;交易均;月累计交易均
    private String tradeVol;
    private String monthTradeVol;
    private String qyj;
    private String monthQYJ;
    private String jyj;
    private String monthJYJ;

    /**
     * The arguments are the name followed by the six figures in field order; since every argument
     * is a String, swapping two of them still compiles and silently stores the values in the wrong
     * fields.
     */
    public TradeStat(String custName, String tradeVol, String monthTradeVol, String qyj,
                     String monthQYJ, String jyj, String monthJYJ) {
        this.custName = custName;
        this.tradeVol = tradeVol;
        this.monthTradeVol = monthTradeVol;
        this.qyj = qyj;
        this.monthQYJ = monthQYJ;
        this.jyj = jyj;
        this.monthJYJ = monthJYJ;
    }

    @Override
    public String toString() {
        return "TradeStat{" +
                "cid=" + cid +
                ", custName='" + custName + '\'' +
                ", statDate=" + statDate +
                ", custId=" + custId +
                ", asset=" + asset +
                ", tradeVol=" + tradeVol +
                ", monthTradeVol=" + monthTradeVol +
                ", qyj=" + qyj +
                ", monthQYJ=" + monthQYJ +
                ", jyj=" + jyj +
                ", monthJYJ=" + monthJYJ +
                '}';
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getStatDate() {
        return statDate;
    }

    public void setStatDate(String statDate) {
        this.statDate = statDate;
    }

    public long getCustId() {
        return custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getTradeVol() {
        return tradeVol;
    }

    public void setTradeVol(String tradeVol) {
        this.tradeVol = tradeVol;
    }

    public String getMonthTradeVol() {
        return monthTradeVol;
    }

    public void setMonthTradeVol(String monthTradeVol) {
        this.monthTradeVol = monthTradeVol;
    }

    public String getQyj() {
        return qyj;
    }

    public void setQyj(String qyj) {
        this.qyj = qyj;
    }

    public String getMonthQYJ() {
        return monthQYJ;
    }

    public void setMonthQYJ(String monthQYJ) {
        this.monthQYJ = monthQYJ;
    }

    public String getJyj() {
        return jyj;
    }

    public void setJyj(String jyj) {
        this.jyj = jyj;
    }

    public String getMonthJYJ() {
        return monthJYJ;
    }

    public void setMonthJYJ(String monthJYJ) {
        this.monthJYJ = monthJYJ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format; TradeStat(Parcel) must read the same eleven
        // fields in this exact sequence.
        dest.writeInt(this.cid);
        dest.writeString(this.custName);
        dest.writeString(this.statDate);
        dest.writeLong(this.custId);
        dest.writeString(this.asset);
        dest.writeString(this.tradeVol);
        dest.writeString(this.monthTradeVol);
        dest.writeString(this.qyj);
        dest.writeString(this.monthQYJ);
        dest.writeString(this.jyj);
        dest.writeString(this.monthJYJ);
    }

    /**
     * Leaves every String null and cid and custId at 0; use this when fields will be filled by
     * setters.
     */
    public TradeStat() {
    }

    /**
     * Reads in the order writeToParcel wrote: cid, custName, statDate, custId, then asset and the
     * six figure strings.
     */
    protected TradeStat(Parcel in) {
        this.cid = in.readInt();
        this.custName = in.readString();
        this.statDate = in.readString();
        this.custId = in.readLong();
        this.asset = in.readString();
        this.tradeVol = in.readString();
        this.monthTradeVol = in.readString();
        this.qyj = in.readString();
        this.monthQYJ = in.readString();
        this.jyj = in.readString();
        this.monthJYJ = in.readString();
    }

    public static final Parcelable.Creator<TradeStat> CREATOR = new Parcelable.Creator<TradeStat>() {
        @Override
        public TradeStat createFromParcel(Parcel source) {
            return new TradeStat(source);
        }

        @Override
        public TradeStat[] newArray(int size) {
            return new TradeStat[size];
        }
    };
}
