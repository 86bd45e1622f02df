/*
 * Carries one Capability per collaboration feature (chat, meeting minutes, content sharing,
 * library sharing, network library, whiteboard and participant-list retrieval) as a read-only
 * snapshot. No Java code here assigns the fields, so each getter returns whatever the object held
 * when it was produced, for example by CollaborationImpl.getCapabilities through its native call.
 * A field that was never filled stays null. Because the values do not follow later changes, two
 * snapshots can be compared getter by getter to see which feature changed.
 */
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.common.Capability;

/**
 * This class represents a snapshot for all possible capabilities (supported and not supported ones).
 * The capabilities here are provided in order to allow the application to find
 * out which capability is supported or not
 * from the server in runtime. 
 * It should be noted that this snapshot may not be up to date, for getting capability in live,
 * use more specific capability method (e.g. {@link Collaboration#getContentSharingCapability()}.
 * One use case is that this snapshot can be used to detect which capability is changed by comparing
 * the previous snapshot to a new one in capability changed event ({@link CollaborationListener#onCollaborationCapabilitiesChanged(Collaboration)}.
 * 
 */
public class CollaborationCapabilities {
	/**
	 * The chat capability, pointing to the case whether the Chat
	 * is supported or not.  This object will contain the {@link CapabilityDenialReason} 
	 * if this feature is disabled or not supported.
	 */
	private Capability mChatCapability;
	
	/**
	 * The Meeting Minutes capability, pointing to the case whether the Meeting Minutes
	 * is supported or not.  This object will contain the {@link CapabilityDenialReason} 
	 * if this feature is disabled or not supported.
	 */
	private Capability mMeetingMinutesCapability;
	
	/**
	 * The content sharing capability, pointing to the case whether the Content Sharing
	 * is supported or not.  This object will contain the {@link CapabilityDenialReason} 
	 * if this feature is disabled or not supported.
	 */
	private Capability mContentSharingCapability;
	
	/**
	 * The library sharing capability, pointing to the case whether the Library Sharing
	 * is supported or not.  This object will contain the {@link CapabilityDenialReason} 
	 * if this feature is disabled or not supported.
	 */
	private Capability mLibrarySharingCapability;
	
	/**
	 * The Network Library capability, pointing to the case whether the Network Library
	 * is supported or not.  This object will contain the {@link CapabilityDenialReason} 
	 * if this feature is disabled or not supported.
	 */
	private Capability mNetworkLibraryCapability;
	
	/**
	 * The Whiteboard capability, pointing to the case whether the whiteboard
	 * is supported or not.  This object will contain the {@link CapabilityDenialReason} 
	 * if this feature is disabled or not supported.
	 */
	private Capability mWhiteboardCapability;
	
	/**
	 * The Retrieve Participant List capability, pointing to the case whether retrieving
	 * the participant list is supported or not.  This object will contain the {@link CapabilityDenialReason} 
	 * if this feature is disabled or not supported.
	 */
	private Capability mRetrieveParticipantListCapability;
	
	
	/**
	 * Gets the Whiteboard capability, pointing to the case whether the Whiteboard
	 * is supported or not.  This object will contain the {@link CapabilityDenialReason} 
	 * if this feature is disabled or not supported.
	 * @return the Whiteboard capability
	 * <br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
	 */
	public Capability getWhiteboardCapability() {
		// Returns the stored reference as is. CollaborationImpl.getWhiteboardCapability instead
		// queries the native side on every call and falls back to an INVALID_STATE denial, whereas
		// this value never refreshes.
		return  mWhiteboardCapability;
	}
	
	/**
     * Gets the Chat capability, pointing to the case whether the Chat
     * is supported or not. This object will contain the {@link CapabilityDenialReason} 
     * if this feature is disabled or not supported.
     * @return the Chat capability
     * <br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    public Capability getChatCapability() {
        // The same snapshot rule as the other getters applies, so a later chat capability change
        // is seen only by fetching a new CollaborationCapabilities or by calling
        // Collaboration.getChatCapability.
        return  mChatCapability;
    }
    
    /**
     * Gets the Meeting Minutes capability, pointing to the case whether the Meeting Minutes
     * is supported or not. This object will contain the {@link CapabilityDenialReason} 
     * if this feature is disabled or not supported.
     * @return the Meeting Minutes capability
     * <br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    public Capability getMeetingMinutesCapability() {
        // May return null if the snapshot was built without a meeting minutes entry, since the
        // field has no default other than Java's null.
        return  mMeetingMinutesCapability;
    }
    
    /**
     * Gets the Content Sharing capability, pointing to the case whether the Content Sharing
     * is supported or not. This object will contain the {@link CapabilityDenialReason} 
     * if this feature is disabled or not supported.
     * @return the Content Sharing capability
     * <br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    public Capability getContentSharingCapability() {
        // Compare this value with the one from an earlier snapshot to detect a content sharing
        // change after onCollaborationCapabilitiesChanged.
        return  mContentSharingCapability;
    }
    
    /**
     * Gets the Network Library capability, pointing to the case whether the Network Library
     * is supported or not. This object will contain the {@link CapabilityDenialReason} 
     * if this feature is disabled or not supported.
     * @return the Network Library capability
     * <br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    public Capability getNetworkLibraryCapability() {
        // Network library is distinct from library sharing: each has its own field and getter, and
        // CollaborationImpl reads them through separate native calls.
        return  mNetworkLibraryCapability;
    }
    
    /**
     * Gets the Library Sharing capability, pointing to the case whether the Library Sharing
     * is supported or not. This object will contain the {@link CapabilityDenialReason} 
     * if this feature is disabled or not supported.
     * @return the Library Sharing capability
     * <br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    public Capability getLibrarySharingCapability() {
        // Returns the library sharing entry of this snapshot. For the current value call
        // Collaboration.getLibrarySharingCapability, which returns INVALID_STATE when no native
        // object is attached.
        return  mLibrarySharingCapability;
    }
    
    /**
     * Get capability on retrieving participant list
     * @return capability on retrieving participant list.
     * <br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    public Capability  getRetrieveParticipantListCapability() {
        // Gives the participant-list retrieval capability as it was at snapshot time; check it
        // before calling Collaboration.getParticipants.
        return mRetrieveParticipantListCapability;
    }
}
