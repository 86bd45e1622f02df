package com.jaltatia.clientservices.contact;

/**
 *
 * Interface to use as callback for contact operations (refresh and retrieve picture)
 *
 */
public interface ContactCompletionHandler {
    /**
     * Callback for refresh or retrieve picture success. Called in case the refresh succeeded.
     */
    public void onSuccess();

    /**
     * Callback for refresh or retrieve picture error. Called in case there was an error in refresh.
     *
     * @param e exception reason for error
     */
    public void onError(ContactException e);

}
