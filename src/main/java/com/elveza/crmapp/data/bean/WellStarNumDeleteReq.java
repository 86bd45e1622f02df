/*
 * Wraps one number string as a Parcelable delete request, in the same shape as the heartbeat
 * request. The string is passed through the constructor or the setter. It is moved on its own
 * through writeToParcel and through the Parcel constructor that CREATOR calls.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * wellstar小号删除
 */

public class WellStarNumDeleteReq implements Parcelable {

    /**
     * wellstarNo : 小号号码
     */

    private String wellstarNo;

    public String getWellstarNo() {
        return wellstarNo;
    }

    public void setWellstarNo(String wellstarNo) {
        this.wellstarNo = wellstarNo;
    }

    public WellStarNumDeleteReq(String wellstarNo) {
        this.wellstarNo = wellstarNo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wellstarNo);
    }

    /**
     * With this no-argument constructor the field stays null until setWellstarNo is called. A null
     * value comes back as null after the parcel round trip.
     */
    public WellStarNumDeleteReq() {
    }

    protected WellStarNumDeleteReq(Parcel in) {
        this.wellstarNo = in.readString();
    }

    public static final Parcelable.Creator<WellStarNumDeleteReq> CREATOR = new Parcelable.Creator<WellStarNumDeleteReq>() {
        @Override
        public WellStarNumDeleteReq createFromParcel(Parcel source) {
            return new WellStarNumDeleteReq(source);
        }

        @Override
        public WellStarNumDeleteReq[] newArray(int size) {
            return new WellStarNumDeleteReq[size];
        }
    };
}
