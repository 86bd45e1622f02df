/*
 * A parcelable request carrying two user id strings, loginuserid and lookupuserid. It is set at
 * construction or through setters and parcelled as two strings in that order.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonasUserInfoReq implements Parcelable {

	private String loginuserid;
	private String lookupuserid;

	@Override public String toString() {
		return "PersonasUserInfoReq{" +
				"loginuserid='" + loginuserid + '\'' +
				", lookupuserid='" + lookupuserid + '\'' +
				'}';
	}

	/**
	 * Takes the logged-in id first and the looked-up id second. Passing them the other way round
	 * silently swaps their roles, since both are plain strings.
	 */
	public PersonasUserInfoReq(String loginuserid, String lookupuserid) {
		this.loginuserid = loginuserid;
		this.lookupuserid = lookupuserid;
	}

	public String getLoginuserid() {
		return loginuserid;
	}

	public void setLoginuserid(String loginuserid) {
		this.loginuserid = loginuserid;
	}

	public String getLookupuserid() {
		return lookupuserid;
	}

	public void setLookupuserid(String lookupuserid) {
		this.lookupuserid = lookupuserid;
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Writes loginuserid before lookupuserid. The Parcel constructor reads them positionally in
	 * the same order.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.loginuserid);
		dest.writeString(this.lookupuserid);
	}

	/**
	 * Rebuilds both ids from the Parcel. A null written by the sender reads back as null.
	 */
	protected PersonasUserInfoReq(Parcel in) {
		this.loginuserid = in.readString();
		this.lookupuserid = in.readString();
	}

	public static final Parcelable.Creator<PersonasUserInfoReq> CREATOR = new Parcelable.Creator<PersonasUserInfoReq>() {
		@Override public PersonasUserInfoReq createFromParcel(Parcel source) {return new PersonasUserInfoReq(source);}

		@Override public PersonasUserInfoReq[] newArray(int size) {return new PersonasUserInfoReq[size];}
	};
}
