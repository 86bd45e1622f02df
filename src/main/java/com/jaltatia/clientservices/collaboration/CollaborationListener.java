package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.conference.Participant;

import java.util.List;

/**
 * Listener interface for notification about Collaboration
 * related events.
 */
public interface CollaborationListener {
	
	/**
	 * Indicates the collaboration has started.<br>
	 * This event is issued when the user call the API for starting collaboration.<br>
	 * Right after the this call participants will receive collaboration content update.<br>
	 * When collaboration offer is accepted by the participant, receiving collaboration
	 * will be started on his machine.<br>
	 * @param collaboration the collaboration that has been started
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
	 */
	void onCollaborationStarted(Collaboration collaboration);
	
	/**
     * Indicates the collaboration has succeeded starting.
     * 
     * @param collaboration the collaboration that has been started successfully.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    void onCollaborationStartSucceeded(Collaboration collaboration);
	
	/**
	 * Indicates the collaboration has failed starting.
	 * @param collaboration the collaboration that has been started
	 * @param failure reason for the failure of the event (if any)
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
	 */
	void onCollaborationStartFailed(Collaboration collaboration, CollaborationFailure failure);
	
	/**
     * Indicates the collaboration has ended.<br>
     * This event is issued when the user call the API for ending collaboration or 
     * when collaboration is ended by network or received update is ignored by the participant.
     * @param collaboration the collaboration that has been ended
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    void onCollaborationEnded(Collaboration collaboration);
 
    /**
     * Indicates the collaboration has succeeded ending.
     * @param collaboration the collaboration that has been ended
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    void onCollaborationEndSucceeded(Collaboration collaboration);
    
    /**
     * Indicates the collaboration has failed ending.
     * @param collaboration the collaboration that has been ended
     * @param failure reason for the failure of the event (if any)
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    void onCollaborationEndFailed(Collaboration collaboration, CollaborationFailure failure);
    
	/**
	 * Indicates the collaboration features are available.
	 * @param collaboration the collaboration whose features became available
	 * <br><br><b>Parameters Complexity:</b><br>
	 * T(n) = O(1);<br>
	 * S(n) = O(1);<br>
	 */
	void onCollaborationServiceAvailable(Collaboration collaboration);
	
	/**
     * Indicates the collaboration features are unavailable.
     * @param collaboration the collaboration whose features became unavailable
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    void onCollaborationServiceUnavailable(Collaboration collaboration);
	
	/**
	 * Indicates the collaboration capabilities changed notification.
	 * @param collaboration the collaboration that has its capabilities changed
	 * <br><br><b>Parameters Complexity:</b><br>
	 * T(n) = O(1);<br>
	 * S(n) = O(1);<br>
	 */
	void onCollaborationCapabilitiesChanged(Collaboration collaboration);

    /**
     * Indicates the participant has near ended
     * @param collaboration the collaboration from which the participant was ejected
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
     */
    void onCollaborationNearEndByEject(Collaboration collaboration);
    
	/**
	 * Indicates the presenter privileges for the collaboration have changed.
	 * @param collaboration the collaboration that has its presenter privilege changed
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
	 */
	void onCollaborationPresenterPrivilegeChanged(Collaboration collaboration);
	
	/**
	 * Indicates the moderator privileges for the collaboration have changed.
	 * @param collaboration the collaboration that has its moderator privilege changed
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
	 */
	void onCollaborationModeratorPrivilegeChanged(Collaboration collaboration);

	/**
	 * Indicates that the collaboration has been initialized
	 * @param collaboration the collaboration that has been initialized 
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1);<br>
     * S(n) = O(1);<br>
	 */
	void onCollaborationInitialized(Collaboration collaboration);
    
    /**
     * Event that will be raised in order to provide participant list. 
     * @param collaboration The collaboration that is used
     * @param list The list of Participant objects representing all conference participants.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(n)<br>
     * S(n) = O(n)<br>
     */
    void onCollaborationGetParticipantsResult(Collaboration collaboration, List<Participant> list);
    
}
