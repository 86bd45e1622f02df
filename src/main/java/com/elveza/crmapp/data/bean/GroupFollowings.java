/*
 * Describes one followed user inside a group: ids and names as strings, a numeric user type and
 * two boolean flags. Instances start empty and are filled through setters. writeToParcel and the
 * protected Parcel constructor exchange the six fields in one fixed order: strings, one int, then
 * two bytes for the booleans. CREATOR uses that constructor when the framework restores the
 * object.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分组中的关注用户数据实体
 */

public class GroupFollowings implements Parcelable {

    private String userId;
    private String nickName;
    private int userType;
    private String certificateNo;
    private boolean authenticated;
    private boolean followed;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as a single byte, 1 for true and 0 for false, so the sequence of
     * writes here matches the reads in the Parcel constructor one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeInt(this.userType);
        dest.writeString(this.certificateNo);
        dest.writeByte(this.authenticated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
    }

    public GroupFollowings() {
    }

    /**
     * Reads the fields in the order they were written. Any nonzero byte counts as true, so
     * authenticated and followed come back as written from writeToParcel's 1 or 0.
     */
    protected GroupFollowings(Parcel in) {
        this.userId = in.readString();
        this.nickName = in.readString();
        this.userType = in.readInt();
        this.certificateNo = in.readString();
        this.authenticated = in.readByte() != 0;
        this.followed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GroupFollowings> CREATOR = new Parcelable.Creator<GroupFollowings>() {
        @Override
        public GroupFollowings createFromParcel(Parcel source) {
            return new GroupFollowings(source);
        }

        @Override
        public GroupFollowings[] newArray(int size) {
            return new GroupFollowings[size];
        }
    };

    /**
     * Includes certificateNo alongside every other field in the returned string.
     */
    @Override
    public String toString() {
        return "GroupFollowings{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userType=" + userType +
                ", certificateNo='" + certificateNo + '\'' +
                ", authenticated=" + authenticated +
                ", followed=" + followed +
                '}';
    }
}
