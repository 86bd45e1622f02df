/*
 * Writes debug messages to the Android info log under one fixed tag.
 */
package com.elveza.android.imessage.h5.utils;

import android.util.Log;

public class H5Log {

    private static final String TAG = "EM_H5";

    /**
     * 日志调试用
     */
    public static void log(String message) {
        Log.i(TAG, message);
    }
}
