/*
 * Checks that Log forwards only messages at or above the set level to the application's log
 * listener. The listener and level are set through static calls, so they are state shared with
 * every later test.
 */
package com.jaltatia.clientservices.client;

import static org.junit.Assert.assertEquals;

import com.jaltatia.clientservices.Recorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging: messages up to the set level go to the application's listener. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @After
    public void tearDown() {
        // Log's listener and level are static, so after each test they go back to null and ERROR.
        // Otherwise this test's recorder and WARNING level would carry into later tests.
        Log.setLogListener(null);
        Log.setLogLevel(Client.LogLevel.ERROR);
    }

    @Test
    public void messagesUpToTheLevelReachTheListener() {
        Recorder listener = new Recorder();
        Log.setLogListener(listener.of(Client.LogListener.class));
        Log.setLogLevel(Client.LogLevel.WARNING);
        Log.e("registration failed");
        Log.w("retrying", new IllegalStateException("timeout"));
        Log.i("registered");
        Log.d("details");

        // At WARNING only the error and the warning pass, which is 2 of the 4 messages. Argument 0
        // of a call is the level and argument 2 the text. A throwable is appended to the text
        // after a newline, as its class name and message.
        assertEquals(2, listener.calls.size());
        assertEquals(Client.LogLevel.ERROR, listener.arg(0, 0));
        assertEquals("registration failed", listener.arg(0, 2));
        assertEquals("retrying\njava.lang.IllegalStateException: timeout", listener.arg(1, 2));
    }
}
