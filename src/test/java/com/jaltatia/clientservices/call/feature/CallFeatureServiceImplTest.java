/*
 * Checks that the engine's availability event, invoked by reflection, reaches a recorded listener.
 * It also checks that invoking a feature with no engine object reports onError with an INTERNAL
 * FeatureException instead of throwing.
 */
package com.jaltatia.clientservices.call.feature;

import static org.junit.Assert.assertEquals;

import com.jaltatia.clientservices.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Call features: service events from the engine, and invoking a feature with no engine object. */
@RunWith(RobolectricTestRunner.class)
public class CallFeatureServiceImplTest {

    @Test
    public void serviceEventsReachListenersAndFeaturesFailWithoutTheEngine() {
        CallFeatureServiceImpl service = new CallFeatureServiceImpl();
        Recorder listener = new Recorder();
        service.addListener(listener.of(CallFeatureServiceListener.class));
        ReflectionHelpers.callInstanceMethod(service, "onCallFeatureServiceAvailable");
        assertEquals("[onCallFeatureServiceAvailable]", listener.calls.toString());

        Recorder handler = new Recorder();
        service.invokeFeature(FeatureType.SEND_ALL_CALLS, handler.of(FeatureCompletionHandler.class));
        // The handler's only call is onError, and its first argument carries the FeatureError.
        assertEquals("[onError]", handler.calls.toString());
        assertEquals(FeatureError.INTERNAL, ((FeatureException) handler.arg(0, 0)).getError());
    }
}
