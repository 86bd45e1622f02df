package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Retriever of Department (and work-related) information associated with a
 * particular Local Contact
 */
class ContactDepartmentRetriever extends ContactDataRetriever
{
    /** Log tag. */
    private static final String TAG = ContactDepartmentRetriever.class.getSimpleName();

    /**
     * ContactDepartmentRetriever constructor
     *
     * @param context Activity Context used for DBcontentProvider usage.
     */
    ContactDepartmentRetriever(Context context)
    {
        super(context,
            new String[]
            {
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE
            });
    }

    @Override
    protected void setContactFields(ContactItem contactItem,
                                    Cursor contactDataCursor)
    {
        // Organization and Relation rows share the same cursor
        int dataType = contactDataCursor.getInt(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA2));

        // Try to fill Organization data
        String title = contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
        if (null != title)
        {
            // Fill the Organization data when at least the "title" field exists
            String company = contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
            // Department defaults to an empty String when missing
            String department = contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
            if (null == department)
            {
                department = "";
            }

            contactItem.setTitle(title);
            contactItem.setCompany(company);
            contactItem.setDepartment(department);
        }

        // Try to fill Manager Relation data
        if (dataType == ContactsContract.CommonDataKinds.Relation.TYPE_MANAGER)
        {
            contactItem.setManager(contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME)));
        }
    }
}
