package com.jaltatia.clientservices.contact;

/**
 * Interface to use as callback for #ContactService.addContact
 *
 */
public interface AddContactCompletionHandler {
    /**
     * Callback for #ContactService.addContact success. Called in case a contact was successfully added.
     *
     * @param contact The added contact.
     * @param partialSuccess true if the add was a success but some of the specified contact details
     * were not added because they weren't supported by the provider. false if the add was a success
     * and all the specified contact details were added to the contact. To know which fields were not
     * added to the contact, check the fields of the contact against the specified detail by checking
     * the fields of the detail and looking at the corresponding fields in the detail.
     */
    public void onSuccess(Contact contact, boolean partialSuccess);

    /**
     * Callback for #ContactService.addContact error. Called in case there was an error in adding
     * the contact as described in the {@link ContactException}
     *
     * @param e exception reason for error
     */
    public void onError(ContactException e);

}
