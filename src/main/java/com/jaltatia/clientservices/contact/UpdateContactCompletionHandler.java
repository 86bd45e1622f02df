package com.jaltatia.clientservices.contact;

/**
 * This interface indicates the result of a request for {@link ContactService#update(ContactSearchLocationType, Contact, UpdateContactCompletionHandler)}.
 * The usage of these interface is to call the {@link ContactService#update(ContactSearchLocationType, Contact, UpdateContactCompletionHandler)}
 * passing the UpdateContactCompletionHandler.
 * {@link ContactService} calls onSuccess or onError method. onSuccess represents that the requested contact is updated and
 * onError represents error occurred.
 *
 */
public interface UpdateContactCompletionHandler {

    /**
     * Called on successful completion of a requested asynchronous contact update.
     *
     * @param nContact {@link Contact}
     */
    public void onSuccess(Contact nContact);


    /**
     * Called on unsuccessful completion of a requested asynchronous contact update.
     *
     * @param nEx {@link ContactException}
     */
    public void onError(ContactException nEx);
}
