package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Retriever of Alias information associated with a particular Local Contact.
 */
class ContactAliasRetriever extends ContactDataRetriever
{
    /**
     * ContactAliasRetriever constructor
     *
     * @param context Activity Context used for DBcontentProvider usage.
     */
    ContactAliasRetriever(Context context)
    {
        super(context,
            new String[]
            {
                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
            });
    }

    @Override
    protected void setContactFields(ContactItem contactItem,
                                    Cursor contactDataCursor)
    {
        contactItem.setAlias(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME)));
    }
}
