/*
 * Extends PagingReq with two filter strings and makes the whole request Parcelable. It writes its
 * own strings first and then writes the inherited cid and cnum itself, without calling a parent
 * writeToParcel.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerConditionPagingReq extends PagingReq implements Parcelable {

    //资产分层
    private String assetType;

    //股票编号
    private String stockNum;

    /**
     * Leaves both filter strings null, so only the paging values are set.
     */
    public CustomerConditionPagingReq(int cid, int cnum) {
        super(cid, cnum);
    }

    public CustomerConditionPagingReq(int cid, int cnum, String assetType,String stockNum) {
        super(cid, cnum);
        this.assetType = assetType;
        this.stockNum = stockNum;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    @Override
    public String toString() {
        // Lists only the two filter strings; cid and cnum do not appear in the output.
        return "CustomerConditionPagingReq{" +
                "assetType='" + assetType + '\'' +
                ", stockNum='" + stockNum + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.assetType);
        dest.writeString(this.stockNum);
        dest.writeInt(this.cid);
        dest.writeInt(this.cnum);
    }

    /**
     * Reads in the write order: assetType, stockNum, cid, cnum. The inherited cid and cnum are
     * assigned directly here, after the implicit parent constructor has run.
     */
    protected CustomerConditionPagingReq(Parcel in) {
        this.assetType = in.readString();
        this.stockNum = in.readString();
        this.cid = in.readInt();
        this.cnum = in.readInt();
    }

    public static final Creator<CustomerConditionPagingReq> CREATOR = new Creator<CustomerConditionPagingReq>() {
        @Override
        public CustomerConditionPagingReq createFromParcel(Parcel source) {
            return new CustomerConditionPagingReq(source);
        }

        @Override
        public CustomerConditionPagingReq[] newArray(int size) {
            return new CustomerConditionPagingReq[size];
        }
    };
}
