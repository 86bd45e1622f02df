/*
 * Reads the app's own versionCode from the package manager and returns 0 if the lookup throws.
 */
package com.elveza.android.imessage.cache.db.util;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
