package com.jaltatia.clientservices.presence;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implementation of a presence list subscription backed by native code.
 */
class PresenceListSubscriptionImpl implements PresenceListSubscription
{

    /* Instance data */
    private long mNativeStorage = 0; /* Handle to native storage */
    private CopyOnWriteArraySet<PresenceListSubscriptionListener> mListeners = new CopyOnWriteArraySet<PresenceListSubscriptionListener>();

    /**
     * No public constructors allowed
     */
    private PresenceListSubscriptionImpl()
    {
    }

    void dispose()
    {
        nativeDelete();
    }

    /**
     * Adds an entry to the list.
     * 
     * @param address Address to add
     */
    @Override
    public native void addAddress(String address);

    /**
     * Removes an entry from the list.
     * 
     * @param address Address to remove
     */
    @Override
    public native void removeAddress(String address);

    /**
     * @param listener Listener to be informed about Presence List Subscription lifecycle
     */
    @Override
    public void addListener(PresenceListSubscriptionListener listener)
    {
        // Only add listener if it isn't in the list
        if( !this.mListeners.contains(listener) )
            this.mListeners.add(listener);
    }

    /**
     * @param listener Listener to be removed
     */
    @Override
    public void removeListener(PresenceListSubscriptionListener listener)
    {
        this.mListeners.remove(listener);
    }

    /**
     * Invoked from native code.
     */
    private void onPresenceListSubscriptionStarted()
    {
        for( PresenceListSubscriptionListener listener : this.mListeners )
        {
            listener.onPresenceListSubscriptionStarted(this);
        }
    }

    /**
     * Invoked from native code.
     */
    private void onPresenceListSubscriptionStartFailed(PresenceError errorReason, int code, String reason, int optionalCode, String optionalReason)
    {
        PresenceException ex = new PresenceException("Presence list subscription failed to start: " + errorReason.toString(), errorReason, null,
                code, reason, optionalCode, optionalReason);
        for( PresenceListSubscriptionListener listener : this.mListeners )
        {
            listener.onPresenceListSubscriptionStartFailed(this, ex);
        }
    }

    /**
     * Invoked from native code.
     */
    private void onPresenceListSubscriptionPresenceReceived(Presence presence)
    {
        for( PresenceListSubscriptionListener listener : this.mListeners )
        {
            listener.onPresenceListSubscriptionPresenceReceived(this, presence);
        }
    }

    /**
     * Invoked from native code.
     */
    private void onPresenceListSubscriptionStopped(PresenceError errorReason, int code, String reason, int optionalCode, String optionalReason)
    {
        PresenceException ex = new PresenceException("Presence list subscription stopped with reason: " + errorReason.toString(), errorReason, null,
                code, reason, optionalCode, optionalReason);
        for( PresenceListSubscriptionListener listener : this.mListeners )
        {
            listener.onPresenceListSubscriptionStopped(this, ex);
        }
    }

    /**
     * Starts subscription to the list.
     */
    @Override
    public native void start();

    /**
     * Stops subscription to the list.
     */
    @Override
    public native void stop();

    private native void nativeDelete();

}
