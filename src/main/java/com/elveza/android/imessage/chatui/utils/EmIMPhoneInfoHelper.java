/*
 * Returns the device's ANDROID_ID secure setting, read through the given context's content
 * resolver.
 */
package com.elveza.android.imessage.chatui.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class EmIMPhoneInfoHelper {

    public static String getDeviceid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
