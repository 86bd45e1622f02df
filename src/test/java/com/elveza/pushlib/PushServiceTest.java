/*
 * Runs PushService against a local PushServer. The first test follows one connection through login
 * and a heartbeat. It then checks a pushed notice, delivered as a package broadcast with its
 * receipt, and the kick caused by a second login of the same uid. The second test checks that
 * pushes queued before the login are all receipted. The server's address is published under
 * PushServer.SETTING for each test's duration. Both helpers poll in real time against a deadline.
 */
package com.elveza.pushlib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elveza.pushlib.util.PushSPUtil;
import com.elveza.pushserver.PushServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    /**
     * Log tag that awaitLog reads from ShadowLog. PushClientTest shares it.
     */
    static final String CLIENT_TAG = "com.elveza.pushclient";
    private PushServer server;
    private ServiceController<PushService> controller;

    @Before
    public void setUp() throws IOException {
        server = PushServer.start();
        System.setProperty(PushServer.SETTING, server.address());
        PushClient.mInstance = null; // the singleton outlives a test
        PushSPUtil.init(RuntimeEnvironment.getApplication()); // as BaseApplication.onCreate does
    }

    @After
    public void tearDown() throws IOException {
        if (controller != null) {
            controller.destroy();
        }
        System.clearProperty(PushServer.SETTING);
        server.close();
    }

    @Test
    public void serviceLogsInHeartbeatsAnswersAPushWithAReceiptAndHearsTheKick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as BaseApplication.startPushService starts it
        Intent intent = new Intent();
        intent.setClass(app, PushService.class);
        intent.putExtra("crm_service_extra", "E20001");
        // Flags 0 and start id 1, as for a first start of the service.
        controller = Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);

        JsonObject login = server.awaitLogin("E20001", 10000);
        assertNotNull("no login", login);
        assertEquals("1202", login.get("apptype").getAsString());

        PushClient.mInstance.mHeartBeatTask.run(); // the scheduled heartbeat, without its 60 s wait
        assertTrue("no heartbeat", server.awaitHeartbeats(1, 5000));
        String link = "crmapp://workorder/detail?wkeid=WK20001";
        // The extra carries the same link for both platforms. The broadcast must expose the
        // android one as its uri.
        long seqno = server.push("E20001", "工单提醒", "您有一个待处理工单", "ios||" + link + ",android||" + link);

        Intent broadcast = awaitBroadcast(app, 20000);
        assertEquals(app.getPackageName(), broadcast.getPackage());
        NotificationResp resp = broadcast.getParcelableExtra(Constants.CRM_PUSH_EXTRA);
        assertEquals(seqno, resp.getSeqno());
        assertEquals("工单提醒", resp.getTitle());
        assertEquals(link, resp.getUri());
        assertTrue("no receipt", server.awaitReceipt(seqno, 5000));
        assertTrue("heartbeat reply not read", awaitLog("receive heartbeat", 1000));

        // the same user logs in elsewhere: the server kicks this connection
        try (Socket other = new Socket("127.0.0.1", Integer.parseInt(server.address().split(":")[1]))) {
            // The 16-byte body becomes a frame of a 4-byte length, a 2-byte login command and 8
            // zero bytes, followed by the body.
            byte[] body = "{\"uid\":\"E20001\"}".getBytes(StandardCharsets.UTF_8);
            DataOutputStream out = new DataOutputStream(other.getOutputStream());
            // DataOutputStream writes big-endian, so reversing the bytes puts the fields on the
            // wire little-endian: length 16 goes out as 10 00 00 00.
            out.writeInt(Integer.reverseBytes(body.length));
            out.writeShort(Short.reverseBytes(Constants.CMD_CODE_LOGIN));
            out.writeLong(0);
            out.write(body);
            out.flush();
            // The socket stays open inside the try while the client's log is polled for the kick.
            assertTrue("kick not handled", awaitLog("receive kick out", 15000));
        }
    }

    @Test
    public void pushesQueuedWhileAwayAreAllReadRightAfterTheLogin() throws Exception {
        String link = "android||crmapp://msgcenter";
        // Both pushes are queued before the service starts, so they are waiting on the server when
        // the service logs in.
        long first = server.push("E20001", "消息提醒", "第一条", link);
        long second = server.push("E20001", "消息提醒", "第二条", link);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushService.class);
        intent.putExtra("crm_service_extra", "E20001");
        controller = Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);

        assertNotNull("no login", server.awaitLogin("E20001", 10000));
        assertTrue("first push not read", server.awaitReceipt(first, 3000));
        assertTrue("second push not read", server.awaitReceipt(second, 3000));
    }

    private static Intent awaitBroadcast(Application app, long timeoutMs) throws InterruptedException {
        // Each pass idles the main looper so broadcasts sent from posted work get recorded. It
        // then scans every broadcast sent so far for the push action. No match before the deadline
        // fails the test.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if (PushReceiverAction.PUSH_ACTION.equals(i.getAction())) {
                    return i;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no push broadcast");
    }

    static boolean awaitLog(String msg, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Matches whole messages only, under CLIENT_TAG. Returning false after the deadline
            // lets callers attach their own assertion message.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CLIENT_TAG)) {
                if (msg.equals(item.msg)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
