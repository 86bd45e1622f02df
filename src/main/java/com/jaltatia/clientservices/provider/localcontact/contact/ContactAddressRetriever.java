/*
 * Copies a contact's postal address from the Address Book into its ContactItem. The shared
 * ContactDataRetriever query selects only StructuredPostal rows and passes each row to
 * setContactFields. The street, city, postcode, country and region columns must be among the field
 * keys given to fillFields, because the query projects only those keys plus contact_id.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Retriever of Addresses associated with a particular Local Contact.
 */
class ContactAddressRetriever extends ContactDataRetriever
{
    /**
     * ContactAddressRetriever constructor
     *
     * @param context Activity Context used for DBcontentProvider usage.
     */
    ContactAddressRetriever(Context context)
    {
        // With one content item type, the inherited filter becomes "mimetype IN(?)" with a single
        // argument.
        super(context,
            new String[]
                {
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                });
    }

    /**
     * Each row overwrites all five address fields, so when a contact has several address rows, the
     * one the cursor returns last is kept.
     */
    @Override
    protected void setContactFields(ContactItem contactItem,
                                    Cursor contactDataCursor)
    {
        // Fill address information
        contactItem.setStreetAddress(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)));
        contactItem.setCity(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)));
        contactItem.setPostalCode(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)));
        contactItem.setCountry(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)));
        contactItem.setState(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)));
    }
}
