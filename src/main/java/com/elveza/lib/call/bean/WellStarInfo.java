/*
 * Holds the wellstarNo, password, dns, ip and port strings and carries them between Android
 * components as a Parcelable. The no-argument constructor and the setters build an instance
 * directly. CREATOR rebuilds one from a Parcel through the protected constructor, which reads the
 * fields in the order writeToParcel writes them.
 */
package com.elveza.lib.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WellStarInfo implements Parcelable {
    @Override
    public String toString() {
        return "WellStarInfo{" +
                "wellstarNo='" + wellstarNo + '\'' +
                ", password='" + password + '\'' +
                ", dns='" + dns + '\'' +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                '}';
    }

    private String wellstarNo;
    private String password;
    private String dns;
    private String ip;
    private String port;

    public String getWellstarNo() {
        return wellstarNo;
    }

    public void setWellstarNo(String wellstarNo) {
        this.wellstarNo = wellstarNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors travel in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel format. The Parcel constructor must read the same five
     * strings in the same order, or each value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wellstarNo);
        dest.writeString(this.password);
        dest.writeString(this.dns);
        dest.writeString(this.ip);
        dest.writeString(this.port);
    }

    public WellStarInfo() {
    }

    protected WellStarInfo(Parcel in) {
        this.wellstarNo = in.readString();
        this.password = in.readString();
        this.dns = in.readString();
        this.ip = in.readString();
        this.port = in.readString();
    }

    /**
     * The framework uses createFromParcel to unparcel one instance and newArray to build typed
     * arrays, for example when reading a list of these.
     */
    public static final Creator<WellStarInfo> CREATOR = new Creator<WellStarInfo>() {
        @Override
        public WellStarInfo createFromParcel(Parcel source) {
            return new WellStarInfo(source);
        }

        @Override
        public WellStarInfo[] newArray(int size) {
            return new WellStarInfo[size];
        }
    };
}
