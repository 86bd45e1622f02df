/*
 * Holds a visit record's id and its recording value so that the pair can travel inside a Parcel
 * between Android components. writeToParcel and the Parcel constructor use the same order, id then
 * recording, and CREATOR rebuilds instances from that order.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitRecordReq implements Parcelable {

    /**
     * 待发起提交拜访的拜访记录的Id
     */
    private String visitId;
    /**
     * 待发起提交拜访的拜访记录的拜访录音
     */
    private String visitRecord;

    /**
     * Arguments come recording first and id second, the reverse of the field and parcel order, so
     * callers must not swap them.
     */
    public VisitRecordReq(String visitRecord, String visitId) {
        this.visitRecord = visitRecord;
        this.visitId = visitId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(visitId);
        dest.writeString(visitRecord);
    }


    protected VisitRecordReq(Parcel in) {
        visitId = in.readString();
        visitRecord = in.readString();
    }

    public static final Creator<VisitRecordReq> CREATOR = new Creator<VisitRecordReq>() {
        @Override
        public VisitRecordReq createFromParcel(Parcel source) {
            return new VisitRecordReq(source);
        }

        @Override
        public VisitRecordReq[] newArray(int size) {
            return new VisitRecordReq[size];
        }
    };


}
