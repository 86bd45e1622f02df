/*
 * Stand-in for MobSDK (com.mob.sdk:MobSDK, served only by its maker's repository): init keeps the
 * application context the share platforms use.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
