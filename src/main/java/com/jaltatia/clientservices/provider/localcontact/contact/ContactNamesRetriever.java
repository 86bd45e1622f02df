/*
 * Copies the given and family names from each StructuredName data row into the ContactItem with
 * the same contact id. Both columns must be among the field keys given to fillFields.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Retriever of Names information associated with a particular Local Contact.
 */
class ContactNamesRetriever extends ContactDataRetriever
{
    /**
     * ContactNamesRetriever constructor
     *
     * @param context Activity Context used for DBcontentProvider usage.
     */
    ContactNamesRetriever(Context context)
    {
        super(context,
            new String[]
            {
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
            });
    }

    @Override
    protected void setContactFields(ContactItem contactItem,
                                    Cursor contactDataCursor)
    {
        // If several name rows share one contact id, each call overwrites both fields, so the last
        // row read wins.
        contactItem.setFirstName(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)));
        contactItem.setSurname(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)));
    }
}
