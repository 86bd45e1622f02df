/*
 * Checks SystemEventsMonitorImpl's view of whether the app is visible. The test drives one
 * Robolectric activity through pause and resume on simulated main-looper time. It also checks that
 * the monitor replaces the activity window's callback while started and puts the original back
 * when stopped.
 */
package com.jaltatia.clientservices.provider.systemeventsmonitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Window;

import com.jaltatia.clientservices.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** App visibility: hidden 5 s after the last screen pauses, visible again when one resumes. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsMonitorImplTest {

    @Test
    public void visibilityFollowsTheScreens() {
        App.init(RuntimeEnvironment.getApplication());
        SystemEventsMonitorImpl monitor = new SystemEventsMonitorImpl();
        monitor.start();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The original callback is kept so the test can check that stop restores that exact
        // object.
        Window.Callback original = screen.get().getWindow().getCallback();

        screen.pause();
        // After 4 s of the 5 s delay the app still counts as visible; one more second crosses the
        // limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(monitor.isApplicationVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(monitor.isApplicationVisible());

        screen.resume();
        // Resuming makes the app visible at once, without idling the looper.
        assertTrue(monitor.isApplicationVisible());
        // user activity on the screen is watched through its window callback while monitoring
        assertTrue(screen.get().getWindow().getCallback() != original);
        monitor.stop();
        assertSame(original, screen.get().getWindow().getCallback());
    }
}
