/*
 * Stand-in for DBFlow's FlowManager (com.raizlabs.android:DBFlow, not served by any registry).
 * init would open the app's databases; the app declares no database, so there is none to open.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class FlowManager {

    public static void init(Context context) {
    }
}
