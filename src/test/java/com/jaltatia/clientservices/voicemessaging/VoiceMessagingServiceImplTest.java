/*
 * Checks that the voicemail service passes its two engine callbacks, service available and
 * voicemail number changed, on to a listener added with addListener, in the order they were
 * called.
 */
package com.jaltatia.clientservices.voicemessaging;

import static org.junit.Assert.assertEquals;

import com.jaltatia.clientservices.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Voicemail: the engine's voicemail number and service events reach the listeners. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessagingServiceImplTest {

    @Test
    public void voicemailEventsReachListeners() {
        VoiceMessagingServiceImpl service = new VoiceMessagingServiceImpl();
        Recorder listener = new Recorder();
        service.addListener(listener.of(VoiceMessagingServiceListener.class));
        // Reflection calls these callbacks by name, so they need not be public, but the test fails
        // if either one is renamed or changes its parameter types.
        ReflectionHelpers.callInstanceMethod(service, "onVoiceMessagingServiceAvailable");
        ReflectionHelpers.callInstanceMethod(service, "onVoicemailNumberChanged", ClassParameter.from(String.class, "8999"));

        assertEquals("[onVoiceMessagingServiceAvailable, onVoicemailNumberChanged]", listener.calls.toString());
        // The recorded argument must be the same "8999" passed in, so the number must reach the
        // listener unchanged.
        assertEquals("8999", listener.arg(1, 1));
    }
}
