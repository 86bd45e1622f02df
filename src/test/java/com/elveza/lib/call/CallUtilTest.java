/*
 * Drives the call library end to end. registerSeat stores a seat, records the call screen's start
 * and sets up the SDK user. The first test places, mutes and ends a call, checking the broadcast
 * event names in order. The second checks that a seat with an empty password fails registration.
 * Broadcasts and callbacks reach the two lists only when the paused main looper is idled or
 * advanced.
 */
package com.elveza.lib.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.elveza.lib.call.bean.WellStarInfo;
import com.elveza.lib.call.view.CallActivity;
import com.elveza.lib.lite.call.SDKManager;
import com.elveza.lib.lite.call.UserCallBack;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.user.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The library side of a call: CallUtil through the SDK to the engine stand-in and back as broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class CallUtilTest {

    /**
     * Call event names in arrival order. The tests assert absolute indexes, so every event
     * received counts.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Filled only as the main looper runs, because Robolectric delivers registered
                // broadcasts on it.
                events.add(intent.getStringExtra("callEvent"));
            }
        }, new IntentFilter("callEventsReceiver"));
    }

    /** As CallStarter does: store the seat, open the call screen; as the screen does: set up the user. */
    private void registerSeat(String password) {
        WellStarInfo seat = new WellStarInfo();
        seat.setWellstarNo("8001");
        seat.setPassword(password);
        seat.setDns("sip.crm.example");
        seat.setIp("127.0.0.1");
        seat.setPort("5060");
        CallUtil.init(seat);
        // The shadow application only records the started activity and does not create it, so the
        // test can read its intent extras afterwards.
        CallHelper.call(app, "13912345678", "张三", "C001", CallActivity.class);
        CallUtil.setupClient(new UserCallBack() {
            @Override
            public void onClientUserCreated(Client client, User user) {
                results.add("created");
            }

            @Override
            public void onFailed(String message, String reason) {
                results.add("failed " + message);
            }
        });
        // Runs what the setup posted to the main thread, so results holds the callback outcome
        // once this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long ms) {
        // Advances the looper's virtual clock, running messages delayed up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void callIsPlacedThroughTheSdkAndReportsItsStates() {
        registerSeat("secret");
        assertEquals("[created]", results.toString());
        assertNotNull(SDKManager.getInstance().getUser());
        assertEquals("8001", CallUtil.getExtension());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals("13912345678", screen.getStringExtra("BUNDLE_KEY_TELNUM"));
        assertEquals("张三", screen.getStringExtra("BUNDLE_KEY_TELNAME"));
        assertEquals("C001", screen.getStringExtra("BUNDLE_KEY_CID"));

        final int[] callId = {-1};
        // A one-element array lets the lambda store the id, since captured locals must be
        // effectively final.
        CallUtil.makeCall("13912345678", id -> callId[0] = id);
        assertTrue(callId[0] > 0);
        // After one second the call has started and the far end is alerting. Two more seconds
        // bring the established event as the third entry.
        idleFor(1000);
        assertEquals("[onCallStarted, onCallRemoteAlerting]", events.toString());
        idleFor(2000);
        assertEquals("onCallEstablished", events.get(2));

        CallUtil.muteCall(callId[0], true);
        idleFor(10);
        assertEquals("onCallAudioMuteStatusChanged", events.get(3));
        CallUtil.endCall(callId[0]);
        idleFor(10);
        assertEquals("onCallEnded", events.get(4));
    }

    @Test
    public void seatWithoutPasswordIsNotRegistered() {
        registerSeat("");
        assertEquals("[failed registration]", results.toString());
    }
}
