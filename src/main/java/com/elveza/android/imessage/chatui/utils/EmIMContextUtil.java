/*
 * Keeps the application context in a static field that init sets; init must run before getContext
 * or getVersionCode. The class also reads the app's version code and debuggable flag.
 */
package com.elveza.android.imessage.chatui.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * 保存应用Context，供库内各处使用
 */
public class EmIMContextUtil {
    private static Context sContext;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getVersionCode() {
        try {
            // Before init, sContext is null, so this throws and the catch returns 0, as it does
            // for any failed package lookup.
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isApkDebugable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
