package com.jaltatia.clientservices.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the host application for the SDK's platform providers (device contacts, network and
 * app-visibility monitors). Set by {@link com.jaltatia.clientservices.client.Client} when it is created.
 */
public class App {

    private static Application sApplication;

    public static void init(Context context) {
        sApplication = (Application) context.getApplicationContext();
    }

    public static Application get() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }
}
