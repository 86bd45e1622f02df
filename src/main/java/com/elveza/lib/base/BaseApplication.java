package com.elveza.lib.base;

import android.app.Application;

/**
 * Application base of the app's libraries: keeps the running application instance, which the
 * app's own BaseApplication casts to its type in getInstance.
 */
public class BaseApplication extends Application {

    protected static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
