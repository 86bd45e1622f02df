/*
 * Robolectric tests of calling a customer. The info screen's call button starts CrmCallActivity,
 * which takes a seat number from the CRM server, reports the call, and reaches the call engine
 * through the SDK. idleFor advances the main looper's clock to move through the ringing and
 * answered states. The CRM server's recorded requests and its call data show which seat is held
 * and how many times seats were released. Each test keeps its call screen in current so @After can
 * hang up and destroy it, then restore the customer seed data.
 */
package com.elveza.crmapp.module.call;

import static com.elveza.crmapp.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elveza.crmapp.AppDriver;
import com.elveza.crmapp.R;
import com.elveza.crmapp.StandIns;
import com.elveza.crmapp.module.customer.CustomerScreens;
import com.elveza.crmapp.module.customer.communication.LogCommunicationActivity;
import com.elveza.crmapp.module.customer.info.CustomerInfoActivity;
import com.elveza.crmserver.Call;
import com.elveza.lib.call.CallScreens;
import com.elveza.lib.call.FloatCallWindowService;
import com.elveza.lib.call.view.FloatWindowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Calling a customer from the customer info screen, through the SDK to the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrmCallActivityTest {

    /**
     * The floating call window service that CallScreens.prepare returns before each test; the
     * minimise test reads its window manager to find the bubble.
     */
    private FloatCallWindowService floatService;

    @Before
    public void grantTheCallScreensNeeds() {
        floatService = CallScreens.prepare(RuntimeEnvironment.getApplication());
    }

    /** The call screen of the test: hung up and gone at the end, as a finished call's screen is. */
    private ActivityController<CrmCallActivity> current;

    @After
    public void endTheCall() throws Exception {
        // A screen its test already destroyed is skipped. A screen still running and not finishing
        // is hung up first, with ten milliseconds of looper time so the hang-up runs before the
        // teardown.
        if (current != null && !current.get().isDestroyed()) {
            if (!current.get().isFinishing()) {
                current.get().findViewById(R.id.lib_call_call_iv_hang_up).performClick();
                idleFor(10);
            }
            current.pause().stop().destroy();
        }
        // Restores the customer seed data for the next test, whether or not a call screen was
        // made.
        CustomerScreens.restoreSeed();
    }

    @Test
    public void callsTheCustomerThroughTheSdkAndOpensTheCallResult() throws Exception {
        CustomerInfoActivity info = CustomerScreens.openInfoFromHub();
        // The release count before the call, so the later checks can expect exactly one more.
        long released = releases();
        ActivityController<CrmCallActivity> controller = call(info);
        CrmCallActivity call = controller.get();

        assertEquals("王建国", text(call, R.id.lib_call_call_name));
        // heldSeat reports the seat marked heldBy in the call data; here that is 8001, the seat
        // this call took.
        assertEquals("8001", heldSeat());
        until(() -> StandIns.crm.lastCall("api/ServiceCust/saveCallRecord") != null
                && StandIns.crm.lastCall("api/wellstart/heartbeat") != null);
        assertEquals("10001", StandIns.crm.lastCall("api/ServiceCust/saveCallRecord").body().get("custId").getAsString());
        assertEquals("8001", StandIns.crm.lastCall("api/wellstart/heartbeat").body().get("wellstarNo").getAsString());

        // After 1 s of looper time the call is still ringing and mute is disabled. After 2 s more
        // (3 s in all) it is answered and the call timer shows.
        idleFor(1000);
        assertEquals("正在等待对方接听...", text(call, R.id.lib_call_call_status));
        assertFalse(call.findViewById(R.id.lib_call_call_iv_mute).isEnabled());
        idleFor(2000);
        assertEquals("通话中...", text(call, R.id.lib_call_call_status));
        assertEquals(View.VISIBLE, call.findViewById(R.id.lib_call_call_time).getVisibility());
        AppDriver.tap(call.findViewById(R.id.lib_call_call_iv_mute));
        AppDriver.tap(call.findViewById(R.id.lib_call_call_iv_speaker));
        assertTrue(call.findViewById(R.id.lib_call_call_iv_mute).isSelected());
        assertTrue(call.findViewById(R.id.lib_call_call_iv_speaker).isSelected());

        AppDriver.tap(call.findViewById(R.id.lib_call_call_iv_hang_up));
        idleFor(10);
        assertTrue(call.isFinishing());
        // Hanging up finishes the screen and starts the communication log for customer 10001 and
        // the newest contact row, with its back-able extra set to false.
        Intent result = shadowOf(call).getNextStartedActivity();
        assertEquals(LogCommunicationActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(10001L, result.getLongExtra(LogCommunicationActivity.EXTRA_CUST_ID, 0));
        assertEquals(lastContactEid(), result.getStringExtra(LogCommunicationActivity.EXTRA_CONTACT_EID));
        assertFalse(result.getBooleanExtra(LogCommunicationActivity.EXTRA_IS_BACK_ABLE, true));
        until(() -> releases() == released + 1);

        // Destroying the finished screen must not release the seat again; 300 ms later the count
        // is still exactly one more than before.
        controller.pause().stop().destroy();   // the seat is released once, not again as the screen goes
        Thread.sleep(300);
        assertEquals(released + 1, releases());
        assertEquals(null, heldSeat());
        assertFalse(CallState.inCall);
    }

    @Test
    public void aMinimisedCallFloatsWithItsTimerAndATapReturnsToIt() throws Exception {
        ActivityController<CrmCallActivity> controller = call(openInfo(10001L, "王建国"));
        CrmCallActivity call = controller.get();
        // 3 s until the customer answers plus 5 s of talk, so the bubble's timer should read
        // 00:05.
        idleFor(3000 + 5000);   // answered after 3 s, then 5 s in the call

        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));   // back minimises
        idleFor(500);
        ShadowWindowManagerImpl windows = Shadow.extract(floatService.getSystemService(Context.WINDOW_SERVICE));
        // The floating bubble is the newest view added through the service's window manager.
        View bubble = windows.getViews().get(windows.getViews().size() - 1);
        assertTrue(bubble instanceof FloatWindowView);
        assertEquals("00:05", ((TextView) bubble.findViewById(R.id.tv_duration)).getText().toString());
        bubble.performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrmCallActivity.class.getName(), back.getComponent().getClassName());
        // the running call screen is brought back, not made again from this extra-less intent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, call.getPackageManager().resolveActivity(back, 0).activityInfo.launchMode);
    }

    @Test
    public void aBusyCustomerIsReportedAsRejectedAndTheSeatIsFreed() throws Exception {
        CustomerInfoActivity info = openInfo(10023L, "谢军");   // 13800000486: the engine stand-in answers BUSY
        long released = releases();
        ActivityController<CrmCallActivity> controller = call(info);

        // The busy answer arrives within 1 s of looper time: a rejection toast shows and the
        // screen finishes. The seat is then released once, and the count is checked again after
        // 300 ms to make sure no second release follows.
        idleFor(1000);
        assertEquals("对方拒绝了您的语音通话", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        until(() -> releases() == released + 1);
        Thread.sleep(300);
        assertEquals(released + 1, releases());
        assertEquals(null, heldSeat());
    }

    @Test
    public void withEverySeatTakenNoCallStarts() throws Exception {
        CustomerInfoActivity info = openInfo(10001L, "王建国");
        // Every seat is marked as held by lisi with a current heartbeat time, so none is free. The
        // finally block removes both marks so later tests find all seats free. Both blocks lock
        // the seats array, the same object heldSeat locks.
        com.google.gson.JsonArray seats = StandIns.crm.data("call").getAsJsonArray("seats");
        try {
            synchronized (seats) {
                for (com.google.gson.JsonElement seat : seats) {
                    seat.getAsJsonObject().addProperty("heldBy", "lisi");
                    seat.getAsJsonObject().addProperty("beat", System.currentTimeMillis());
                }
            }
            AppDriver.tap(info.findViewById(R.id.btn_call));
            until(() -> "当前使用人数过多，请稍后重试".equals(AppDriver.lastToast()));
            assertEquals(null, shadowOf(info).getNextStartedActivity());
        } finally {
            synchronized (seats) {
                for (com.google.gson.JsonElement seat : seats) {
                    seat.getAsJsonObject().remove("heldBy");
                    seat.getAsJsonObject().remove("beat");
                }
            }
        }
    }

    /** Taps the info screen's call button and opens the call screen it asks for, with the SDK user set up. */
    private ActivityController<CrmCallActivity> call(CustomerInfoActivity info) throws Exception {
        // The started activity may appear only after the click's work completes, so until waits
        // for it. The call screen is then built from that intent, and awaitSdkUser waits for the
        // SDK user to be set up.
        AppDriver.tap(info.findViewById(R.id.btn_call));
        until(() -> shadowOf(info).peekNextStartedActivity() != null);
        ActivityController<CrmCallActivity> controller = Robolectric.buildActivity(CrmCallActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        CallScreens.awaitSdkUser();
        // Kept so that @After can hang up and destroy the screen when the test does not.
        current = controller;
        return controller;
    }

    /** The contact id of the newest call row the stand-in holds. */
    private static String lastContactEid() throws Exception {
        com.google.gson.JsonObject data = StandIns.crm.data("customer");
        // Reads the contacts array while holding the customer data's lock and takes its last
        // element as the newest row.
        synchronized (data) {
            com.google.gson.JsonArray contacts = data.getAsJsonArray("contacts");
            return contacts.get(contacts.size() - 1).getAsJsonObject().get("contactEid").getAsString();
        }
    }

    /** The customer info screen as CustomerNavigator opens it. */
    private static CustomerInfoActivity openInfo(long custId, String name) throws Exception {
        // Signs in as wangwu, opens the info screen with only the customer id extra, and waits
        // until the name line reads 姓名： plus the given name, so the customer has loaded before the
        // call button is tapped.
        AppDriver.signIn("wangwu", "wangwu88");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class)
                .putExtra(CustomerInfoActivity.EXTRA_CUST_ID, custId);
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, open).setup().get();
        until(() -> ("姓名：" + name).equals(((TextView) info.findViewById(R.id.tv_cus_name)).getText().toString()));
        return info;
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs the delayed tasks that fall due, so call
        // states and timers move without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(CrmCallActivity call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    private static long releases() {
        // Counts every releaseWellstartNo request the CRM server has received since it started, so
        // callers compare counts taken before and after.
        List<Call> calls = StandIns.crm.received().stream()
                .filter(c -> c.path().equals("api/wellstart/releaseWellstartNo")).collect(Collectors.toList());
        return calls.size();
    }

    /** The seat the stand-in has handed out (null when all are free). */
    private static String heldSeat() throws Exception {
        com.google.gson.JsonObject data = StandIns.crm.data("call");
        // Returns the first seat found with heldBy; when several are held, only that first one is
        // reported.
        synchronized (data.getAsJsonArray("seats")) {
            for (com.google.gson.JsonElement e : data.getAsJsonArray("seats")) {
                if (e.getAsJsonObject().has("heldBy")) {
                    return e.getAsJsonObject().get("wellstarNo").getAsString();
                }
            }
        }
        return null;
    }
}
