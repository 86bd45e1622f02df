package com.jaltatia.clientservices.contact;

/**
 * Returns the result of a call to
 * {@link com.jaltatia.clientservices.contact.ContactService#getSelfContact}. The ContactService is sent the GetSelfContactCompletionHandler with a getSelfContact() API call and will cause the onSuccess() or the onError() method of your GetSelfContactCompletionHandler
 * to be called, indicating if the call was successful or not.
 *
 */


public interface GetSelfContactCompletionHandler {

    /**
     * Called on successful completion of a requested asynchronous enterprise self contact retrieval.
     * @param nContact {@link com.jaltatia.clientservices.contact.Contact} Contact object
     */

    public void onSuccess(Contact nContact);

    /**
     * Called on unsuccessful completion of a requested asynchronous enterprise self contact retrieval.
     * @param  nEx {@link com.jaltatia.clientservices.contact.ContactException}
     */

    public void onError(ContactException nEx);
}
