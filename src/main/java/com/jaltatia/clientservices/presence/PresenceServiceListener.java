package com.jaltatia.clientservices.presence;

/**
 * The <code>PresenceServiceListener</code> interface is a list of listeners
 * related to events on a service for presence. 
 *
 */
public interface PresenceServiceListener
{
    /**
     * Notifies interested parties that the service has successfully published a presence data.
     * @param service Presence service instance for which the calls has arrived.
     * @param presence The presence data that has been published to the server
     */
    public void onPresencePublishSuccessful(PresenceService service, Presence presence);
    
    /**
     * Notifies interested parties that the service could not publish the presence data.
     * @param service  Presence service instance for which the calls has arrived.
     * @param presence The presence data that failed to be delivered.
     * @param reason The reason for the failure.
     */
    public void onPresencePublishFailed(PresenceService service, Presence presence, String reason);
    
    /**
     * Notifies interested parties that the presence service has received self presence.
     * @param service Presence service instance for which the calls has arrived.
     * @param presence The self presence data received
     */
    public void onSelfPresenceReceived(PresenceService service, Presence presence);

    /**
     * This callback is made after the service went to available state.
     * @param service Presence service instance for which the calls has arrived.
     */
    public void onPresenceServiceAvailable(PresenceService service);
    
    /**
     * This callback is made after the service went to unavailable state.
     * @param service Presence service instance for which the calls has arrived.
     */
    public void onPresenceServiceUnavailable(PresenceService service);
    
}
