/*
 * Extends PvlmBean with a numeric customer id, a customer name and a latest contact time string,
 * and makes them Parcelable. The parent's data is written and read before these three fields.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

public class CustCallRecord extends PvlmBean implements Parcelable {
    //客户ID
    private long custId;
    //客户名称
    private String custName;
    //最新联系时间
    private String contactTime;

    @Override
    public String toString() {
        // custId is printed inside quotes even though it is a long. cid is inherited and is
        // printed after the class's own fields.
        return "CustCallRecord{" +
                "custId='" + custId + '\'' +
                ", custName='" + custName + '\'' +
                ", contactTime='" + contactTime + '\'' +
                ", cid=" + cid +
                '}';
    }

    public CustCallRecord(long custId, String custName, String contactTime) {
        this.custId = custId;
        this.custName = custName;
        this.contactTime = contactTime;
    }

    /**
     * super(in) reads the parent's part of the Parcel. The three own fields are then taken from
     * the arguments rather than read, so any of this record's own values that follow in that
     * Parcel are not consumed here.
     */
    public CustCallRecord(Parcel in,long custId, String custName,
                          String contactTime) {
        super(in);
        this.custId = custId;
        this.custName = custName;
        this.contactTime = contactTime;
    }

    public long getCustId() {
        return custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getContactTime() {
        return contactTime;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent's data first, then custId, custName and contactTime. The Parcel
        // constructor below reads in the same sequence and with the same types.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.custId);
        dest.writeString(this.custName);
        dest.writeString(this.contactTime);
    }

    public CustCallRecord() {
    }

    protected CustCallRecord(Parcel in) {
        super(in);
        this.custId = in.readLong();
        this.custName = in.readString();
        this.contactTime = in.readString();
    }

    public static final Creator<CustCallRecord> CREATOR = new Creator<CustCallRecord>() {
        @Override
        public CustCallRecord createFromParcel(Parcel source) {
            return new CustCallRecord(source);
        }

        @Override
        public CustCallRecord[] newArray(int size) {
            return new CustCallRecord[size];
        }
    };

}
