package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jaltatia.clientservices.client.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Abstract class used to retrieve content items associated to Local Contacts
 * from the Address Book.
 */
abstract class ContactDataRetriever
{
    /** Log tag. */
    private static final String TAG = ContactDataRetriever.class.getSimpleName();
    /** {@link #fillFields} log tag. */
    private static final String FILL_FIELDS_TAG = ".fillFields";

    /** {@link #setContactFields} log tag. */
    public static final String SET_CONTACT_FIELDS_TAG = ".setContactFields";


    /** Activity Context used for DBcontentProvider usage */
    private Context mContext;
    /** Content item types definitions to query data from the Address Book. */
    private String[] mContentItemTypes;
    /** mContentItemTypes query filter with the following format :
     * IN (?,?,?,...)
     */
    private String mContentItemTypesSectionWhereINPlaceHolders;

    /** Optional filter for Constant "contact_id" column to add to query. */
    private String[] contactIdFilter = null;

    /**
     * ContactDataRetriever constructor
     *
     * @param context Activity Context used for DBcontentProvider usage.
     * @param contentItemTypes Content type of comntact items to look at in the Address Book.
     */
    ContactDataRetriever(Context context,
                         String[] contentItemTypes)
    {
        mContext = context;
        mContentItemTypes = contentItemTypes;

        // Generate (if necessary, depending on number of fields) query filter with the following format :
        // "IN (?,?,?,...)" for querying mContentItemTypes.
        mContentItemTypesSectionWhereINPlaceHolders = SqliteUtil.IN_BEG +
                                                      ContactDataRetriever.makePlaceholders(mContentItemTypes.length) +
                                                      SqliteUtil.IN_END;
    }

    /**
     * Set an optional list of filters to apply on the Address Book query
     * "contact_id" default column.
     *
     * @param ids List of filters
     */
    void setContactIdFilter(String[] ids) {
        contactIdFilter = ids;
    }

    /**
     * Retrieve specific Content item fields from the Android Address Book and fill
     * associated map element.
     *
     * @param contactPhonebook Map of Local contact items to fill.
     * @param fieldsKeys List of fields to recuperate from the Address Book.
     */
    void fillFields(Map<String, ContactItem> contactPhonebook,
                    String[] fieldsKeys)
    {
        // Create query columns filter
        int queryFieldsKeysLength = fieldsKeys.length + 1;//adding "contact_id" field needed for genuine query
        String[] contactIdFieldKey = {ContactsContract.Data.CONTACT_ID};
        String[] queryFieldsKeys = new String[queryFieldsKeysLength];
        System.arraycopy(fieldsKeys, 0, queryFieldsKeys, 0, fieldsKeys.length);
        System.arraycopy(contactIdFieldKey, 0, queryFieldsKeys, fieldsKeys.length, 1);

        // Create query columns definition filter
        String whereStr = ContactsContract.Data.MIMETYPE + mContentItemTypesSectionWhereINPlaceHolders;
        String[] whereArgs = mContentItemTypes;

        // Optional filter on contacts
        if (null != contactIdFilter && 0 < contactIdFilter.length) {
            Log.d(TAG + FILL_FIELDS_TAG + ", buildContacts contactIdFilter.length = " + String.valueOf(contactIdFilter.length));
            StringBuilder contactPlaceholders = new StringBuilder();
            contactPlaceholders.append( SqliteUtil.AND + ContactsContract.Data.CONTACT_ID );
            if (1 == contactIdFilter.length) {
                contactPlaceholders.append(SqliteUtil.EQUAL_TO_VALUE);
            }
            else {
                String ph = makeWithCachedPlaceholders(contactIdFilter.length);
                contactPlaceholders.append(SqliteUtil.IN_BEG).append(ph).append(SqliteUtil.IN_END);
            }   //else
            whereStr = whereStr + contactPlaceholders.toString();
            //adding to mContentItemTypes exisiting arguments list an additional size of contactIdFilter length
            whereArgs = new String[mContentItemTypes.length + contactIdFilter.length];
            System.arraycopy(mContentItemTypes, 0, whereArgs, 0, mContentItemTypes.length );
            System.arraycopy(contactIdFilter, 0, whereArgs, mContentItemTypes.length, contactIdFilter.length);
        }

        Log.d(TAG + FILL_FIELDS_TAG + ", " + "whereStr: " + whereStr);
        Log.d(TAG + FILL_FIELDS_TAG + ", " + "whereArgs: " + Arrays.toString(whereArgs));

        // Perform the query to retrieve the result cursor
        Uri contactDataCursorUri = ContactsContract.Data.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(
                                             ContactsContract.DIRECTORY_PARAM_KEY,
                                             String.valueOf(ContactsContract.Directory.DEFAULT)
                                         )
                                        .build();
        Cursor contactDataCursor = mContext.getContentResolver().query(
                                        contactDataCursorUri,
                                        queryFieldsKeys,
                                        whereStr,
                                        whereArgs,
                                        null
                                    );

        if (contactDataCursor != null)
        {
            // Get "contact_id" column index, used for associating contact items with their associated contact
            int contactIdCursorIndex = contactDataCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);

            // Loop through retrieved Content items containing requested field
            try
            {
                while(contactDataCursor.moveToNext()) {
                    // Retrieve associated contact
                    ContactItem  contactItem = contactPhonebook.get(contactDataCursor.getString(contactIdCursorIndex));

                    if (null != contactItem)
                    {
                        // Fill retrieved Content items fields
                        setContactFields(contactItem, contactDataCursor);
                    }
                } // while
            } // try
            finally {
                contactDataCursor.close();
            }
        }
    }

    /**
     * Abstract method to implement by inherited classes to extract fields to fill
     * in a ContactItem
     *
     * @param contactItem ContactItem to fill.
     * @param contactDataCursor Native Contact Data cursor with fields extracted depending on the case.
     */
    protected abstract void setContactFields(ContactItem contactItem,
                                             Cursor contactDataCursor
                                            );

    /**
     * Generate a String for IN clause parameters, reusing the cached one when
     * count equals {@link SqliteUtil#SQLITE_MAX_VARIABLE_NUMBER}.
     *
     * @param count : number of parameter wanted
     * @return String for IN clause parameters
     */
    public static String makeWithCachedPlaceholders(final int count) {
        String ret;
        if (SqliteUtil.SQLITE_MAX_VARIABLE_NUMBER == count) {
            ret = SqliteUtil.SQLITE_MAX_SIZE_PLACE_HOLDER;
        }
        else {
            ret = makePlaceholders(count);
        }
        return ret;
    }
    /**
     * Generate (if necessary, depending on number of parameters a String for
     * IN clause parameters, with the following format :
     * ?,?,?,...
     *
     * @param len : number of parameter wanted
     * @return String for IN clause parameters
     */
    public static String makePlaceholders(final int len) {
        StringBuilder sb = new StringBuilder(len * 2 - 1);
        sb.append("?");
        for (int i = 1; i < len; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }

    /**
     * Constants used in Strings formatting for different SQLite3 operations
     * "{@value SQLITE_MAX_SIZE_PLACE_HOLDER}" : SQLITE 3 max number of parameter size binding
     */
    public static class SqliteUtil {
        /** " AND " */
        public final static String AND = " AND ";
        /** "IN(" */
        public final static String IN_BEG = " IN(";
        /** ")" */
        public final static String IN_END = ")";
        /** " = ?" */
        public final static String EQUAL_TO_VALUE = " = ?";
        /** Number of parameters for which the placeholder string is cached */
        public final static int SQLITE_MAX_VARIABLE_NUMBER = 997;
        /** define looked-for format is string for {@value SQLITE_MAX_VARIABLE_NUMBER} parameters "?,?,?,...,?" */
        public final static String SQLITE_MAX_SIZE_PLACE_HOLDER = makePlaceholders(SQLITE_MAX_VARIABLE_NUMBER);
    }
}
