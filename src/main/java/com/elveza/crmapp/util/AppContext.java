package com.elveza.crmapp.util;

import android.content.Context;

/** The application context, set once at start-up, for code that has no context of its own. */
public class AppContext {
    private static Context context;

    public static void setContext(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
