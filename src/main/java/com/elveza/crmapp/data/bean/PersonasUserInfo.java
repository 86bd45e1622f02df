/*
 * A parcelable user record with three boolean flags and three strings. It is exposed through
 * getters and setters and printed field by field in toString. In the Parcel form each boolean
 * travels as a single byte and each string through writeString. The fields are interleaved in
 * declaration order, and the Parcel constructor reads them back in that order.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonasUserInfo implements Parcelable {

	private boolean authenticated;
	private String certificateNo;
	private boolean followed;
	private boolean follower;
	private String nickName;
	private String userType;

	@Override public String toString() {
		return "PersonasUserInfo{" +
				"authenticated=" + authenticated +
				", certificateNo='" + certificateNo + '\'' +
				", followed=" + followed +
				", follower=" + follower +
				", nickName='" + nickName + '\'' +
				", userType='" + userType + '\'' +
				'}';
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public boolean isFollower() {
		return follower;
	}

	public void setFollower(boolean follower) {
		this.follower = follower;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		// Booleans are encoded as byte 1 for true and 0 for false. The order is authenticated,
		// certificateNo, followed, follower, nickName, userType.
		dest.writeByte(this.authenticated ? (byte) 1 : (byte) 0);
		dest.writeString(this.certificateNo);
		dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
		dest.writeByte(this.follower ? (byte) 1 : (byte) 0);
		dest.writeString(this.nickName);
		dest.writeString(this.userType);
	}

	/**
	 * Leaves the booleans false and the strings null.
	 */
	public PersonasUserInfo() {
	}

	protected PersonasUserInfo(Parcel in) {
		// Any non-zero byte decodes as true, so only 0 yields false. The reads mirror the write
		// order.
		this.authenticated = in.readByte() != 0;
		this.certificateNo = in.readString();
		this.followed = in.readByte() != 0;
		this.follower = in.readByte() != 0;
		this.nickName = in.readString();
		this.userType = in.readString();
	}

	public static final Parcelable.Creator<PersonasUserInfo> CREATOR = new Parcelable.Creator<PersonasUserInfo>() {
		@Override public PersonasUserInfo createFromParcel(Parcel source) {return new PersonasUserInfo(source);}

		@Override public PersonasUserInfo[] newArray(int size) {return new PersonasUserInfo[size];}
	};
}
