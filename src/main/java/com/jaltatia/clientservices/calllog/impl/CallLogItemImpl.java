/*
 * Holds one call log record as plain fields and serves them through the CallLogItem getters, with
 * hashCode, equals and toString built over the same state. Most getters return a field directly.
 * The list and map getters wrap the stored collections in unmodifiable views. Two getters derive
 * their answers by scanning the item's own participants or flag and then each nested call event
 * one level down. Nested events are themselves CallLogItem objects, so equality and string output
 * recurse through the callEvents list.
 */
package com.jaltatia.clientservices.calllog.impl;

import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.calllog.CallLogActionType;
import com.jaltatia.clientservices.calllog.CallLogAddressSourceType;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogParticipant;
import com.jaltatia.clientservices.calllog.CallLogSourceType;
import com.jaltatia.clientservices.common.Capability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private, so other code reaches it only through the CallLogItem interface. Its collection
 * fields start as empty mutable containers, and the iterating getters rely on that.
 */
class CallLogItemImpl implements CallLogItem {

	@Override
    public String getLocalUserName()
	{
		return localUserName;
	}
    @Override  
    public String getLineAppearanceOwner()
    {
        return lineAppearanceOwner;
    }
    
	    
	@Override	   
    public List<CallLogParticipant> getRemoteParticipants()
	{
		// Collections.unmodifiableList gives a read-only view over the stored list, not a copy.
		// Callers see later changes to the field's contents but cannot add or remove entries
		// themselves.
		return Collections.unmodifiableList(remoteParticipants);
	}
	
	@Override
	public String getSubject() {
		return sessionSubject;
	}
	
	@Override
	public Date getStartTime() {
		return startTime;
	}
	
	@Override
	public Date getEndTime() {
		return endTime;
	}
	
	@Override
	public long getDurationInSeconds() {
		return durationInSeconds;
	}
	
	@Override
    public long getTotalCallDurationInSeconds()
    {
		return totalDurationInSeconds;
    }
	
	@Override
	public CallLogSourceType getCallLogSource() {
		return callLogSource;
	}
	
	@Override
	public CallLogActionType getCallLogAction() {
		return callLogAction;
	}
	
	@Override
	public boolean isConference() {
		return isConference;
	}
	
	@Override
	public boolean isIgnored() {
		return isIgnored;
	}
	
	@Override
	public String getRemoteNumber() {
		return remoteNumber;
	}
	
	@Override
	public boolean isCallerIdPrivate() {
		return isCallerIdPrivate;
	}
	
	@Override
    public Capability getRedialCapability()
    {
		return redialCapability;
    }
	
	@Override
	public Map<String,String> getProperties() {
		// Read-only view of the stored map; changes made through the field still show through it.
		return Collections.unmodifiableMap(properties);
	}
	
	@Override
	public List<CallLogItem> getCallEvents() {
		 // Same read-only view as the participant getter; events come back in whatever order the
		 // stored list holds them.
		 return Collections.unmodifiableList(callEvents);
	}
	
	@Override
    public List<CallLogParticipant> getConferenceRemoteParticipants()
	{
		// A fresh mutable list is built on every call, so callers may change it without touching
		// this item. Example: own participants A (CONFERENCE) and B (another source), plus one
		// event whose participants are [C (CONFERENCE)], yields [A, C].
		List<CallLogParticipant> callLogList = new ArrayList<CallLogParticipant>();
		//iterate though the remote participants to find participants added through a conference
		
		for (CallLogParticipant logItem : this.remoteParticipants) 
		{
			// Source type is compared by reference, so only CONFERENCE entries are kept; a
			// participant with a null source type is simply skipped.
			if (logItem.getSourceType() == CallLogAddressSourceType.CONFERENCE)
			{
				callLogList.add(logItem);
			}
		}
	
		// find call log items that indicate who was included in a conference
		
		for (CallLogItem eventItem : this.callEvents)
		{
			// Only the direct events' participants are read; an event's own nested events are not
			// visited. No duplicate check is made, so a participant present both at the top level
			// and in an event is added twice.
			for (CallLogParticipant logItem : eventItem.getRemoteParticipants()) 
			{
				if (logItem.getSourceType() == CallLogAddressSourceType.CONFERENCE)
				{
					callLogList.add(logItem);
				}
			}

		}
		
	    return callLogList;
	}
	
	@Override
    public boolean wasCallAConference()
    {
        // The item's own flag wins immediately. Otherwise the direct call events are checked in
        // order, and the first conference among them ends the scan. Example: isConference false
        // with events [plain, conference] returns true at the second event; an empty event list
        // returns false.
        if (isConference)
        {
            return true;
        }
        else
        {
            for (CallLogItem eventItem : this.callEvents)
            {
                if (eventItem.isConference())
                {
                    return true;
                }
            }            
        }
        
        return false;
    }
	
	@Override
    public CallType getCallType()
	{
	    return this.callType;
    }
	
	@Override
    public String getPortalURL()
	{
	    return this.portalURL;
    }
	
	@Override
    public String getConferenceId()
	{
	    return this.conferenceId;
    }
	
	@Override
    public String getConferencePasscode()
	{
	    return this.conferencePasscode;
    }
	
	@Override
    public String getVirtualRoomName()
	{
	    return this.virtualRoomName;
    }
	
	@Override
    public boolean getIsPresentationOnlyMode()
    {
        return isPresentationOnlyMode;
    }
	
	
		private String localUserName;
		private String lineAppearanceOwner;

		/**
		 * Initialized empty so getRemoteParticipants and getConferenceRemoteParticipants have a
		 * list to wrap or iterate when no participants are stored.
		 */
		private List<CallLogParticipant> remoteParticipants = new ArrayList<CallLogParticipant>();
		private String sessionSubject;
		private Date startTime;
		private Date endTime;
		/**
		 * Kept separately from totalDurationInSeconds; neither value is computed from startTime
		 * and endTime in this class.
		 */
		private long durationInSeconds;
		private long totalDurationInSeconds;
		
		private CallLogSourceType callLogSource;
		private CallLogActionType callLogAction;
		
		private boolean isConference;
		private boolean isIgnored;
		private String remoteNumber;
		private boolean isCallerIdPrivate;
		private Capability redialCapability;
	    
		/**
		 * Both start empty for the same reason as remoteParticipants: the getters wrap or iterate
		 * them without a null check.
		 */
		private Map<String,String> properties = new HashMap<String,String>();
		private List<CallLogItem> callEvents = new ArrayList<CallLogItem>();
		private CallType callType;
		private String conferenceId;
		private String portalURL;
		private String conferencePasscode;
		private String virtualRoomName;
	    private boolean isPresentationOnlyMode;
	
		/**
		 * Starts at 0 and no method here changes it; it still takes part in hashCode and equals,
		 * though toString leaves it out.
		 */
		private long nativeStorage = 0;
	@Override
	public int hashCode() {
		// Standard 31-multiplier accumulation over exactly the fields that equals compares, so
		// equal items get equal hashes. Null references contribute 0, long fields fold their high
		// and low 32 bits together with XOR, and booleans add 1231 or 1237, matching
		// Boolean.hashCode.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((callEvents == null) ? 0 : callEvents.hashCode());
		result = prime * result
				+ ((callLogAction == null) ? 0 : callLogAction.hashCode());
		result = prime * result
				+ ((callLogSource == null) ? 0 : callLogSource.hashCode());
		result = prime * result + (int) (durationInSeconds ^ (durationInSeconds >>> 32));
		result = prime * result + (int) (totalDurationInSeconds ^ (totalDurationInSeconds >>> 32));
		result = prime * result + ((endTime == null) ? 0 : endTime.hashCode());
		result = prime * result
				+ (isCallerIdPrivate ? 1231 : 1237);
		result = prime * result
				+ (isConference ? 1231 : 1237);
		result = prime * result + (isIgnored ? 1231 : 1237);
		result = prime * result
				+ ((localUserName == null) ? 0 : localUserName.hashCode());
		result = prime
				* result
				+ ((lineAppearanceOwner == null) ? 0 : lineAppearanceOwner
				.hashCode());
		result = prime * result + (int) (nativeStorage ^ (nativeStorage >>> 32));
		result = prime * result
				+ ((properties == null) ? 0 : properties.hashCode());
		result = prime * result
				+ ((redialCapability == null) ? 0 : redialCapability.hashCode());
		result = prime * result
				+ ((remoteNumber == null) ? 0 : remoteNumber.hashCode());
		result = prime * result
				+ ((remoteParticipants == null) ? 0 : remoteParticipants.hashCode());
		result = prime * result
				+ ((sessionSubject == null) ? 0 : sessionSubject.hashCode());
		result = prime * result
				+ ((startTime == null) ? 0 : startTime.hashCode());
		result = prime * result
				+ ((callType == null) ? 0 : callType.hashCode());
		result = prime * result
				+ ((conferenceId == null) ? 0 : conferenceId.hashCode());
		result = prime * result
				+ ((portalURL == null) ? 0 : portalURL.hashCode());
		result = prime * result
				+ ((conferencePasscode == null) ? 0 : conferencePasscode.hashCode());
		result = prime * result
				+ ((virtualRoomName == null) ? 0 : virtualRoomName.hashCode());
		result = prime * result
				+ (isPresentationOnlyMode ? 1231 : 1237);
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses instanceof rather than a class comparison, so a subclass instance may compare equal
		// when all fields match.
		if (!(obj instanceof CallLogItemImpl))
			return false;
		CallLogItemImpl other = (CallLogItemImpl) obj;
		// Lists compare element by element in order, so two items holding the same events in a
		// different order are not equal.
		if (callEvents == null) {
			if (other.callEvents != null)
				return false;
		} else if (!callEvents.equals(other.callEvents))
			return false;
		// callLogAction and callLogSource are compared by reference, while callType below goes
		// through equals.
		if (callLogAction != other.callLogAction)
			return false;
		if (callLogSource != other.callLogSource)
			return false;
		if (durationInSeconds != other.durationInSeconds)
			return false;
		if (totalDurationInSeconds != other.totalDurationInSeconds)
			return false;
		if (endTime == null) {
			if (other.endTime != null)
				return false;
		} else if (!endTime.equals(other.endTime))
			return false;
		if (isCallerIdPrivate != other.isCallerIdPrivate)
			return false;
		if (isConference != other.isConference)
			return false;
		if (isIgnored != other.isIgnored)
			return false;
		if (localUserName == null) {
			if (other.localUserName != null)
				return false;
		} else if (!localUserName.equals(other.localUserName))
			return false;
		if (lineAppearanceOwner == null) {
			if (other.lineAppearanceOwner != null)
				return false;
		} else if (!lineAppearanceOwner.equals(other.lineAppearanceOwner))
			return false;
		// Compared like any other field, so two items that differ only in this value are unequal.
		if (nativeStorage != other.nativeStorage)
			return false;
		if (properties == null) {
			if (other.properties != null)
				return false;
		} else if (!properties.equals(other.properties))
			return false;
		if (redialCapability == null) {
			if (other.redialCapability != null)
				return false;
		} else if (!redialCapability.equals(other.redialCapability))
			return false;
		if (remoteNumber == null) {
			if (other.remoteNumber != null)
				return false;
		} else if (!remoteNumber.equals(other.remoteNumber))
			return false;
		if (remoteParticipants == null) {
			if (other.remoteParticipants != null)
				return false;
		} else if (!remoteParticipants.equals(other.remoteParticipants))
			return false;
		if (sessionSubject == null) {
			if (other.sessionSubject != null)
				return false;
		} else if (!sessionSubject.equals(other.sessionSubject))
			return false;
		if (startTime == null) {
			if (other.startTime != null)
				return false;
		} else if (!startTime.equals(other.startTime))
			return false;
		if (callType == null) {
			if (other.callType != null)
				return false;
		} else if (!callType.equals(other.callType))
			return false;
		if (conferenceId == null) {
			if (other.conferenceId != null)
				return false;
		} else if (!conferenceId.equals(other.conferenceId))
			return false;
		if (portalURL == null) {
			if (other.portalURL != null)
				return false;
		} else if (!portalURL.equals(other.portalURL))
			return false;
		if (conferencePasscode == null) {
			if (other.conferencePasscode != null)
				return false;
		} else if (!conferencePasscode.equals(other.conferencePasscode))
			return false;
		if (virtualRoomName == null) {
			if (other.virtualRoomName != null)
				return false;
		} else if (!virtualRoomName.equals(other.virtualRoomName))
			return false;
		if (isPresentationOnlyMode != other.isPresentationOnlyMode)
			return false;
		return true;
	}
	@Override
	public String toString(){
		// Built from the getters rather than the fields. The output therefore includes the derived
		// conference participants and conference flag, and nested events and participants print
		// through their own toString. nativeStorage is not printed.
		return new StringBuilder()
			.append("CallLogItemImpl [")
			.append("localUserName=").append(getLocalUserName())
			.append(", lineAppearanceOwner=").append(getLineAppearanceOwner())
			.append(", remoteParticipants=").append(getRemoteParticipants())
			.append(", sessionSubject=").append(getSubject())
			.append(", startTime=").append(getStartTime())
			.append(", endTime=").append(getEndTime())
			.append(", durationInSeconds=").append(getDurationInSeconds())
			.append(", callLogSource=").append(getCallLogSource())
			.append(", callLogAction=").append(getCallLogAction())
			.append(", isConference=").append(isConference())
			.append(", isIgnored=").append(isIgnored())
			.append(", remoteNumber=").append(getRemoteNumber())
			.append(", isCallerIdPrivate=").append(isCallerIdPrivate())
			.append(", redialCapability=").append(getRedialCapability())
			.append(", properties=").append(getProperties())
			.append(", callEvents=").append(getCallEvents())
			.append(", conferenceRemoteParticipants=").append(getConferenceRemoteParticipants())
			.append(", totalCallDurationInSeconds=").append(getTotalCallDurationInSeconds())
			.append(", wasCallAConference=").append(wasCallAConference())
			.append(", calltype=").append(getCallType())
			.append(", conferenceId=").append(getConferenceId())
			.append(", portalURL=").append(getPortalURL())
			.append(", conferencePasscode=").append(getConferencePasscode())
			.append(", virtualRoomName=").append(getVirtualRoomName())
			.append(", isPresentationOnlyMode=")
			.append(getIsPresentationOnlyMode()).append("]")
			.toString();
	}
}
