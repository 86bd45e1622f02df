/*
 * A parcelable request holding two identifier strings, followingId and groupEid. It can be filled
 * through the two-argument constructor or through the no-argument constructor plus setters. The
 * Parcel form is two strings, read back in the order they were written.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ModifyGroupRelationsReq implements Parcelable {

	private String followingId;
	private String groupEid;

	public ModifyGroupRelationsReq(String followingId, String groupEid) {
		this.followingId = followingId;
		this.groupEid = groupEid;
	}

	public String getFollowingId() {
		return followingId;
	}

	public void setFollowingId(String followingId) {
		this.followingId = followingId;
	}

	public String getGroupEid() {
		return groupEid;
	}

	public void setGroupEid(String groupEid) {
		this.groupEid = groupEid;
	}

	@Override public String toString() {
		return "ModifyGroupRelationsReq{" +
				"followingId='" + followingId + '\'' +
				", groupEid='" + groupEid + '\'' +
				'}';
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Writes followingId first and groupEid second. The Parcel constructor depends on this order,
	 * so swapping it would exchange the two values on the receiving side.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.followingId);
		dest.writeString(this.groupEid);
	}

	/**
	 * Leaves both fields null until the setters are called.
	 */
	public ModifyGroupRelationsReq() {
	}

	/**
	 * A null string written on the other side reads back as null.
	 */
	protected ModifyGroupRelationsReq(Parcel in) {
		this.followingId = in.readString();
		this.groupEid = in.readString();
	}

	public static final Parcelable.Creator<ModifyGroupRelationsReq> CREATOR = new Parcelable.Creator<ModifyGroupRelationsReq>() {
		@Override public ModifyGroupRelationsReq createFromParcel(Parcel source) {return new ModifyGroupRelationsReq(source);}

		@Override public ModifyGroupRelationsReq[] newArray(int size) {return new ModifyGroupRelationsReq[size];}
	};
}
