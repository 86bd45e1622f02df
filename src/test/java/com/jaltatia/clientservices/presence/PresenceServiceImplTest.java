/*
 * Invokes PresenceServiceImpl's engine callbacks for a failed publish and for the service becoming
 * unavailable, by reflection. It checks that the registered listener gets both, in order, with the
 * failure reason passed through unchanged.
 */
package com.jaltatia.clientservices.presence;

import static org.junit.Assert.assertEquals;

import com.jaltatia.clientservices.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Presence: what the engine reports about publishing reaches the presence listeners. */
@RunWith(RobolectricTestRunner.class)
public class PresenceServiceImplTest {

    @Test
    public void publishResultsReachListeners() {
        PresenceServiceImpl service = new PresenceServiceImpl();
        Recorder listener = new Recorder();
        service.addListener(listener.of(PresenceServiceListener.class));
        // A null presence is passed, and the reason string is what the listener must receive.
        ReflectionHelpers.callInstanceMethod(service, "onPresencePublishFailed",
                ClassParameter.from(Presence.class, null), ClassParameter.from(String.class, "403 Forbidden"));
        ReflectionHelpers.callInstanceMethod(service, "onPresenceServiceUnavailable");

        assertEquals("[onPresencePublishFailed, onPresenceServiceUnavailable]", listener.calls.toString());
        // The reason is the listener's third argument.
        assertEquals("403 Forbidden", listener.arg(0, 2));
    }
}
