/*
 * Turns each Email data row of the Address Book into a ContactEmail and appends it to the
 * ContactItem with the matching contact id. The platform email type is mapped to
 * ContactEmailAddressType. The address and type columns must be among the field keys given to
 * fillFields, since the query projects only those keys plus contact_id.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;

/**
 * Retriever of Emails information associated with a particular Local Contact.
 */
class ContactEmailsRetriever extends ContactDataRetriever
{
    /** Log tag. */
    private static final String TAG = ContactEmailsRetriever.class.getSimpleName();


    /**
     * ContactEmailsRetriever constructor.
     *
     * @param context Activity Context used for DBcontentProvider usage.
     */
    ContactEmailsRetriever(Context context)
    {
        super(context,
            new String[]
            {
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
            });
    }

    @Override
    protected void setContactFields(ContactItem contactItem,
                                    Cursor contactDataCursor
                                   )
    {
        // Determine the email address type to set
        ContactEmailAddressType newEmailType;
        int emailTypeCursor = contactDataCursor.getInt(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

        // Home, mobile, other and work map one to one; TYPE_CUSTOM and any other value fall to
        // CUSTOM.
        switch(emailTypeCursor)
        {
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                newEmailType = ContactEmailAddressType.HOME;
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                newEmailType = ContactEmailAddressType.MOBILE;
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
                newEmailType = ContactEmailAddressType.OTHER;
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                newEmailType = ContactEmailAddressType.WORK;
                break;
            default:
                newEmailType = ContactEmailAddressType.CUSTOM;
                break;
        }

        // Rows append rather than overwrite, so a contact with three email rows ends up with three
        // ContactEmail entries, in the order the cursor returns them.
        contactItem.addEmailAddress(new ContactEmail(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)), newEmailType));
    }
}
