/*
 * Tests the call screen the way the library opens it. setUp grants permissions and makes the float
 * window service bindable. call() records the screen's launch intent through CallHelper, builds
 * the activity from it and waits for the SDK user. The test then advances virtual time to walk the
 * screen through waiting, in call, minimised and hung up.
 */
package com.elveza.lib.call.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elveza.lib.call.CallHelper;
import com.elveza.lib.call.CallScreens;
import com.elveza.lib.call.CallUtil;
import com.elveza.lib.call.FloatCallWindowService;
import com.elveza.lib.call.R;
import com.elveza.lib.call.bean.WellStarInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** The call screen as the library opens it (CallHelper), with the engine stand-in behind the SDK. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    private Application app;
    /**
     * Kept so the test can inspect this service's window manager after minimising.
     */
    private FloatCallWindowService floatService;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        floatService = CallScreens.prepare(app);
    }

    /** Opens the screen for a number with a new seat, and waits until the SDK user is set up and the call placed. */
    private CallActivity call(String number) throws InterruptedException {
        WellStarInfo seat = new WellStarInfo();
        seat.setWellstarNo("8002");
        seat.setPassword("secret");
        seat.setDns("sip.crm.example");
        seat.setIp("127.0.0.1");
        seat.setPort("5060");
        CallUtil.init(seat);
        CallHelper.call(app, number, "张三", "C001", CallActivity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Building from the recorded intent gives the activity the number, name and customer id
        // extras that CallHelper put there.
        CallActivity activity = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        CallScreens.awaitSdkUser();
        return activity;
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(CallActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsTheCallStatesMinimisesAndHangsUp() throws InterruptedException {
        CallActivity activity = call("13912345678");
        assertEquals("张三", text(activity, R.id.lib_call_call_name));
        // One second of virtual time gives the waiting-for-answer status. Two more give the
        // in-call status, with the timer shown and mute enabled.
        idleFor(1000);
        assertEquals("正在等待对方接听...", text(activity, R.id.lib_call_call_status));
        idleFor(2000);
        assertEquals("通话中...", text(activity, R.id.lib_call_call_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lib_call_call_time).getVisibility());
        assertTrue(activity.findViewById(R.id.lib_call_call_iv_mute).isEnabled());

        idleFor(5000);
        activity.findViewById(R.id.lib_call_call_iv_minimize).performClick();
        idleFor(500);
        ShadowWindowManagerImpl windowManager = Shadow.extract(floatService.getSystemService(Context.WINDOW_SERVICE));
        // The last view added to the service's window manager is taken as the bubble. If it is of
        // another type, the assertion message lists all the views.
        View bubble = windowManager.getViews().get(windowManager.getViews().size() - 1);
        assertTrue(String.valueOf(windowManager.getViews()), bubble instanceof FloatWindowView);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.tv_duration).getVisibility());
        // The bubble's 00:05 follows from the 5000 ms idled after the call was established.
        assertEquals("00:05", ((TextView) bubble.findViewById(R.id.tv_duration)).getText().toString());

        activity.findViewById(R.id.lib_call_call_iv_hang_up).performClick();
        // Ten milliseconds let the hang-up's posted work run before the activity is checked as
        // finishing.
        idleFor(10);
        assertTrue(activity.isFinishing());
    }

}
