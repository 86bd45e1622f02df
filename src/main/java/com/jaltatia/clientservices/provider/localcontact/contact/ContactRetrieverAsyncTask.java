/*
 * Loads local contacts from the default contacts directory on a background thread and hands them
 * to a ContactsRetrievedCallback as ContactItem lists. doInBackground splits an optional id filter
 * into chunks and runs prepareContacts once per chunk, or once over all contacts when there is no
 * filter. prepareContacts first builds one ContactItem per contact row through buildContacts,
 * keyed by contact id. It then lets each of the eight field retrievers fill that shared map before
 * the callback receives its values. The callback therefore runs on the background thread, once per
 * chunk.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;

import com.jaltatia.clientservices.client.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Background task for retrieving local contacts.
 *
 */
class ContactRetrieverAsyncTask extends AsyncTask<Void, Void, Void> {
    private final static String TAG = ContactRetrieverAsyncTask.class.getSimpleName();

    /**
     * ContactsContentObserver reuses these selection fragments and the sort order, so the contacts
     * it tracks match those built here: rows whose display name is neither null nor empty, ordered
     * case-insensitively by name.
     */
    public final static String DISPLAY_NAME_NOT_NULL = "(" + ContactsContract.Contacts.DISPLAY_NAME
            + " NOTNULL)";

    public final static String DISPLAY_NAME_NOT_EMPTY = "(" + ContactsContract.Contacts.DISPLAY_NAME
            + " != \'\' )";

    public final static String SORT_ORDER = ContactsContract.Contacts.DISPLAY_NAME
            + " COLLATE NOCASE ASC";

    /**
     * Columns read by buildContacts; each one is looked up by name in the cursor, so their order
     * here does not matter.
     */
    private static final String[] CONTACTS_DATA_PROJECTION_QUERY = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.STARRED,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
    };

    private static final String BUILD_CONTACTS_TAG = ".buildContacts";

    /**
     * Contact ids to load, or null for all contacts; an empty set gives no chunks, so
     * doInBackground never calls prepareContacts and the callback is never called.
     */
    private Set<String> contactIdFilter;

    private Context mContext;

    private ContactsRetrievedCallback mCallback;

    /**
     * The retrievers are built once in the constructor and reused for every chunk.
     */
    private ContactNamesRetriever mContactNamesRetriever;

    private ContactAliasRetriever mContactAliasRetriever;

    private ContactAddressRetriever mContactAddressRetriever;

    private ContactDepartmentRetriever mContactDepartmentRetriever;
    
    private ContactEmailsRetriever mContactEmailsRetriever;

    private ContactPhonesRetriever mContactPhonesRetriever;

    private ContactNotesRetriever mContactNotesRetriever;

    private ContactIMAddressRetriever mContactIMAddressRetriever;

    private static final String DO_IN_BACKGROUND_TAG = ".doInBackground";

    /**
     * Without a filter the task loads every named contact in one pass and calls back once.
     */
    ContactRetrieverAsyncTask(Context context, ContactsRetrievedCallback callback) {
        this(context, callback, null);
    }

    /**
     * @param contactIdFilter Filter to exclude unnecessary Contacts.
     *            Call ContactRetriever with all ContactId "null"
     */
    ContactRetrieverAsyncTask(
            Context context,
            ContactsRetrievedCallback callback,
            Set<String> contactIdFilter) {
        mContext = context;
        mCallback = callback;
        this.contactIdFilter = contactIdFilter;
        mContactNamesRetriever = new ContactNamesRetriever(mContext);
        mContactAliasRetriever = new ContactAliasRetriever(mContext);
        mContactAddressRetriever = new ContactAddressRetriever(mContext);
        mContactDepartmentRetriever = new ContactDepartmentRetriever(mContext);
        mContactEmailsRetriever = new ContactEmailsRetriever(mContext);
        mContactPhonesRetriever = new ContactPhonesRetriever(mContext);
        mContactNotesRetriever = new ContactNotesRetriever(mContext);
        mContactIMAddressRetriever = new ContactIMAddressRetriever(mContext);
    }

    /**
     * On Honeycomb and later, plain execute() uses a serial executor, so the task is sent to
     * THREAD_POOL_EXECUTOR explicitly and does not wait behind other AsyncTasks.
     */
    public void executeTask() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            execute();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        Thread.currentThread().setName("ContactRetrieverAsyncTask");
        if (contactIdFilter != null) {
            Log.d(TAG + DO_IN_BACKGROUND_TAG + ", contactIdFilter.size(): " + contactIdFilter.size());
            // Ids are copied to an array and split into chunks of at most NUM_OF_CONTACT_ID, each
            // loaded and reported on its own; a filter of 2000 ids gives three callbacks, for
            // chunks of 997, 997 and 6 ids.
            List<String[]> contactIdFilterArray = chunkContactsIds(contactIdFilter
                    .toArray(new String[0]));
            for (int j = 0; j < contactIdFilterArray.size(); j++) {
                String currentContactIdFilter[] = contactIdFilterArray.get(j);
                Log.d(TAG + DO_IN_BACKGROUND_TAG
                        + ", contactIdFilter chunk number/length: " + j
                        + "/" + currentContactIdFilter.length);
                prepareContacts(currentContactIdFilter);
            }
        } else {
            Log.d(TAG + DO_IN_BACKGROUND_TAG + ", contactIdFilter is null ");
            // A null chunk makes buildContacts query every named contact.
            prepareContacts(null);
        }
        return null;
    }

    /**
     * buildContacts must run first because every retriever below writes into the map it returns.
     */
    private void prepareContacts(String[] currentContactIdFilter) {
        /** A map between Contact Id value and ContactItem. */
        Map<String, ContactItem> contactsMap = buildContacts(currentContactIdFilter);
        // Each retriever's filter is set to this chunk right before its fillFields call, since the
        // same instance served the previous chunk.
        mContactNamesRetriever.setContactIdFilter(currentContactIdFilter);
        mContactNamesRetriever.fillFields(contactsMap, new String[]{
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME});
        mContactAliasRetriever.setContactIdFilter(currentContactIdFilter);
        mContactAliasRetriever.fillFields(contactsMap,
                new String[]{ContactsContract.CommonDataKinds.Nickname.NAME});
        mContactAddressRetriever.setContactIdFilter(currentContactIdFilter);
        mContactAddressRetriever.fillFields(contactsMap, new String[]{
                ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                ContactsContract.CommonDataKinds.StructuredPostal.REGION});
        mContactDepartmentRetriever.setContactIdFilter(currentContactIdFilter);
        mContactDepartmentRetriever.fillFields(contactsMap,
                new String[]{ContactsContract.CommonDataKinds.Organization.TITLE,
                ContactsContract.CommonDataKinds.Organization.COMPANY,
                ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                ContactsContract.CommonDataKinds.Organization.COMPANY,
                ContactsContract.CommonDataKinds.Organization.TYPE});
        mContactEmailsRetriever.setContactIdFilter(currentContactIdFilter);
        mContactEmailsRetriever.fillFields(contactsMap, new String[]{
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.TYPE,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY});
        mContactPhonesRetriever.setContactIdFilter(currentContactIdFilter);
        mContactPhonesRetriever.fillFields(contactsMap, new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.LABEL,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.IS_PRIMARY});
        mContactNotesRetriever.setContactIdFilter(currentContactIdFilter);
        mContactNotesRetriever.fillFields(contactsMap,
                new String[]{ContactsContract.CommonDataKinds.Note.NOTE});
        mContactIMAddressRetriever.setContactIdFilter(currentContactIdFilter);
        mContactIMAddressRetriever.fillFields(contactsMap,
                new String[]{ContactsContract.CommonDataKinds.Im.DATA,
                ContactsContract.CommonDataKinds.Im.PROTOCOL,
                ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL});
        // The values are copied into a new list in HashMap order, not in the name order of the
        // query.
        mCallback.onContactsRetrieved(new ArrayList<ContactItem>(contactsMap.values()));
    }

    /**
     * Adds an optional id restriction to the name filters and queries the contacts table once.
     * With one id the clause gains " AND _id = ?". With ids {5, 9} it gains " AND _id IN(...)"
     * holding the placeholder string made for a count of 2, and the ids array is bound to it. With
     * null or empty input no ids are bound and all named contacts are read.
     */
    private Map<String, ContactItem> buildContacts(String[] currentContactsIdFilter) {
        Map<String, ContactItem> contactItems = new HashMap<String, ContactItem>();

        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(DISPLAY_NAME_NOT_NULL).append(" AND ")
                .append(DISPLAY_NAME_NOT_EMPTY);
        String contactsIdsArray[] = null;
        if (currentContactsIdFilter != null && currentContactsIdFilter.length > 0) {
            Log.d(TAG + BUILD_CONTACTS_TAG + ", buildContacts contactIds.length = "
                    + currentContactsIdFilter.length);
            whereBuilder.append(" AND ").append(ContactsContract.Contacts._ID);
            if (currentContactsIdFilter.length == 1) {
                whereBuilder.append(" = ?");
            } else {
                String hasPlaceHoldersStr = ContactDataRetriever
                        .makeWithCachedPlaceholders(currentContactsIdFilter.length);
                whereBuilder.append(" IN(").append(hasPlaceHoldersStr).append(")");
            }
            contactsIdsArray = currentContactsIdFilter;
        }
        String whereStr = whereBuilder.toString();
        Log.d(TAG + BUILD_CONTACTS_TAG + ", whereStr: " + whereStr);
        // Limits the query to the default directory, the device's local contacts.
        Uri contentUri = ContactsContract.Contacts.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY,
                        String.valueOf(ContactsContract.Directory.DEFAULT)).build();

        Cursor contactsCursor = mContext.getContentResolver().query(
                contentUri,
                CONTACTS_DATA_PROJECTION_QUERY,
                whereStr,
                contactsIdsArray,
                SORT_ORDER);
        // A null cursor leaves the map empty, so the callback gets an empty list for this chunk.
        if (contactsCursor != null) {
            try {
                // Column indexes are resolved once before the loop rather than for each row.
                int idIdx = contactsCursor.getColumnIndex(ContactsContract.Contacts._ID);
                int lookUpUriIdx = contactsCursor
                        .getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                int isFavoriteIdx = contactsCursor
                        .getColumnIndex(ContactsContract.Contacts.STARRED);
                int displayNameIdx = contactsCursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                int photoThumbIdx = contactsCursor
                        .getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);

                while (contactsCursor.moveToNext()) {
                    String contactId = contactsCursor.getString(idIdx);

                    ContactItem contactItem = new ContactItem(contactId);

                    boolean isFavorite = contactsCursor.getInt(isFavoriteIdx) == 1;

                    String lookupKey = contactsCursor.getString(lookUpUriIdx);

                    // The same _ID column is read again as a long, which getLookupUri needs
                    // together with the lookup key to form the item's lookup URI.
                    long id = contactsCursor.getLong(idIdx);
                    Uri lookupUri = ContactsContract.Contacts.getLookupUri(id, lookupKey);

                    contactItem.setLookUpUri(lookupUri.toString());

                    contactItem.setDisplayName(contactsCursor.getString(displayNameIdx));

                    contactItem.setFavorite(isFavorite);

                    // A contact counts as having a photo when its thumbnail URI column is not
                    // null; the image itself is not loaded here.
                    contactItem.setHasPhoto(!contactsCursor.isNull(photoThumbIdx));

                    contactItems.put(contactId, contactItem);
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                contactsCursor.close();
            }
        }

        return contactItems;
    }

    private final static int NUM_OF_CONTACT_ID = 997;

    /**
     * Splits args into consecutive slices of NUM_OF_CONTACT_ID, with a shorter last slice for the
     * remainder. For 2000 ids, chunks is 2, giving [0,997) and [997,1994), and 2000 % 997 = 6 adds
     * [1994,2000). Exactly 997 ids give one full slice and no remainder, and an empty array gives
     * an empty list.
     */
    private static List<String[]> chunkContactsIds(String[] args) {
        int length = args.length;
        List<String[]> ret = new ArrayList<String[]>();
        int chunks = length / NUM_OF_CONTACT_ID;
        for (int i = 0; i < chunks; ++i) {
            ret.add(Arrays.copyOfRange(args, i * NUM_OF_CONTACT_ID, (i + 1) * NUM_OF_CONTACT_ID));
        }
        if (length % NUM_OF_CONTACT_ID != 0) {
            ret.add(Arrays.copyOfRange(args, chunks * NUM_OF_CONTACT_ID, length));
        }

        return ret;
    }

}
