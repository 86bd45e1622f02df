package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.messaging.AsynchDataProgress;

/**
 * Internal use only
 *
 * Asynchronous data retrieval object. Used for operations such as attachment download when
 * the operation can go asynchronous. It provides a cancel() method in order to stop the
 * asynchronous operation.
 *
 */
public class AsynchDataRetrievalImpl implements Disposable, AsynchDataProgress {

    private long mNativeStorage = 0L;

    static {
        nativeInit();
    }

    private static native void nativeInit();

    private boolean hasNativeAsynchDataRetrieval() {
        return mNativeStorage != 0L;
    }

    @Override
    public void cancel() {
        if (hasNativeAsynchDataRetrieval()) {
                nativeCancel();
        }
    }

    @Override
    public void dispose() {
        if (hasNativeAsynchDataRetrieval()) {
                nativeDelete();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    private native void nativeDelete();

    private native void nativeCancel();
}
