package com.jaltatia.clientservices.calllog;

import com.jaltatia.clientservices.contact.Contact;

import java.util.Date;

/**
 * An interface for a remote participant in a {@link CallLogItem}.
 * 
 * <h6>Threads and Locking</h6>
 * The class CallLogParticipant is thread safe once it is returned by the Call Log Service
 *
 *
 */
public interface CallLogParticipant {
    /**
     * Get the contact that matches the URI of this remote party.
     * 
     * @return the contact that matches the URI of this remote party, if available. Otherwise looks for the contact 
     * that matches the display name of this remote party (checks numbers and SIP URIs for contact matches). If no contact is 
     * found, returns null.
     */ 
    public Contact getMatchingContact();
    
    /**
     * Get the call address for this remote party, if available.
     * 
     * @return the call address for this remote party, if available.
     */
    public String getRemoteAddress();
    
    /**
     * Get the call number for this remote party, if available.
     * Provides the number/extension the party was called on.
     * 
     * @return the call number for this remote party, if available.
     */
    public String getRemoteNumber();
    
    /**
     * Get the time the party entered the call.
     * 
     * @return the time the party entered the call.
     */
    public Date getEnterTime();
    
    /**
     * Get the time the party left the call.
     * 
     * @return the time the party left the call.
     */
    public Date getLeaveTime();
    
    /**
     * Get whether the party is the call's moderator.
     * 
     * @return true if the party is the call's moderator.
     * 
     * If this Call or Conference is created by Group Call based on RCC, 
     * only the user, who has the PN_CONFERENCE_CHAIR_CODE, is designated as a moderator 
     * with "true".  
     * 
     * For conferences, This is not available for ad-hoc conferences. It must be available 
     * for insured conferences except learning conferences.
     */
    public boolean isModerator();

    /**
     * Get the type of provider for this remote party.
     * 
     * @return Types of the participant source.
     */
	public CallLogAddressSourceType getSourceType();
	
	/**
     * Get the display name of this participant. The display name is provided by the network.
     * <p>
     *
     * @return the display name
     */
    public String getDisplayName();
}
