/*
 * Watches the contacts provider and reports which local contacts were added, removed or changed
 * since the last look. It keeps a map from contact id to the highest version among that contact's
 * raw contacts; onChange rebuilds this map, diffs it with the stored one and replaces it. Removed
 * ids go straight to LocalContactsRetriever.contactsRemoved. Added and changed ids each start a
 * ContactRetrieverAsyncTask filtered to them, whose results go to contactsAdded or
 * contactsUpdated. The first map comes either from setCurrentContactsVersions in one call, or from
 * prepareCursor followed by nextContactVersion until it returns true.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.client.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Local contact update notifier. Used when contact is added/removed/or updated
 */
class ContactsContentObserver extends ContentObserver {
    private final static String TAG = ContactsContentObserver.class.getSimpleName();
    private static final String ON_CHANGE_TAG = ".onChange";
    private LocalContactsRetriever contactsRetriever;
    /**
     * Contact id to highest raw contact version; it starts empty, so a change seen before any
     * baseline is set reports every contact as added.
     */
    private Map<String, Integer> currentContactsVersions =
            new HashMap<String, Integer>();
    /**
     * State for the stepwise baseline build; tempContactsMap becomes the current map only once the
     * cursor is exhausted or missing.
     */
    private Cursor preparedCursor;
    private HashMap<String, Integer> tempContactsMap;

    public ContactsContentObserver(LocalContactsRetriever contactsRetriever) {
        // With no Handler, onChange is called directly on the thread that delivers the
        // notification rather than posted to a Looper.
        super(null);
        this.contactsRetriever = contactsRetriever;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);

        /** Keep old and new versions to compare in future */
        Set<String> oldKeySet = currentContactsVersions.keySet();
        // Queries the provider synchronously on the calling thread, with one extra raw contacts
        // query per contact.
        Map<String, Integer> newContactsVersions = getContactsVersions();
        Set<String> newKeySet = newContactsVersions.keySet();
        // Worked diff: old {1:3, 2:5} and new {2:6, 4:1} give newKeys {4} and deletedKeySet {1},
        // and the version loop below puts 2 into updatedContactSet.
        Set<String> newKeys = new HashSet<String>(newKeySet);
        Set<String> deletedKeySet = new HashSet<String>(oldKeySet);
        newKeys.removeAll(oldKeySet);
        deletedKeySet.removeAll(newKeySet);
        Set<String> updatedContactSet = new HashSet<String>();
        // Only ids present in both maps are compared, and only by their maximum raw contact
        // version, so a change that leaves that maximum unchanged is not reported.
        for (String key : oldKeySet) {
            Integer newVersion = newContactsVersions.get(key);
            if (newVersion != null) {
                Integer oldVersion = currentContactsVersions.get(key);
                if (!oldVersion.equals(newVersion)) {
                    updatedContactSet.add(key);
                }
            }
        }

        List<ContactItem> removedContacts = new ArrayList<ContactItem>();
        for (String key : deletedKeySet) {
            // A removed contact is reported with only its id set.
            ContactItem item = new ContactItem(key);
            removedContacts.add(item);
        }

        // The replacement comes after the version loop, which reads the old map by key; later
        // changes are diffed against this new map even if the fetches started below have not
        // finished.
        this.currentContactsVersions = newContactsVersions;

        /** Start contact updates notifications */
        if (!removedContacts.isEmpty()) {
            Log.i(TAG + ON_CHANGE_TAG + ", Removed local contacts : " + removedContacts.size());
            contactsRetriever.contactsRemoved(removedContacts);
        }
        if (!newKeys.isEmpty()) {
            Log.i(TAG + ON_CHANGE_TAG + ", Added local contacts : " + newKeys.size());
            // Added and updated contacts are loaded by separate tasks, so their callbacks may
            // arrive in either order and on background threads.
            new ContactRetrieverAsyncTask(App.getContext(),
                    new ContactsRetrievedCallback() {
                        @Override
                        public void onContactsRetrieved(List<ContactItem> contactItems) {
                            contactsRetriever.contactsAdded(contactItems);
                        }
                    },
                    newKeys
            ).executeTask();
        }
        if (!updatedContactSet.isEmpty()) {
            Log.i(TAG + ON_CHANGE_TAG + ", Updated local contacts : " + updatedContactSet.size());
            new ContactRetrieverAsyncTask(App.getContext(),
                    new ContactsRetrievedCallback() {
                        @Override
                        public void onContactsRetrieved(List<ContactItem> contactItems) {
                            contactsRetriever.contactsUpdated(contactItems);
                        }
                    },
                    updatedContactSet
            ).executeTask();
        }
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Also receive notifications for changes this process makes itself.
        return true;
    }

    /**
     * Builds the baseline in one blocking call; prepareCursor and nextContactVersion build the
     * same map in smaller steps.
     */
    public void setCurrentContactsVersions() {
        currentContactsVersions = getContactsVersions();
    }

    /**
     * For each named contact, reads the VERSION of all its raw contacts and keeps the largest.
     * Example: raw versions 4, 7 and 2 give 7, and a contact with no raw contact rows gets -1.
     */
    private Map<String, Integer> getContactsVersions() {
        Map<String, Integer> contactsVersions = new HashMap<String, Integer>();
        Uri contentUri = ContactsContract.Contacts.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY,
                        String.valueOf(ContactsContract.Directory.DEFAULT)).build();

        Cursor cursor = App.getContext().getContentResolver().query(contentUri,
                new String[]{ContactsContract.Contacts._ID},
                (ContactRetrieverAsyncTask.DISPLAY_NAME_NOT_NULL + " AND " +
                ContactRetrieverAsyncTask.DISPLAY_NAME_NOT_EMPTY),
                null,
                ContactRetrieverAsyncTask.SORT_ORDER);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor cursorVersions = App.getContext().getContentResolver().query(
                            ContactsContract.RawContacts.CONTENT_URI,
                            new String[]{ContactsContract.RawContacts.VERSION},
                            "CONTACT_ID = " + contactId,
                            null,
                            ContactRetrieverAsyncTask.SORT_ORDER);
                    // When the version query returns no cursor, the contact is left out, so the
                    // next diff treats it as absent.
                    if (cursorVersions == null) {
                        continue;
                    }
                    try {
                        int contactVersion = -1;
                        while (cursorVersions.moveToNext()) {
                            int newVersion = Integer.parseInt(cursorVersions.getString(
                                    cursorVersions.getColumnIndex(ContactsContract.RawContacts.VERSION))
                                    );
                            if (newVersion > contactVersion) {
                                contactVersion = newVersion;
                            }
                        }
                        contactsVersions.put(contactId, contactVersion);
                    } finally {
                        cursorVersions.close();
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return contactsVersions;
    }

    /**
     * Starts a stepwise baseline: resets tempContactsMap and opens the same contact query as
     * getContactsVersions without reading any rows. nextContactVersion must follow, as it is where
     * the cursor is read and closed.
     */
    public void prepareCursor() {
        tempContactsMap = new HashMap<String, Integer>();
        Uri contentUri = ContactsContract.Contacts.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY,
                        String.valueOf(ContactsContract.Directory.DEFAULT)).build();
        preparedCursor = App.getContext().getContentResolver().query(contentUri,
                new String[]{ContactsContract.Contacts._ID},
                (ContactRetrieverAsyncTask.DISPLAY_NAME_NOT_NULL + " AND "
                        + ContactRetrieverAsyncTask.DISPLAY_NAME_NOT_EMPTY),
                null,
                ContactRetrieverAsyncTask.SORT_ORDER);
    }

    /**
     *
     * @return true if prepared cursor is null or has no more rows.
     */
    public boolean nextContactVersion() {
        // Each call handles at most one contact, so a caller can release its lock between calls.
        if (preparedCursor == null) {
            // With no cursor, the baseline becomes the empty map that prepareCursor created.
            currentContactsVersions = tempContactsMap;
            return true;
        } else {
            if (preparedCursor.moveToNext()) {
                String contactId = preparedCursor.getString(
                        preparedCursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor cursorVersions = App.getContext().getContentResolver().query(
                        ContactsContract.RawContacts.CONTENT_URI,
                        new String[]{ContactsContract.RawContacts.VERSION},
                        "CONTACT_ID = " + contactId,
                        null,
                        ContactRetrieverAsyncTask.SORT_ORDER);
                // If the version query returns no cursor, the contact is skipped but false is
                // still returned, so the caller keeps stepping.
                if (cursorVersions != null) {
                    try {
                        int contactVersion = -1;
                        Log.d("nextContactVersion() size of cursor:" + cursorVersions.getCount());
                        while (cursorVersions.moveToNext()) {
                            int newVersion = Integer.parseInt(cursorVersions.getString(
                                    cursorVersions.getColumnIndex(
                                            ContactsContract.RawContacts.VERSION)));
                            if (newVersion > contactVersion) {
                                contactVersion = newVersion;
                            }
                        }
                        tempContactsMap.put(contactId, contactVersion);
                    } finally {
                        cursorVersions.close();
                    }
                }
                return false;
            } else {
                // Exhausted: the collected map becomes the baseline and the cursor is closed here.
                currentContactsVersions = tempContactsMap;
                preparedCursor.close();
                return true;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Closes a cursor left open when stepping stopped before the last row, for example after
        // the observer was dropped during shutdown.
        try {
            if (preparedCursor != null && !preparedCursor.isClosed()) {
                preparedCursor.close();
            }
        } finally {
            super.finalize();
        }
    }
}
