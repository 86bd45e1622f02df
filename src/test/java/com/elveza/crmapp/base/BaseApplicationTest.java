/*
 * Checks that the application's start-up, run by Robolectric before the test, leaves each piece it
 * sets up in place: the app instance, preferences, the context holder, push preferences, the crash
 * handler, the IM context and account, and logging. StandIns.start returns at once when the
 * servers are already running, so calling it in @BeforeClass as well as at application start does
 * no harm.
 */
package com.elveza.crmapp.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.crash.CrashHandler;
import com.elveza.crmapp.util.AppContext;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.pushlib.util.PushSPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void startUpRunsItsWholeList() {
        Application app = RuntimeEnvironment.getApplication();

        assertSame(app, BaseApplication.getInstance());
        assertNotNull(PreferenceUtils.getInstance());
        assertSame(app, AppContext.getContext());
        assertNotNull(PushSPUtil.getInstance());
        // The crash handler must be the JVM-wide default for uncaught exceptions.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // the main process starts the IM client for the signed-in user
        assertSame(app, EmIMContextUtil.getContext());
        // A non-null account interface shows that the IM client was started for the signed-in
        // user.
        assertNotNull(ImManager.getInstance().getAccountInterface());
        // logging goes through Logger's Android adapter
        AppLog.d("started");
        // ShadowLog records android.util.Log calls, so finding the message there shows that AppLog
        // reached the Android log.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("started")));
    }
}
