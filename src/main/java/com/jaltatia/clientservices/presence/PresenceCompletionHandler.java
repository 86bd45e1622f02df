package com.jaltatia.clientservices.presence;

/**
 * The <code>PresenceCompletionHandler</code> interface reports the outcome of a presence action.
 */
public interface PresenceCompletionHandler
{
    /**
     * @param ex Presence exception detailing encountered error condition
     */
    public void onError(PresenceException ex);
    
    /**
     * Executed when action completes successfully
     */
    public void onSuccess();
    
}
