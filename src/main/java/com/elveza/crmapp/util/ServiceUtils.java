/*
 * Checks whether a service with a given fully qualified class name is in the ActivityManager's
 * list of running services, with a shortcut for the push library's service class.
 */
package com.elveza.crmapp.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {

    public static boolean isPushServiceRunning(Context context) {
        return isServiceRunning(context, "com.elveza.pushlib.PushService");
    }

    public static boolean isServiceRunning(Context context, String className) {

        boolean isRunning = false;

        // An empty or null name can match nothing, so it returns false before asking the system.
        if ("".equals(className) || className == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = null;
        if (activityManager != null) {
            // Integer.MAX_VALUE asks for the whole list without a count limit.
            serviceList = activityManager
                    .getRunningServices(Integer.MAX_VALUE);
        }

        if (serviceList == null) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            // Compares the full class name exactly; a name without its package never matches.
            if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


}
