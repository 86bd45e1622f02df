/*
 * A parcelable record of nine string fields and three ints: an account id, a name, photo and video
 * reject reasons with notes, f7, f9, f10 and currentStep. The no-argument constructor leaves the
 * strings null and the ints 0. The Parcel form writes the first six strings, then f7, f9, f10 as
 * ints, then currentStep. The protected constructor reads back in that exact sequence. toString
 * prints each field except currentStep, so that value does not appear in logged output.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProcessDetail implements Parcelable {
    private String cuacctId, custName;
    private String photoRejectReason, photoRejectReasonNote, videoRejectReason, videoRejectReasonNote;
    /**
     * Plain ints, so a new instance holds 0 in each until a setter or Parcel read supplies a
     * value.
     */
    private int f7, f9, f10;

    private String currentStep;

    /**
     * Builds the text from the first nine fields in declaration order. currentStep is not
     * included.
     */
    @Override public String toString() {
        return "ProcessDetail{" +
                "cuacctId='" + cuacctId + '\'' +
                ", custName='" + custName + '\'' +
                ", photoRejectReason='" + photoRejectReason + '\'' +
                ", photoRejectReasonNote='" + photoRejectReasonNote + '\'' +
                ", videoRejectReason='" + videoRejectReason + '\'' +
                ", videoRejectReasonNote='" + videoRejectReasonNote + '\'' +
                ", f7=" + f7 +
                ", f9=" + f9 +
                ", f10=" + f10 +
                '}';
    }

    public String getCuacctId() {
        return cuacctId;
    }

    public void setCuacctId(String cuacctId) {
        this.cuacctId = cuacctId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getPhotoRejectReason() {
        return photoRejectReason;
    }

    public void setPhotoRejectReason(String photoRejectReason) {
        this.photoRejectReason = photoRejectReason;
    }

    public String getPhotoRejectReasonNote() {
        return photoRejectReasonNote;
    }

    public void setPhotoRejectReasonNote(String photoRejectReasonNote) {
        this.photoRejectReasonNote = photoRejectReasonNote;
    }

    public String getVideoRejectReason() {
        return videoRejectReason;
    }

    public void setVideoRejectReason(String videoRejectReason) {
        this.videoRejectReason = videoRejectReason;
    }

    public String getVideoRejectReasonNote() {
        return videoRejectReasonNote;
    }

    public void setVideoRejectReasonNote(String videoRejectReasonNote) {
        this.videoRejectReasonNote = videoRejectReasonNote;
    }

    public int getF7() {
        return f7;
    }

    public void setF7(int f7) {
        this.f7 = f7;
    }

    public int getF9() {
        return f9;
    }

    public void setF9(int f9) {
        this.f9 = f9;
    }

    public int getF10() {
        return f10;
    }

    public void setF10(int f10) {
        this.f10 = f10;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Order is six strings, three ints, then currentStep. currentStep is written after the ints
     * even though it is declared last, and the reader must follow the same sequence.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cuacctId);
        dest.writeString(this.custName);
        dest.writeString(this.photoRejectReason);
        dest.writeString(this.photoRejectReasonNote);
        dest.writeString(this.videoRejectReason);
        dest.writeString(this.videoRejectReasonNote);
        dest.writeInt(this.f7);
        dest.writeInt(this.f9);
        dest.writeInt(this.f10);
        dest.writeString(this.currentStep);
    }

    /**
     * Strings stay null and ints stay 0 here.
     */
    public ProcessDetail() {}

    /**
     * Each read consumes the next value in write order. Reading an int where a string was written,
     * or the reverse, would shift every later field.
     */
    protected ProcessDetail(Parcel in) {
        this.cuacctId = in.readString();
        this.custName = in.readString();
        this.photoRejectReason = in.readString();
        this.photoRejectReasonNote = in.readString();
        this.videoRejectReason = in.readString();
        this.videoRejectReasonNote = in.readString();
        this.f7 = in.readInt();
        this.f9 = in.readInt();
        this.f10 = in.readInt();
        // Read last, matching its final position in writeToParcel.
        this.currentStep = in.readString();
    }

    public String getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * Hands the Parcel to the protected constructor and sizes typed arrays for the Parcel
     * framework.
     */
    public static final Creator<ProcessDetail> CREATOR = new Creator<ProcessDetail>() {
        @Override
        public ProcessDetail createFromParcel(Parcel source) {
            return new ProcessDetail(source);
        }

        @Override
        public ProcessDetail[] newArray(int size) {
            return new ProcessDetail[size];
        }
    };
}
