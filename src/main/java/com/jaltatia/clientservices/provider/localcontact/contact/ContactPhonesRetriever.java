/*
 * Converts each Phone data row of a contact into a ContactPhone and appends it to the ContactItem
 * with the matching contact id. The platform phone type is mapped to the smaller
 * ContactPhoneNumberType set. The number, label and type columns must be among the field keys
 * given to fillFields, since the query projects only those keys plus contact_id.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

/**
 * Retriever of Phones information associated with a particular Local Contact.
 */
class ContactPhonesRetriever extends ContactDataRetriever
{
    /**
     * ContactPhonesRetriever constructor.
     *
     * @param context Activity Context used for DBcontentProvider usage.
     */
    ContactPhonesRetriever(Context context)
    {
        super(context,
            new String[]
            {
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            });
    }

    @Override
    protected void setContactFields(ContactItem contactItem,
                                    Cursor contactDataCursor)
    {
        ContactPhoneNumberType newPhoneType;
        // Any type not listed in the switch, including TYPE_CUSTOM and TYPE_OTHER, falls to OTHER.
        int localContactType = contactDataCursor.getInt(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
        // TYPE_OTHER by default.
        switch(localContactType)
        {
            // Home and work fax share the single FAX category, so the two cannot be told apart
            // afterwards.
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                newPhoneType = ContactPhoneNumberType.FAX;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                newPhoneType = ContactPhoneNumberType.HOME;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                newPhoneType = ContactPhoneNumberType.MOBILE;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                newPhoneType = ContactPhoneNumberType.PAGER;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                newPhoneType = ContactPhoneNumberType.WORK;
                break;
            default:
                newPhoneType = ContactPhoneNumberType.OTHER;
                break;
        }

        // The label column is copied as it is, whatever the type, and the default flag is always
        // false because no primary flag is read from the row. Rows append, so a contact with a
        // mobile and a work number gets two entries.
        contactItem.addPhoneNumber(new ContactPhone(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
                                                    contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)),
                                                    newPhoneType,
                                                    false//not precised
                ));
    }
}
