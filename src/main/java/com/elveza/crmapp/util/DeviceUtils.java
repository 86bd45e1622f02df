/*
 * Reads the Android release version string and the device model from the platform's Build
 * constants.
 */
package com.elveza.crmapp.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * 获取Android手机操作系统的版本，如 4.2
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
