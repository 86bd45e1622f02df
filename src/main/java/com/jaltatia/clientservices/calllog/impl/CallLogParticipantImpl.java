/*
 * Holds one remote participant of a call log record as plain fields behind the CallLogParticipant
 * getters. hashCode and equals are value-based over every field, and toString is built from the
 * getters. CallLogItemImpl reads getSourceType to decide which participants count as conference
 * participants.
 */
package com.jaltatia.clientservices.calllog.impl;

import com.jaltatia.clientservices.calllog.CallLogAddressSourceType;
import com.jaltatia.clientservices.calllog.CallLogParticipant;
import com.jaltatia.clientservices.contact.Contact;

import java.util.Date;

/**
 * Package-private; code outside the package sees it only as CallLogParticipant.
 */
class CallLogParticipantImpl implements CallLogParticipant {

	@Override
	public Contact getMatchingContact() {
		return matchingContact;
	}
	@Override
	public String getRemoteAddress() {
		return remoteAddress;
	}
	@Override
	public String getRemoteNumber() {
		return remoteNumber;
	}
	@Override
	public Date getEnterTime() {
		return enterTime;
	}
	@Override
	public Date getLeaveTime() {
		return leaveTime;
	}
	@Override
	public boolean isModerator() {
		return isModerator;
	}
	@Override
	public CallLogAddressSourceType getSourceType(){
		// The source type is stored under the field name providerType.
		return providerType; 
	}
	@Override
    public String getDisplayName(){
    	return displayName; 
	}
	private Contact matchingContact;
	private String remoteAddress;
	private String remoteNumber;
	private Date enterTime;
	private Date leaveTime;
	private boolean isModerator;
	private CallLogAddressSourceType providerType; 
	private String displayName;

	/**
	 * Starts at 0 and no method here changes it; it still takes part in hashCode and equals but is
	 * not printed by toString.
	 */
	private long nativeStorage = 0;
	
	
	@Override
	public int hashCode() {
		// Covers the same fields that equals compares. Nulls contribute 0, the long is folded by
		// XOR of its two halves, and the boolean adds 1231 or 1237.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((displayName == null) ? 0 : displayName.hashCode());
		result = prime * result
				+ ((enterTime == null) ? 0 : enterTime.hashCode());
		result = prime * result
				+ (isModerator ? 1231 : 1237);
		result = prime * result
				+ ((leaveTime == null) ? 0 : leaveTime.hashCode());
		// The matching contact's own hashCode feeds in, so participant equality also depends on
		// how Contact defines equals and hashCode.
		result = prime
				* result
				+ ((matchingContact == null) ? 0 : matchingContact
						.hashCode());
		result = prime * result
				+ ((providerType == null) ? 0 : providerType.hashCode());
		result = prime * result
				+ ((remoteAddress == null) ? 0 : remoteAddress.hashCode());
		result = prime * result
				+ ((remoteNumber == null) ? 0 : remoteNumber.hashCode());
		result = prime * result + (int) (nativeStorage ^ (nativeStorage >>> 32));
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof CallLogParticipantImpl))
			return false;
		CallLogParticipantImpl other = (CallLogParticipantImpl) obj;
		if (displayName == null) {
			if (other.displayName != null)
				return false;
		} else if (!displayName.equals(other.displayName))
			return false;
		if (enterTime == null) {
			if (other.enterTime != null)
				return false;
		} else if (!enterTime.equals(other.enterTime))
			return false;
		if (isModerator != other.isModerator)
			return false;
		if (leaveTime == null) {
			if (other.leaveTime != null)
				return false;
		} else if (!leaveTime.equals(other.leaveTime))
			return false;
		if (matchingContact == null) {
			if (other.matchingContact != null)
				return false;
		} else if (!matchingContact.equals(other.matchingContact))
			return false;
		// Source type is compared by reference, not through equals.
		if (providerType != other.providerType)
			return false;
		if (remoteAddress == null) {
			if (other.remoteAddress != null)
				return false;
		} else if (!remoteAddress.equals(other.remoteAddress))
			return false;
		if (remoteNumber == null) {
			if (other.remoteNumber != null)
				return false;
		} else if (!remoteNumber.equals(other.remoteNumber))
			return false;
		if (nativeStorage != other.nativeStorage)
			return false;
		return true;
	}
	@Override
	public String toString(){
		// Prints through the getters, so the matching contact appears through its own toString.
		return new StringBuilder().append("CallLogParticipantImpl [")
		.append("matchingContact=")
		.append(getMatchingContact()).append(", remoteAddress=")
		.append(getRemoteAddress()).append(", remoteNumber=")
		.append(getRemoteNumber()).append(", enterTime=")
		.append(getEnterTime()).append(", leaveTime=")
		.append(getLeaveTime()).append(", isModerator=").append(isModerator())
		.append(", sourceType=").append(getSourceType())
		.append(", displayName=").append(getDisplayName()).append("]")
		.toString();
	}

}
