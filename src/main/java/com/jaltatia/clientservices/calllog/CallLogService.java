package com.jaltatia.clientservices.calllog;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The CallLogService is used to manage entries for the call log. It also allows for the centralization
 * of call log entries to add specific categorization, such as ignoring certain incoming call numbers
 * or ensuring call log entries recognize incoming call events within a single incoming call.
 * 
 * <h6>Threads and Locking</h6>
 *
 * The CallLogService interface is thread safe
 * 
 *
 */
public interface CallLogService {
    /*   
     * Get the call logs
     * 
     * @return the call logs
     */
    public List<CallLogItem> getCallLogs();
	 
	/**
	 * Add the call log item(s) to the service
	 * 
	 * @param callLogItems the call log items to add
	 * @param handler the completion handler
	 */
	public void addCallLogs(List<CallLogItem> callLogItems, CallLogCompletionHandler handler);
	 
	/**
	 * Remove the call log item from the service
	 * 
	 * @param callLogItems the call log items to remove
	 * @param handler the completion handler
	 */
	public void removeCallLogs(List<CallLogItem> callLogItems, CallLogCompletionHandler handler);
	
	 /**
     * Remove all CallLogItem from the service.
     * 
     * @param handler the completion handler
     */
     public void removeAllCallLogs(CallLogCompletionHandler handler); 
    
    /**
     * Resynchronize the call logs so that the call logs and directory contacts match
     * 
     * This is typically done when the provider like Jaltatia Communication Manager or CCMS server
     * implements immediate updates to the call logs, and the call logs need to be 
     * resynchronized (due to a user name change, for example).
     * 
     * @param handler the completion handler
     */
    public void resynchronizeCallLogs(CallLogCompletionHandler handler);
    
	/**
	 * Create a call log item
	 *
	 * @param remoteNumber the remote number associated with this call log item.
	 * @param lineAppearanceOwner the user to whose line appearance this call log item is associated.
	 * @param subject the subject associated with this call
	 * @param startDate the start date and time associated with this call
	 * @param endDate the end date and time associated with this call
	 * @param callLogSource who initiated this call
	 * @param callLogAction the action that occurred on this call
	 * @param isConference whether this item is a conference
	 * @param isIgnored whether this item was ignored
	 * @param isPrivate whether the caller id was private
	 * @param remoteParticipants any specific remote participants associated with this call
	 * @param callEvents any call events associated with this call
	 * @param properties provider specific properties associated with this call.
	 * 
	 * @return a call log item
	 */
	public CallLogItem createCallLogItem (String remoteNumber, 
														String lineAppearanceOwner,
														String subject,
														Date startDate,
														Date endDate,
														CallLogSourceType callLogSource,
														CallLogActionType callLogAction,
														boolean isConference,
														boolean isIgnored,
														boolean isPrivate,
														List<CallLogParticipant> remoteParticipants,
														List<CallLogItem> callEvents,
														Map<String,String> properties) ;
	
	
    /**
     * Create a remote participant
     *
     * @param displayName the display name for this remote party, if known; otherwise null.
     * @param remoteAddress the call address for this remote party, if known; otherwise null.
     * @param remoteNumber the call number for this remote party, if known; otherwise null.
     * @param enterTime the time the party entered the call, if known; otherwise null.
     * @param leaveTime the time the party left the call, if known; otherwise null.
     * @param isModerator if the party is the call's moderator. For conferences, 
     * This is not available for ad-hoc conferences. It must be available except learning conferences for insured conferences.
     * @param sourceType Source of the participant.
     * 
     * @return a remote participant
     */
    public CallLogParticipant createCallLogRemoteParticipant (String displayName,
                                                        String remoteAddress,
                                                        String remoteNumber,
                                                        Date enterTime,
                                                        Date leaveTime,
                                                        boolean isModerator,
                                                        CallLogAddressSourceType sourceType);
	 
	/**
	 * Add a listener to this CallLogService
	 * 
	 * @param listener the call log service listener to add
	 */    
	public void addListener(CallLogServiceListener listener);
	
	/**
	  * Remove a listener from this CallLogService
	 * 
	 * @param listener the call log service listener to remove 
	  */
	public void removeListener(CallLogServiceListener listener);
}
