/*
 * Forwards log messages to android.util.Log. The one-argument forms and error(msg, tr) use the
 * fixed tag "EmIM", and the others use the caller's tag; String.valueOf turns a null message into
 * "null".
 */
package com.elveza.android.imessage.lib.org;

import android.util.Log;

/**
 * IM库的日志入口（android.util.Log）
 */
public final class LogAgent {
    private static final String TAG = "EmIM";

    /**
     * One Logger, created with the class and returned by every getLogger call; its e method calls
     * the static one.
     */
    private static final Logger LOGGER = new Logger();

    private LogAgent() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String msg, Throwable tr) {
        e(TAG, msg, tr);
    }

    /**
     * 实例形式的日志接口
     */
    public static final class Logger {
        public void e(String tag, String msg) {
            LogAgent.e(tag, msg);
        }
    }
}
