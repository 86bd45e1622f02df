/*
 * Stand-in for DBFlow's FlowManager (com.raizlabs.android:DBFlow, not served by any registry).
 * init keeps the application context for the databases; the app declares no database, so there
 * is none to open.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class FlowManager {
    private static Context context;

    public static void init(Context context) {
        FlowManager.context = context.getApplicationContext();
    }
}
