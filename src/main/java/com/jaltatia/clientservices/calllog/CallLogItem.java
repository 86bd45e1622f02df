package com.jaltatia.clientservices.calllog;

import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.common.Capability;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Represents a call history item for saving to the phone's call log.
 *
 * <h6>Threads and Locking</h6>
 * The class CallLogItem is thread safe once it is returned by the Call Log Service
 * 
 *
 */
public interface CallLogItem {
	
	/**
	 * Get the local user name associated with this call log item.
	 * 
	 * @return the local user name associated with this call log item. This is not the
	 * local user's call address, but rather this is the user's name, including their 
	 * extension number, if assigned.
	 * 
	 */
	public String getLocalUserName();
	
	
	/**
     * Get the line appearance associated with this call log item.
     * 
     * @return the line appearance associated with this call log item.
     * This is typically the terminal hunt group assigned to the endpoint.
     * 
     */
    public String getLineAppearanceOwner();
	
	/**
	 * Get the remote participants associated with this call log item.
	 * 
	 * @return the remote participants associated with this call log item.
	 */
	public List<CallLogParticipant> getRemoteParticipants();
	
	/**
	 * Get the subject of this call.
	 * 
	 * @return the subject for this call
	 */
	public String getSubject();  
	
	/**
	 * Get the time the call was started.
	 * 
	 * @return the time the call was started
	 */
	public Date getStartTime();
	
	/**
	 * Get the time the call was ended.
	 * 
	 * @return the time the call was ended
	 */
	public Date getEndTime();
	
	/**
	 * Get the duration of the call.
	 * 
	 * @return the duration of the call in seconds.  Only counts between the the first dialog connect
	 * and the final dialog termination.  If there are multiple dialogs, the intermediate transitions
	 * between calls are not counted.
	 */
	public long getDurationInSeconds();  
	
	/**
	 * Get the total duration of the call, including all phases of the call.
	 * 
	 * @return the duration of the call in seconds.  This includes the time between
	 * the start of the first phase and the end of the last phase, even if there
	 * is a gap between one dialog terminating and another dialog connecting.
	 * See {@link #getStartTime()} and {@link #getEndTime()}.
	 */
	public long getTotalCallDurationInSeconds();  
	
	/**
	 * Get the source of the call log
	 * 
	 * @return the source of the call log
	 */
	public CallLogSourceType getCallLogSource();
	
	/**
	 * Get the action that triggered the call log
	 * 
	 * @return the action that triggered the call log
	 */
	public CallLogActionType getCallLogAction();
	
	/**
	 * Get whether the dialog is in fact a conference
	 * 
	 * @return true if the dialog is a conference
	 */
	public boolean isConference();
	
	/**
	 * Get whether the dialog was ignored
	 * 
	 * @return true if the dialog was ignored
	 */
	public boolean isIgnored();
	
	/**
	 * Get the remote caller id number
	 * 
	 * @return the remote caller id number
	 */
	public String getRemoteNumber();
	
	/**
	 * Get whether the caller id was private
	 * 
	 * @return true if the caller id was private
	 */
	public boolean isCallerIdPrivate();
	
	/**
	 * Get whether the redial capability was available at the end of the dialog and, if not,
	 * why not.
	 * 
	 * @return the redial capability
	 */
	public Capability getRedialCapability();
	
	/**
	 * Get provider related properties.
	 * 
	 * @return unmodifiable provider related properties
	 */
	public Map<String, String> getProperties();
	
	/**
	 * Get call events associated with this call
	 * 
	 * @return If this call includes multiple call events in one call's duration, calls can be returned
	 * for each event.  If no call events are available, an empty list will be returned.  This list is
	 * returned in order of occurrence.
	 */
	public List<CallLogItem> getCallEvents();
	
	/**
	 * Get the conference remote participants associated with this conference
	 * 
	 * @return the conference remote participants associated with this call log item.
	 * 
	 * This information is always available for the list of participants in a conference
	 * that was hosted by the local user. This information may include users who dropped from the call later.
	 * 
	 * For ad-hoc, audio-only media conference, this information is always available. For insured media conference
	 * this information may not be available for all media conferences.
	 */
	public List<CallLogParticipant> getConferenceRemoteParticipants();
	
	/**
	 * Get if there was a conference dialog associated with this call log item.
	 * 
	 * @return true if there was a conference dialog associated with this call log item.
	 */
	public boolean wasCallAConference();
	
	/**
	 * Get the call type associated with this call log item.
	 * 
	 * @return the call type associated with this call log item.
	 */
	public CallType getCallType();
	
	/**
	 * Get the portal url associated with this call log item.
	 * 
	 * @return the portal url associated with this call log item.
	 */
	public String getPortalURL();
	
	/**
	 * Get the conference id associated with this call log item.
	 * 
	 * @return the conference id associated with this call log item.
	 */
	public String getConferenceId();
	
	/**
	 * Get the conference passcode associated with this call log item.
	 * 
	 * @return the conference passcode associated with this call log item.
	 */
	public String getConferencePasscode();
	
	/**
	 * GetIsPresentationOnlymode associated with this call log item.
	 * 
	 * @return true if presentation only mode enabled.
	 */
	public boolean getIsPresentationOnlyMode();
	
	/**
	 * Get the virtual room name associated with this call log item.
	 * 
	 * @return the virtual room name associated with this call log item.
	 */
    public String getVirtualRoomName();
}
