/*
 * Drives NetworkStatusReceiverImpl, a shared singleton, with connectivity-change broadcasts. The
 * ConnectivityManager shadow reports first a connected Wi-Fi network and then no active network.
 * The listener should get a connected event tagged WIFI, then a disconnected event tagged NONE. It
 * is unregistered at the end so the singleton stops calling it.
 */
package com.jaltatia.clientservices.provider.networkconnectivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jaltatia.clientservices.Recorder;
import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.base.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network monitor: connectivity broadcasts become connected/disconnected events with the network type. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusReceiverImplTest {

    @Test
    public void connectivityChangesReachTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        // App.init gives the library the application context before the receiver is used.
        App.init(app);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Recorder listener = new Recorder();
        NetworkStatusListener statusListener = listener.of(NetworkStatusListener.class);
        NetworkStatusReceiverImpl.instance().registerListener(statusListener);

        // The active network is set before each broadcast, so the state read while that broadcast
        // is handled is the one described here.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, and idling after each send makes the two
        // events arrive in order.
        shadowOf(Looper.getMainLooper()).idle();
        // A null active network means no connection at all, which is reported as NetworkType.NONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        NetworkStatusReceiverImpl.instance().unregisterListener(statusListener);

        // Argument 0 of each call is the change type and argument 1 the network type.
        assertEquals(NetworkStatusListener.NetworkChangeType.NETWORK_CONNECTED, listener.arg(0, 0));
        assertEquals(NetworkType.WIFI, listener.arg(0, 1));
        assertEquals(NetworkStatusListener.NetworkChangeType.NETWORK_DISCONNECTED, listener.arg(1, 0));
        assertEquals(NetworkType.NONE, listener.arg(1, 1));
    }
}
