/*
 * Coordinates the initial contact load with native code and keeps native code informed of later
 * changes. loadLocalContacts starts a ContactRetrieverAsyncTask for all contacts. Its callback
 * passes the list to onAllContactsRetrieved, builds the observer's version baseline one contact at
 * a time, then registers the observer, which calls contactsAdded, contactsRemoved and
 * contactsUpdated. reentrantLock guards the observer field, and unregisterObserver uses the
 * shutdown flag and that lock to stop this sequence and unregister the observer.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.provider.ContactsContract;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.client.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Loads local contacts
 */
class LocalContactsRetriever {
    private ContactsContentObserver contactsContentObserver;
    private long mNativeStorage = 0;
    /**
     * Volatile so the background callback sees a shutdown requested from another thread.
     */
    private volatile boolean mShutdownInProgress = false;
    private final Object lock = new Object();
    /**
     * Held for each baseline step and for registration but never across the whole loop, so
     * unregisterObserver can acquire it between steps.
     */
    Lock reentrantLock = new ReentrantLock();

    public LocalContactsRetriever() {
        contactsContentObserver = new ContactsContentObserver(this);
    }

    /**
     * Load all the contacts and build up internal structure containing some of the them local
     * contact fields.
     */
    void loadLocalContacts() {
        ContactsRetrievedCallback callback = new ContactsRetrievedCallback() {
            @Override
            public void onContactsRetrieved(List<ContactItem> contactItems) {
                // An unfiltered task calls back once, on its background thread, so every step
                // below runs off the main thread.
                if (!mShutdownInProgress) {
                    onAllContactsRetrieved(contactItems);
                    reentrantLock.lock();
                    try {
                        /**
                         * Register content observer for local contact change (add/remove/update)
                         * Contact observer gets versions of all Contacts and their RawContacts.
                         * On each new ContentChange event older versions compared with latest.
                         */
                        if (contactsContentObserver != null) {
                            contactsContentObserver.prepareCursor();
                        }
                    } finally {
                        reentrantLock.unlock();
                    }
                    boolean isFinished = false;
                    while (!isFinished) {
                        // The lock is taken per step; once unregisterObserver has cleared the
                        // observer, the loop returns without registering.
                        reentrantLock.lock();
                        try {
                            if (contactsContentObserver != null) {
                                isFinished = contactsContentObserver.nextContactVersion();
                            } else {
                                return;
                            }
                        } finally {
                            reentrantLock.unlock();
                        }
                    }
                    reentrantLock.lock();
                    try {
                        ContactsContentObserver observer = contactsContentObserver;
                        // Registration needs the observer to exist and no shutdown to be pending;
                        // with notifyForDescendants true, changes on URIs below
                        // Contacts.CONTENT_URI are delivered too.
                        if (observer != null && !mShutdownInProgress) {
                            App.getContext().getContentResolver().registerContentObserver(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    true,
                                    observer);
                            // Shutdown may be flagged between the check above and registration;
                            // unregistering here keeps the observer from staying registered.
                            if (mShutdownInProgress) {
                                App.getContext().getContentResolver()
                                        .unregisterContentObserver(observer);
                            }
                        }
                    } finally {
                        reentrantLock.unlock();
                    }
                }
            }
        };
        new ContactRetrieverAsyncTask(App.getContext(), callback).executeTask();
    }

    void startRetrievePicture(long contactId, String path, long requestId) {
        // The picture callback forwards straight to native code with the same contact and request
        // ids.
        ContactPictureRetrievedCallback callback = new ContactPictureRetrievedCallback() {
            @Override
            public void onContactPictureRetrieved(long contactId, byte[] thumbnail, long requestId) {
                contactsPictureRetrieved(contactId, thumbnail, requestId);
            }
        };
        try {
            new ContactPictureRetrieverAsyncTask(App.getContext(), callback, contactId, path, requestId)
                    .executeTask();
        } catch (Exception e) {
            e.getCause().printStackTrace();
        }
    }

    /**
     * Sets the flag first so a running callback stops at its next check, then waits up to 3
     * seconds for the lock before unregistering and dropping the observer.
     */
    void unregisterObserver() {
        mShutdownInProgress = true;
        mNativeStorage = 0;
        try {
            if (reentrantLock.tryLock(3, TimeUnit.SECONDS)) {
                try {
                    if (contactsContentObserver != null) {
                        Log.d("LocalContactsRetriever.unregisterObserver");
                        App.getContext().getContentResolver()
                                .unregisterContentObserver(contactsContentObserver);
                        contactsContentObserver = null;
                    } else {
                        Log.d("LocalContactsRetriever.unregisterObserver contactContentObserver is null");
                    }
                } finally {
                    reentrantLock.unlock();
                }
            } else {
                if (contactsContentObserver != null){
                    Log.e("LocalContactsRetriever.unregisterObserver took more than 3 seconds");
                    App.getContext().getContentResolver()
                            .unregisterContentObserver(contactsContentObserver);
                    contactsContentObserver = null;
                } else {
                    Log.d("LocalContactsRetriever.unregisterObserver contactContentObserver is null");
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * These methods are implemented in native code; ContactsContentObserver calls the add, remove
     * and update ones.
     */
    native void contactsPictureRetrieved(long contactId, byte[] thumbnail, long requestId);

    native void onAllContactsRetrieved(List<ContactItem> contacts);

    native void contactsAdded(List<ContactItem> contacts);

    native void contactsRemoved(List<ContactItem> contacts);

    native void contactsUpdated(List<ContactItem> contacts);

}
