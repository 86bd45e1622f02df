/*
 * Checks how SharedControlServiceImpl handles the engine reporting a disconnected session.
 * Listeners hear of every disconnect. The request's handler gets onSuccess for a local disconnect
 * and onError for a connection error, with the reason in the error message.
 */
package com.jaltatia.clientservices.sharedcontrol;

import static org.junit.Assert.assertEquals;

import com.jaltatia.clientservices.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Shared control: a session the engine ends is a success when ended locally, else an error. */
@RunWith(RobolectricTestRunner.class)
public class SharedControlServiceImplTest {

    /**
     * Builds a reason with the given cause set by reflection and delivers it to the service's
     * disconnect callback as the engine would. The endpoint is null and a fresh recorder serves as
     * the completion handler.
     */
    private static void disconnect(SharedControlServiceImpl service, DisconnectReason why, Recorder handler) {
        SharedControlReason reason = new SharedControlReason();
        ReflectionHelpers.setField(reason, "mDisconnectReason", why);
        ReflectionHelpers.callInstanceMethod(service, "onSharedControlSessionDisconnected",
                ClassParameter.from(ControllableEndpoint.class, null),
                ClassParameter.from(SharedControlReason.class, reason),
                ClassParameter.from(SharedControlActionCompletionHandler.class, handler.of(SharedControlActionCompletionHandler.class)));
    }

    @Test
    public void disconnectedSessionReachesListenersAndTheRequestHandler() {
        SharedControlServiceImpl service = new SharedControlServiceImpl();
        Recorder listener = new Recorder();
        service.addListener(listener.of(SharedControlServiceListener.class));
        Recorder local = new Recorder();
        disconnect(service, DisconnectReason.LOCALLY_DISCONNECTED, local);
        Recorder failed = new Recorder();
        disconnect(service, DisconnectReason.CONNECTION_ERROR, failed);

        // Both disconnects reach the listener, whatever their reason.
        assertEquals("[onSharedControlSessionDisconnected, onSharedControlSessionDisconnected]", listener.calls.toString());
        assertEquals("[onSuccess]", local.calls.toString());
        assertEquals("[onError]", failed.calls.toString());
        // The error message is "Shared control failed: " followed by the reason's name, here
        // CONNECTION_ERROR.
        assertEquals("Shared control failed: CONNECTION_ERROR", ((Exception) failed.arg(0, 0)).getMessage());
    }
}
