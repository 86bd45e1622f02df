/*
 * Builds a ContactIMAddress from each instant-messaging data row and appends it to the ContactItem
 * with the matching contact id, with the protocol given as a readable label. The data, protocol
 * and custom protocol columns must be among the field keys given to fillFields.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Retriever of Instant Messages information associated with a particular Local Contact.
 */
class ContactIMAddressRetriever extends ContactDataRetriever
{

    public static final String TAG = ContactIMAddressRetriever.class.getSimpleName();


    /**
     * ContactIMAddressRetriever constructor
     *
     * @param context Activity Context used for DBcontentProvider usage.
     */
    ContactIMAddressRetriever(Context context)
    {
        super(context,
            new String[]
            {
                ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE,
            });
    }

    @Override
    protected void setContactFields(ContactItem contactItem,
                                    Cursor contactDataCursor)
    {
        String address = contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
        int protocolIndex = contactDataCursor.getInt(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));

        // The protocol number becomes the platform's own label through its resource id, read from
        // the system resources rather than the app's. For PROTOCOL_CUSTOM this label is then
        // replaced by the CUSTOM_PROTOCOL column text.
        String protocol = Resources.getSystem().getString(ContactsContract.CommonDataKinds.Im.getProtocolLabelResource(protocolIndex));

        // if PROTOCOL_CUSTOM is set, adding custom protocol from CUSTOM_PROTOCOL field
        protocol = (ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM == protocolIndex) ? contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL)) : protocol;

        // Each row appends one entry, so a contact with two IM rows gets two addresses.
        contactItem.addIMAddress(new ContactIMAddress(address, protocol));
    }
}
