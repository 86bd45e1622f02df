/*
 * Holds the device and app details sent with a request and moves them between Android components
 * as a Parcelable. Callers build it in one of three ways: from all six values, from four values
 * with appType and phoneType filled with fixed strings, or empty and then filled through setters.
 * writeToParcel and the Parcel constructor handle the six strings in one fixed order. CREATOR
 * hands the Parcel constructor to the framework when the object is read back.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户的设备信息
 */

public class DeviceInfoReq implements Parcelable {

    private String appType;
    private String did;
    private String appVersion;
    private String muId;
    private String phoneName;
    private String phoneType;

    @Override
    public String toString() {
        return "DeviceInfoReq{" +
                "appType='" + appType + '\'' +
                ", did='" + did + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", muId='" + muId + '\'' +
                ", phoneName='" + phoneName + '\'' +
                ", phoneType='" + phoneType + '\'' +
                '}';
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getDID() {
        return did;
    }

    public void setDID(String did) {
        this.did = did;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMUId() {
        return muId;
    }

    public void setMUId(String muId) {
        this.muId = muId;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes appType, did, appVersion, muId, phoneName and phoneType in that order, and the Parcel
     * constructor reads them in the same order. Adding or moving a field means changing both
     * together, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appType);
        dest.writeString(this.did);
        dest.writeString(this.appVersion);
        dest.writeString(this.muId);
        dest.writeString(this.phoneName);
        dest.writeString(this.phoneType);
    }

    /**
     * Full constructor: every field is stored as given, nulls included, since writeString and
     * readString carry null through a Parcel.
     */
    public DeviceInfoReq(String appType, String did, String appVersion, String muId, String phoneName, String phoneType) {
        this.appType = appType;
        this.did = did;
        this.appVersion = appVersion;
        this.muId = muId;
        this.phoneName = phoneName;
        this.phoneType = phoneType;
    }

    /**
     * Delegates to the full constructor with appType set to "1202" and phoneType set to "0", so
     * only the four device-specific values come from the caller.
     */
    public DeviceInfoReq(String did, String appVersion, String muId, String phoneName) {
        this("1202", did, appVersion, muId, phoneName, "0");
    }

    public DeviceInfoReq() {
    }

    protected DeviceInfoReq(Parcel in) {
        this.appType = in.readString();
        this.did = in.readString();
        this.appVersion = in.readString();
        this.muId = in.readString();
        this.phoneName = in.readString();
        this.phoneType = in.readString();
    }

    public static final Creator<DeviceInfoReq> CREATOR = new Creator<DeviceInfoReq>() {
        @Override
        public DeviceInfoReq createFromParcel(Parcel source) {
            return new DeviceInfoReq(source);
        }

        @Override
        public DeviceInfoReq[] newArray(int size) {
            return new DeviceInfoReq[size];
        }
    };
}
