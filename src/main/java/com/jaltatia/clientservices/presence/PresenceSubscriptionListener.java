package com.jaltatia.clientservices.presence;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Receives the presence updates of a subscribed contact.
 */
public interface PresenceSubscriptionListener {

    void onPresenceUpdated(Contact contact, Presence presence);
}
