package com.elveza.lib.call;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

/** What a call screen needs of the device in the tests, and its wait for the SDK user. */
public final class CallScreens {

    private CallScreens() {
    }

    /**
     * The permissions the call screen asks for granted, overlays allowed, and its float window service
     * ready to be bound; returns that service.
     */
    public static FloatCallWindowService prepare(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FloatCallWindowService floatService = Robolectric.setupService(FloatCallWindowService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FloatCallWindowService.class), floatService.onBind(null));
        ShadowSettings.setCanDrawOverlays(true);
        return floatService;
    }

    /** The call screen sets up the SDK user on a worker thread, which hands the work to the main thread. */
    public static void awaitSdkUser() throws InterruptedException {
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
