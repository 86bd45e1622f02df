package com.elveza.crmapp.base;

import com.elveza.android.imessage.ImStandIns;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application as the tests and the start command run it: Robolectric takes the class named
 * Test + the manifest's application class, in its package, in that one's place (tests that name their
 * own application don't get it). Before the app starts its IM client and the rest, the stand-ins are up
 * and the settings point at them, and the screens and the IM session an earlier test's run of the app
 * left are gone. Each test runs the app as freshly installed: Robolectric gives it new app data, which
 * the preferences singleton (made once per JVM) reads only when made anew; the toasts' repeat guard
 * (a static) has shown nothing yet.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            StandIns.start();
            ImStandIns.newRun(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ReflectionHelpers.setStaticField(PreferenceUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastMessage", null);
        super.onCreate();
    }
}
