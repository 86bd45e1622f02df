package com.jaltatia.clientservices.contact;

/**
 * Receives the changes of a {@link Contact}.
 */
public interface ContactListener {

    void onContactUpdated(Contact contact);
}
