package com.jaltatia.clientservices.presence;

/**
 * The <code>PresenceListSubscription</code> interface is a subscription to a list of presence addresses.
 *
 */
public interface PresenceListSubscription
{
    /**
     * @param aor Address to add to the list
     */
    public void addAddress(String aor);
    
    /**
     * @param aor Address to remove from the list
     */
    public void removeAddress(String aor);

    /**
     * @param listener Listener to be informed about Presence List Subscription
     *            lifecycle
     */
    public void addListener(PresenceListSubscriptionListener listener);

    /**
     * @param listener Listener to be removed
     */
    public void removeListener(PresenceListSubscriptionListener listener);
    
    /**
     * Starts subscription to the list.
     */
    public void start();
    
    /**
     * Stop subscription to the list.
     */
    public void stop();
    
}
