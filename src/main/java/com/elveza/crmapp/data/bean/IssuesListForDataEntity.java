/*
 * A parcelable holder for an asker name, a list of message entities and a recipient string. It is
 * built through its public constructor or rebuilt from a Parcel through CREATOR. writeToParcel and
 * the Parcel constructor must handle the three fields in the same order.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IssuesListForDataEntity implements Parcelable {

	private String askerName;
	private List<IssueListForMessageEntity> messages;
	private String to;

	public IssuesListForDataEntity(String askerName, List<IssueListForMessageEntity> messages, String to) {
		this.askerName = askerName;
		this.messages = messages;
		this.to = to;
	}

	public String getAskerName() {
		return askerName;
	}

	public void setAskerName(String askerName) {
		this.askerName = askerName;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public List<IssueListForMessageEntity> getMessages() {
		return messages;
	}

	public void setMessages(List<IssueListForMessageEntity> messages) {
		this.messages = messages;
	}

	/**
	 * Delegates to Object, so the hash is identity-based. It stays consistent with equals, which
	 * is not overridden.
	 */
	@Override public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Returns Object's default class-name-and-hash text, not the field values.
	 */
	@Override public String toString() {
		return super.toString();
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Writes askerName, then messages, then to. The Parcel constructor reads them back in exactly
	 * this order.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.askerName);
		dest.writeTypedList(this.messages);
		dest.writeString(this.to);
	}

	protected IssuesListForDataEntity(Parcel in) {
		this.askerName = in.readString();
		// A null list written by writeTypedList comes back as null here. A non-empty list comes
		// back as a new ArrayList built element by element by the entity's CREATOR.
		this.messages = in.createTypedArrayList(IssueListForMessageEntity.CREATOR);
		this.to = in.readString();
	}

	public static final Creator<IssuesListForDataEntity> CREATOR = new Creator<IssuesListForDataEntity>() {
		@Override public IssuesListForDataEntity createFromParcel(Parcel source) {return new IssuesListForDataEntity(source);}

		@Override public IssuesListForDataEntity[] newArray(int size) {return new IssuesListForDataEntity[size];}
	};
}
