/*
 * Groups a long customer id with eleven string fields and carries them between Android components
 * through the Parcelable protocol. An instance is filled in one of three ways: by the all-fields
 * constructor, by the no-argument constructor followed by setters, or rebuilt from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor share one fixed field order, so the
 * two must always change together.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No field is checked. Nulls and empty strings are stored as given, and the date, time and state
 * strings are kept in whatever format the caller supplies; nothing here parses them.
 */
public class CommunicationRecordReq implements Parcelable {
    /**
     * A primitive long, so an unset id reads as 0 rather than null. It is also the first value in
     * the parcel layout and the only one written with writeLong.
     */
    private long custId;
    private String commContent;
    /**
     * Kept as a plain string like the other date and time fields. Callers on both sides must agree
     * on its format, because this class never parses it.
     */
    private String commTime;
    private String commResult;
    private String appointmentDate;
    private String appointmentTime;
    private String appointmentAddr;
    private String visitContent;
    private String visitRecord;
    private String contactEid;
    private String managerEid;
    private String visitState;

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order. String values appear inside single quotes,
        // so a null string shows as 'null', for example commResult='null'.
        return "CommunicationRecordReq{"
                + "custId=" + custId
                + ", commContent='" + commContent + '\''
                + ", commTime='" + commTime + '\''
                + ", commResult='" + commResult + '\''
                + ", appointmentDate='" + appointmentDate + '\''
                + ", appointmentTime='" + appointmentTime + '\''
                + ", appointmentAddr='" + appointmentAddr + '\''
                + ", visitContent='" + visitContent + '\''
                + ", visitRecord='" + visitRecord + '\''
                + ", contactEid='" + contactEid + '\''
                + ", managerEid='" + managerEid + '\''
                + ", visitState='" + visitState + '\''
                + '}';
    }

    public long getCustId() {
        return custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }

    public String getCommContent() {
        return commContent;
    }

    public void setCommContent(String commContent) {
        this.commContent = commContent;
    }

    public String getCommTime() {
        return commTime;
    }

    public void setCommTime(String commTime) {
        this.commTime = commTime;
    }

    public String getCommResult() {
        return commResult;
    }

    public void setCommResult(String commResult) {
        this.commResult = commResult;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getAppointmentAddr() {
        return appointmentAddr;
    }

    public void setAppointmentAddr(String appointmentAddr) {
        this.appointmentAddr = appointmentAddr;
    }

    public String getVisitContent() {
        return visitContent;
    }

    public void setVisitContent(String visitContent) {
        this.visitContent = visitContent;
    }

    public String getVisitRecord() {
        return visitRecord;
    }

    public void setVisitRecord(String visitRecord) {
        this.visitRecord = visitRecord;
    }


    public String getContactEid() {
        return contactEid;
    }

    public void setContactEid(String contactEid) {
        this.contactEid = contactEid;
    }

    public String getManagerEid() {
        return managerEid;
    }

    public void setManagerEid(String managerEid) {
        this.managerEid = managerEid;
    }

    public String getVisitState() {
        return visitState;
    }

    public void setVisitState(String visitState) {
        this.visitState = visitState;
    }

    /**
     * Assigns each argument to the field of the same name without checks. Eleven of the parameters
     * are Strings, so passing two of them in swapped positions still compiles, and callers must
     * follow this exact order.
     */
    public CommunicationRecordReq(long custId, String commContent,
                                  String commTime, String commResult,
                                  String appointmentDate, String appointmentTime,
                                  String appointmentAddr, String visitContent,
                                  String visitRecord, String contactEid,
                                  String managerEid, String visitState) {
        this.custId = custId;
        this.commContent = commContent;
        this.commTime = commTime;
        this.commResult = commResult;
        this.appointmentDate = appointmentDate;
        this.appointmentTime = appointmentTime;
        this.appointmentAddr = appointmentAddr;
        this.visitContent = visitContent;
        this.visitRecord = visitRecord;
        this.contactEid = contactEid;
        this.managerEid = managerEid;
        this.visitState = visitState;
    }

    /**
     * Leaves custId at 0 and every string null until the setters fill them.
     */
    public CommunicationRecordReq() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the long first, then the eleven strings. The Parcel constructor reads in this
        // same order. A field added, removed or moved here must be mirrored there, or every later
        // value lands in the wrong field.
        dest.writeLong(this.custId);
        dest.writeString(this.commContent);
        dest.writeString(this.commTime);
        dest.writeString(this.commResult);
        dest.writeString(this.appointmentDate);
        dest.writeString(this.appointmentTime);
        dest.writeString(this.appointmentAddr);
        dest.writeString(this.visitContent);
        dest.writeString(this.visitRecord);
        dest.writeString(this.contactEid);
        dest.writeString(this.managerEid);
        dest.writeString(this.visitState);
    }

    protected CommunicationRecordReq(Parcel in) {
        // Reads the values back in exactly the order writeToParcel wrote them. readString returns
        // null for a string written as null, so nulls survive the round trip.
        this.custId = in.readLong();
        this.commContent = in.readString();
        this.commTime = in.readString();
        this.commResult = in.readString();
        this.appointmentDate = in.readString();
        this.appointmentTime = in.readString();
        this.appointmentAddr = in.readString();
        this.visitContent = in.readString();
        this.visitRecord = in.readString();
        this.contactEid = in.readString();
        this.managerEid = in.readString();
        this.visitState = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel. Its newArray returns an array
     * of the requested size with every slot null.
     */
    public static final Creator<CommunicationRecordReq> CREATOR = new Creator<CommunicationRecordReq>() {
        @Override
        public CommunicationRecordReq createFromParcel(Parcel source) {
            return new CommunicationRecordReq(source);
        }

        @Override
        public CommunicationRecordReq[] newArray(int size) {
            return new CommunicationRecordReq[size];
        }
    };
}
