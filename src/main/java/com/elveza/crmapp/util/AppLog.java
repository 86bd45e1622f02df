/*
 * Wraps Logger with many overloads that reduce to two levels: the debug methods call Logger.d and
 * the error methods call Logger.e. The methods that take a tag go through Logger.t first. Calls
 * made before logMessage reach Logger with whatever adapters it already has.
 */
package com.elveza.crmapp.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

/** The app's log: logMessage sets up Logger at start-up, the other methods write through it. */
public class AppLog {

    public static void logMessage() {
        // Clearing the adapters first means that calling this again still leaves exactly one
        // adapter, so no line is printed twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void log(String message) {
        Logger.d(message);
    }

    public static void log(Object object) {
        Logger.d(object);
    }

    public static void logObject(Object object) {
        Logger.d(object);
    }

    public static void logList(List<?> list) {
        Logger.d(list);
    }

    public static void logError(String message) {
        // String.valueOf turns a null message into the text "null" before it is passed to
        // Logger.e.
        Logger.e(String.valueOf(message));
    }

    public static void d(String message) {
        Logger.d(message);
    }

    public static void d(Object object) {
        Logger.d(object);
    }

    public static void d(String tag, String message) {
        // Logger.t applies the tag to this one log call only, and later calls go back to the
        // default tag.
        Logger.t(tag).d(message);
    }

    public static void d(String tag, Object object) {
        Logger.t(tag).d(object);
    }

    public static void e(String message) {
        Logger.e(String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Logger.t(tag).e(String.valueOf(message));
    }

    public static void debug(String message) {
        Logger.d(message);
    }

    public static void error(String message) {
        Logger.e(String.valueOf(message));
    }
}
