package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Retriever of Notes information associated with a
 * particular Local Contact
 */
class ContactNotesRetriever extends ContactDataRetriever
{
    /** Log tag. */
    private final static String TAG = ContactNotesRetriever.class.getSimpleName();

    /**
     * ContactNotesRetriever constructor
     *
     * @param context Activity Context used for DBcontentProvider usage.
     */
    ContactNotesRetriever(Context context)
    {
        super(context,
            new String[]
            {
                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
            });
    }

    @Override
    protected void setContactFields(ContactItem contactItem,
                                    Cursor contactDataCursor)
    {
        contactItem.setNotes(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE)));
    }
}
