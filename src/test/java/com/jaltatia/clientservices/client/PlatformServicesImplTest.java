/*
 * Drives PlatformServicesImpl's engine timer through Robolectric's AlarmManager and PowerManager
 * shadows. An alarm that is set and then cancelled leaves nothing scheduled. A fired alarm leaves
 * a wake lock held, and releaseWakeLock drops it after a short delay of simulated time.
 */
package com.jaltatia.clientservices.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

/** Platform services: an engine timer fires with the CPU kept awake until the engine lets it go. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesImplTest {

    @Test
    public void alarmFiresUnderAWakeLockThatIsReleasedAfterTheDelay() {
        Context context = RuntimeEnvironment.getApplication();
        PlatformServicesImpl services = new PlatformServicesImpl(context);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // setAlarm returns an id, and cancelling with that id must remove the alarm from the
        // AlarmManager, so nothing stays pending.
        long first = services.setAlarm(30000, 7);
        services.cancelAlarm(first);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        services.setAlarm(30000, 8);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // ELAPSED_REALTIME_WAKEUP is the alarm type that wakes the device from sleep when it
        // fires.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        shadowOf(alarms).fireAlarm(alarm);
        // Firing the alarm posts work to the main looper, so the looper is idled to run that
        // delivery before the wake lock is checked.
        shadowOf(Looper.getMainLooper()).idle();
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // The lock is checked only after 50 ms of simulated main-looper time, which gives a
        // delayed release time to run.
        services.releaseWakeLock(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(wakeLock.isHeld());
    }
}
