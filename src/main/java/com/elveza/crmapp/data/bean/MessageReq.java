/*
 * A paging request carrying cid and cnum from PagingReq plus an osType int. It can cross component
 * boundaries as a Parcelable.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageReq extends PagingReq implements Parcelable {

	private int osType;

	public MessageReq(int cid, int cnum, int osType) {
		super(cid, cnum);
		this.osType = osType;
	}

	public int getOsType() {
		return osType;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	@Override public String toString() {
		return "MessageReq{" +
				"osType=" + osType +
				", cid=" + cid +
				", cnum=" + cnum +
				'}';
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Writes three ints as osType, cid, cnum. The inherited paging fields are written by this
	 * class, not by PagingReq.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.osType);
		dest.writeInt(this.cid);
		dest.writeInt(this.cnum);
	}

	/**
	 * Implicitly calls PagingReq's no-argument constructor, then reads the ints back in the order
	 * writeToParcel wrote them.
	 */
	protected MessageReq(Parcel in) {
		this.osType = in.readInt();
		this.cid = in.readInt();
		this.cnum = in.readInt();
	}

	public static final Creator<MessageReq> CREATOR = new Creator<MessageReq>() {
		@Override public MessageReq createFromParcel(Parcel source) {return new MessageReq(source);}

		@Override public MessageReq[] newArray(int size) {return new MessageReq[size];}
	};
}
