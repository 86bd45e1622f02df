/*
 * Checks the way from a push message to a notification and its tap target. Each test starts a
 * PushServer and publishes its address under PushServer.SETTING. It clears the PushClient
 * singleton, starts the push service for E20002 through the application and waits for that login.
 * A push for E20002 must then produce a notification, found by polling NotificationManager under
 * the push's sequence number. The notification's title and text must match, and its content intent
 * must resolve to MsgCenterActivity. tearDown destroys the service if it was built, clears the
 * setting and closes the server.
 */
package com.elveza.crmapp.module.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.elveza.crmapp.base.BaseApplication;
import com.elveza.crmapp.module.personal.message.MsgCenterActivity;
import com.elveza.pushlib.PushClient;
import com.elveza.pushlib.PushService;
import com.elveza.pushserver.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrmPushReceiverTest {
    /**
     * A new server for each test, started in setUp and closed in tearDown.
     */
    private PushServer server;
    private ServiceController<PushService> service;

    @Before
    public void setUp() throws IOException {
        server = PushServer.start();
        // Set before the service starts, so the service's push client sees this test's server
        // address.
        System.setProperty(PushServer.SETTING, server.address());
        PushClient.mInstance = null; // the singleton outlives a test
    }

    @After
    public void tearDown() throws IOException {
        // Null when the test failed before the service was built.
        if (service != null) {
            service.destroy();
        }
        System.clearProperty(PushServer.SETTING);
        server.close();
    }

    @Test
    public void pushToTheManagerShowsANotificationWhoseTapOpensItsScreen() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.startPushService("E20002"); // as HomePresenter does after the rank loads
        // Robolectric records started services instead of running them, so the service is built
        // from the recorded intent, created and given one start command with flags 0 and start id
        // 1.
        service = Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // Waits up to 10 s for E20002 to log in to the server.
        assertNotNull("no login", server.awaitLogin("E20002", 10000));

        // push returns a sequence number, and the notification is expected under that number cast
        // to int.
        long seqno = server.push("E20002", "新消息", "您有一条新的客户消息", "ios||crmapp://MsgCenter,android||crmapp://MsgCenter");

        Notification n = awaitNotification(app, (int) seqno, 20000);
        assertEquals("新消息", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您有一条新的客户消息", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Uri.parse("crmapp://msgcenter"), tap.getData());
        // Resolves against the app's declared intent filters; null means no activity answers the
        // link.
        ResolveInfo screen = app.getPackageManager().resolveActivity(tap, 0);
        assertNotNull("no activity for the link", screen);
        assertEquals(MsgCenterActivity.class.getName(), screen.activityInfo.name);
    }

    /**
     * Polls every 100 ms, idling the main looper each round so posted work runs. It returns the
     * notification as soon as one with this id exists and throws AssertionError after timeoutMs.
     */
    private static Notification awaitNotification(Context context, int id, long timeoutMs) throws InterruptedException {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = shadowOf(nm).getNotification(id);
            if (n != null) {
                return n;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no notification " + id);
    }
}
