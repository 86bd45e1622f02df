/*
 * A Robolectric test of the socket life cycle. It listens to the local socket-status broadcasts,
 * waits for ONLINE, and sees the server count a new heartbeat. After a server-side disconnect it
 * expects a non-ONLINE status, then rebinding, and ImApi reporting ONLINE again.
 */
package com.elveza.android.imessage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.elveza.android.imessage.socket.ImSocketManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImConnectionTest {

    /** Started, the client handshakes, binds, beats every 5 s, reports its state, reconnects. */
    @Test
    public void startsConnectsAndStaysConnected() throws Exception {
        ImStandIns.startLibrary();
        // Each status broadcast appends its serializable extra, giving the order of states the
        // client went through.
        final List<Object> states = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getSerializableExtra(ImSocketManager.KEY_SOCKET_STATUS));
            }
        }, new IntentFilter(ImSocketManager.INTENT_ACTION_SOCKET_STATUS));

        // Some status broadcast must have carried ONLINE, not necessarily the latest one.
        ImStandIns.await(() -> states.contains(ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE));

        // A snapshot of the heartbeat count; the next wait only passes once at least one more
        // heartbeat reaches the server.
        int beats = ImStandIns.server.heartbeats();
        ImStandIns.await(() -> ImStandIns.server.heartbeats() > beats);

        // the connection drops: the state leaves ONLINE, then the next heartbeat reconnects
        states.clear();
        ImStandIns.server.disconnect(ImStandIns.USER);
        // Checks the newest recorded state, so the wait passes only once the drop has been
        // broadcast.
        ImStandIns.await(() -> !states.isEmpty() && states.get(states.size() - 1) != ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE);
        ImStandIns.await(() -> ImStandIns.server.isBound(ImStandIns.USER));
        // Waiting on the server binding alone is not enough; the client's own status must also
        // have returned to ONLINE.
        ImStandIns.await(() -> ImApi.getSocketStatus() == ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE);
        assertEquals(ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE, ImApi.getSocketStatus());
    }
}
