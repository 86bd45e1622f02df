/*
 * A parcelable response holding five strings and an array of BankChannel objects. It has getters
 * and setters, with the mid field exposed as getMId and setMId. The five strings are parcelled
 * first in declaration order and the bank array last as a typed array. The Parcel constructor
 * rebuilds that array through BankChannel.CREATOR, so BankChannel must be Parcelable for a round
 * trip.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class QRCodeResp implements Parcelable {

	private String photoUrl;
	private String H5OAUrl;
	private String mid;
	private String orgId;
	private String source;
	private BankChannel[] bankList;

	/**
	 * Arrays.toString prints "null" for a null bankList, and otherwise each element's own toString
	 * inside brackets.
	 */
	@Override public String toString() {
		return "QRCodeResp{" +
				"photoUrl='" + photoUrl + '\'' +
				", H5OAUrl='" + H5OAUrl + '\'' +
				", mid='" + mid + '\'' +
				", orgId='" + orgId + '\'' +
				", source='" + source + '\'' +
				", bankList=" + Arrays.toString(bankList) +
				'}';
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getH5OAUrl() {
		return H5OAUrl;
	}

	public void setH5OAUrl(String H5OAUrl) {
		this.H5OAUrl = H5OAUrl;
	}

	public String getMId() {
		return mid;
	}

	public void setMId(String mid) {
		this.mid = mid;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Returns the stored array itself. Changes made through the result are seen by this object.
	 */
	public BankChannel[] getBankList() {
		return bankList;
	}

	public void setBankList(BankChannel[] bankList) {
		this.bankList = bankList;
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.photoUrl);
		dest.writeString(this.H5OAUrl);
		dest.writeString(this.mid);
		dest.writeString(this.orgId);
		dest.writeString(this.source);
		// Passes the same flags to each element's writeToParcel. A null array is written as a
		// length of -1.
		dest.writeTypedArray(this.bankList, flags);
	}

	/**
	 * Leaves every field null, including bankList.
	 */
	public QRCodeResp() {
	}

	protected QRCodeResp(Parcel in) {
		this.photoUrl = in.readString();
		this.H5OAUrl = in.readString();
		this.mid = in.readString();
		this.orgId = in.readString();
		this.source = in.readString();
		// Reads the array written last by writeToParcel. A -1 length yields null, and otherwise
		// each non-null element is rebuilt by BankChannel.CREATOR.
		this.bankList = in.createTypedArray(BankChannel.CREATOR);
	}

	public static final Parcelable.Creator<QRCodeResp> CREATOR = new Parcelable.Creator<QRCodeResp>() {
		@Override public QRCodeResp createFromParcel(Parcel source) {return new QRCodeResp(source);}

		@Override public QRCodeResp[] newArray(int size) {return new QRCodeResp[size];}
	};
}
