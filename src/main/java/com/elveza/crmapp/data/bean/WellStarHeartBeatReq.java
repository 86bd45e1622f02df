/*
 * Wraps a single number string as a Parcelable heartbeat request. The value is set either through
 * a constructor or through setWellstarNo. writeToParcel and the Parcel constructor move just that
 * one string, which lets CREATOR rebuild the object.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * wellstar 小号记录心跳
 */

public class WellStarHeartBeatReq implements Parcelable {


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

    public WellStarHeartBeatReq(String wellstarNo) {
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
     * Leaves wellstarNo null. writeString accepts null, and readString returns it as null, so an
     * unset number still survives the round trip.
     */
    public WellStarHeartBeatReq() {
    }

    protected WellStarHeartBeatReq(Parcel in) {
        this.wellstarNo = in.readString();
    }

    public static final Parcelable.Creator<WellStarHeartBeatReq> CREATOR = new Parcelable.Creator<WellStarHeartBeatReq>() {
        @Override
        public WellStarHeartBeatReq createFromParcel(Parcel source) {
            return new WellStarHeartBeatReq(source);
        }

        @Override
        public WellStarHeartBeatReq[] newArray(int size) {
            return new WellStarHeartBeatReq[size];
        }
    };
}
