package com.jaltatia.clientservices.presence;

/**
 * The <code>PresenceService</code> interface represents Presence Service 
 */
public interface PresenceService
{
    /**
     * @return <code>true</code> if presence service is configured
     */
    public boolean isServiceConfigured();
    
    /**
     * @return <code>true</code> if service is available or <code>false</code>
     */
    public boolean isServiceAvailable();

    /**
     * @param listener Listener to be informed about Presence Service lifecycle
     */
    public void addListener(PresenceServiceListener listener);
    
    /**
     * @param listener Listener to be removed
     */
    public void removeListener(PresenceServiceListener listener);
    
    /**
     * @return Returns the current self presence.
     */
    public Presence getSelfPresence();
    
    /**
     * @param presence Presence to be published
     */
    public void publishPresence(Presence presence);
    
    /**
     * @return Send All Calls on Do Not Disturb setting
     */
    public boolean getSendAllCallsOnDoNotDisturb();
    
    /**
     * @param mute Send All Calls on Do Not Disturb setting
     */
    public void setSendAllCallsOnDoNotDisturb(boolean mute);
    
    /**
     * @return Inactivity timeout after which the user goes to {@link PresenceState#AWAY} automatically.
     */
    public long getAutoAwayTimeout();

    /**
     * @param minutes Inactivity timeout after which the user goes to {@link PresenceState#AWAY} automatically.
     */
    public void setAutoAwayTimeout(long minutes);
    
    /**
     * Creates and returns a new subscription to a presence list
     * @return new subscription
     */
    public PresenceListSubscription createPresenceListSubscription();

    /**
     * Releases a PresenceListSubscription object
     * 
     * @param subscription subscription to release
     */
    public void removePresenceListSubscription(
            PresenceListSubscription subscription);
    
}
