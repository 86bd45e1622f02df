package com.jaltatia.clientservices.presence;

/**
 * The <code>PresenceListSubscriptionListener</code> interface is a list of listeners
 * related to events in the context of a presence list. 
 *
 */
public interface PresenceListSubscriptionListener
{
    /**
     * Notifies interested parties that a subscription to the contact list was successfully performed.
     * @param subscription A subscription for which a callback has arrived.
     */
    public void onPresenceListSubscriptionStarted(
        PresenceListSubscription subscription);
    
    /**
     * Notifies interested parties that the subscription to the contact list failed.
     * @param subscription A subscription for which a callback has arrived.
     * @param ex The PresenceException
     */
    public void onPresenceListSubscriptionStartFailed(
        PresenceListSubscription  subscription,
        PresenceException         ex);

    /**
     * Notifies interested parties that a presence information for one of the 
     * endpoints from the contact list arrived.
     * @param subscription A subscription for which a callback has arrived.
     * @param presence The presence information about the entry in the contact list.
     */
    public void onPresenceListSubscriptionPresenceReceived(
        PresenceListSubscription  subscription, 
        Presence                  presence);
    
    /**
     * Notifies interested parties that the subscription was closed. 
     * @param subscription A subscription for which a callback has arrived.
     * @param ex The PresenceException describing the reason
     */
    public void onPresenceListSubscriptionStopped(
        PresenceListSubscription  subscription,
        PresenceException         ex);
    
}
