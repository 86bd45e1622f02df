/*
 * Fetches a contact's photo bytes off the calling thread and hands them to a callback. executeTask
 * queues the task on one executor shared by all instances, which the first constructor call
 * creates. run looks up the contact's photo URIs, tries the full-size photo as a file stream and
 * falls back to the thumbnail blob. It then passes the bytes, or null when neither yields data, to
 * the callback together with the contact and handler values given to the constructor.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.client.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ContactPictureRetrieverAsyncTask implements Runnable {
    /** Log tag. */
    private static final String TAG = ContactPictureRetrieverAsyncTask.class.getSimpleName();
    /** {@link #getPicture} log tag. */
    private static final String GET_PICTURE_TAG = ".getPicture";

    /***
     * Shared executor running the picture retrieval tasks.
     */
    private static ThreadPoolExecutor PictureRetrieverAsyncTaskExecutor = null;
    /**
     * The shared executor hands this handler any task it cannot accept once all threads are busy
     * and the queue is full.
     */
    private static RejectedExecutionHandler rejectedExecutionHandlerRejectOld = new RejectedExecutionHandlerRejectOld();

    /**
     * Used to retrieve a contact's picture URIs
     */
    private static final String[] CONTACTS_PICTURES_PROJECTION_QUERY =
            new String[]{
                    ContactsContract.Contacts.PHOTO_URI, //Big picture first because preferred when available
                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
            };

    private Context mContext;
    /**
     * This value and mHandlerContext are handed back unchanged to the callback and are not
     * otherwise used here.
     */
    private long mContact;
    /**
     * Address Book contact id, used as the selection argument of the Contacts query.
     */
    private String mContactId;
    private ContactPictureRetrievedCallback mCallback;
    private long mHandlerContext;

    ContactPictureRetrieverAsyncTask(Context context, ContactPictureRetrievedCallback callback, long contact, String contactId, long handlerContext)
    {
        mContext = context;
        mContact = contact;
        mContactId = contactId;
        mHandlerContext = handlerContext;
        mCallback = callback;

        // The executor is built once and reused by later tasks. With 5 core threads, a queue of 20
        // and a maximum of 10, thirty tasks submitted while none has finished run as 5 on core
        // threads, 20 waiting and 5 on extra threads; a thirty-first goes to the rejection
        // handler. Extra threads stop after 1 second idle.
        if (null == PictureRetrieverAsyncTaskExecutor) {
            PictureRetrieverAsyncTaskExecutor = new ThreadPoolExecutor(
                    5,  //corePoolSize
                    10, //maximumPoolSize
                    1, //keepAliveTime
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(20), //blocking queue to store the asynchronous tasks (workQueue)
                    rejectedExecutionHandlerRejectOld //Too many jobs? if workqueue full and total > total max, we drop old ones.
            );
        } //PictureRetrieverAsyncTaskExecutor  has not been created yet
    }

    /**
     * Returns at once; run executes later on an executor thread, so the callback comes from that
     * thread.
     */
    public void executeTask() {
        PictureRetrieverAsyncTaskExecutor.execute(this);
    }

    /**
     * Reports a missing picture straight away on the calling thread, without querying the Address
     * Book.
     */
    protected void postNullPicture() {
        mCallback.onContactPictureRetrieved(mContact, null, mHandlerContext);
    }

    /**
     * Returns the full-size photo when one can be read, else the thumbnail, else null; a contact
     * id with no matching row also gives null.
     */
    private byte[] getPicture() {
        byte[] ret = null;
        Log.d(TAG + GET_PICTURE_TAG + ", for id contact :  " + mContactId);
        String selectionStr = ContactsContract.Contacts._ID + " = ?";
        // Fetching photoURI from the current contact with the CONTACT_ID
        Cursor photosCursor = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                CONTACTS_PICTURES_PROJECTION_QUERY,
                selectionStr,
                new String[]{String.valueOf(mContactId)},
                null); //sortBy null
        //check that photo cursor is not empty
        if (null != photosCursor)
        {   try {
                if (photosCursor.moveToFirst()) { //exists
                    int photoBigUriCursorIndex = photosCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
                    int photoThumbUriCursorIndex = photosCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
                    //retrieve bitmap from given URI
                    String photoBigURIString = photosCursor.getString(photoBigUriCursorIndex);
                    String photoThumbURIString = photosCursor.getString(photoThumbUriCursorIndex);
                    Uri photoBigUri = null == photoBigURIString ? null : Uri.parse(photoBigURIString);
                    Uri photoThumbUri = null == photoThumbURIString ? null : Uri.parse(photoThumbURIString);
                    // A null or unreadable full-size URI leads to the thumbnail attempt below.
                    ret = null == photoBigUri ? null : getBigPicture(photoBigUri);
                    if (null == ret) {
                        Log.d(TAG + GET_PICTURE_TAG + ", big picture unavailable");
                        ret = null == photoThumbUri ? null : getThumbPicture(photoThumbUri);
                        if (null == ret) {
                            Log.d(TAG + GET_PICTURE_TAG + ", thumb picture unavailable");
                        } //PHOTO_THUMB_URI
                    } //PHOTO_URI
                } //if photosCursor.moveToFirst()
            } //try
            finally {
                if (photosCursor != null) {
                    photosCursor.close();
                    photosCursor = null;
                }
            }
        } //if photosCursor
        return ret;
    }

    private byte[] getThumbPicture(Uri photoThumbUri) {
        byte[] ret = null;
        // The thumbnail URI is queried as a data row whose only projected column is the photo
        // blob, read at index 0.
        Cursor photoCursor = mContext.getContentResolver().query(photoThumbUri,
                new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO},
                null,
                null,
                null);
        if (null != photoCursor)
        {
            try {
                if (photoCursor.moveToFirst()) {
                    byte[] data = photoCursor.getBlob(0);
                    ret = data;
                }
            }
            finally {
                if (photoCursor != null) {
                    photoCursor.close();
                }
            }
        } //photoCursor != null
        return ret;
    }

    /**
     * Reads the whole file behind the URI through the application context. An IOException,
     * including a missing file, is printed and yields null, so the caller tries the thumbnail.
     */
    private byte[] getBigPicture(Uri photoBigUri) {
        byte[] ret = null;
        AssetFileDescriptor afd = null;
        InputStream bytis = null;
        try {
            afd = App.getContext().getContentResolver().openAssetFileDescriptor(photoBigUri, "r");

            bytis = afd.createInputStream();
            if (null != bytis) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int count;
                // Copies in 4096-byte chunks until read returns -1; a 10,000-byte photo takes
                // reads of 4096, 4096 and 1808 bytes.
                while ((count = bytis.read(chunk)) != -1) {
                    buffer.write(chunk, 0, count);
                }
                int size = buffer.size();
                // An empty stream gives null rather than a zero-length array, so it also triggers
                // the thumbnail fallback.
                if (0 < size) {
                    ret = buffer.toByteArray();
                } //size
            } //bytis != null
        } //try
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (null != bytis) {
                    bytis.close(); //afterwards
                }
                if (null != afd) {
                    afd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public void run() {
        // Runs on an executor thread; the callback receives null when no picture was found.
        byte[] pict = getPicture();
        mCallback.onContactPictureRetrieved(mContact, pict, mHandlerContext);
    }
}
