package com.jaltatia.clientservices.provider.localcontact.contact;

import java.util.List;

/**
 * Receives the device contacts read from the contacts provider.
 */
interface ContactsRetrievedCallback {

    void onContactsRetrieved(List<ContactItem> contactItems);
}
