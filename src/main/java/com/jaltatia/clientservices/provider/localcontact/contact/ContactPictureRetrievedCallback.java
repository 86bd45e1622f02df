package com.jaltatia.clientservices.provider.localcontact.contact;

/**
 * Receives the thumbnail of a device contact (null when it has none).
 */
interface ContactPictureRetrievedCallback {

    void onContactPictureRetrieved(long contactId, byte[] thumbnail, long requestId);
}
