/*
 * Connects a fresh PushClient to a local PushServer with a uid that mixes CJK characters and
 * ASCII. It passes when the server reads the whole login frame and the client logs a successful
 * login. The uid is 8 characters but 12 UTF-8 bytes, so a length taken from the character count
 * would fall 4 bytes short.
 */
package com.elveza.pushlib;

import android.os.Handler;
import android.os.Looper;

import com.elveza.pushserver.PushServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
    private PushServer server;
    private PushClient client;

    @Before
    public void setUp() throws IOException {
        server = PushServer.start();
        System.setProperty(PushServer.SETTING, server.address());
        // Clearing the singleton makes getInstance build a client for this test's server and
        // handler.
        PushClient.mInstance = null;
    }

    @After
    public void tearDown() throws IOException {
        if (client != null) {
            client.onDestroy();
        }
        System.clearProperty(PushServer.SETTING);
        server.close();
    }

    @Test
    public void loginFrameWithNonAsciiUidKeepsItsLengthAndTheStreamInStep() throws Exception {
        client = PushClient.getInstance(new Handler(Looper.getMainLooper()), RuntimeEnvironment.getApplication());
        client.start("经理E30001");

        JsonObject login = server.awaitLogin("经理E30001", 10000);
        assertNotNull("login frame not read whole", login);
        assertTrue(PushServiceTest.awaitLog("login  succeed", 5000));
    }
}
