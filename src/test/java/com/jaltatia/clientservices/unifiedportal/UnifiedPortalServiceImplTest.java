/*
 * Calls UnifiedPortalServiceImpl's engine callbacks directly, one failure and one success, each
 * with its own completion handler. It checks that each handler gets only the matching call,
 * carrying the engine's value.
 */
package com.jaltatia.clientservices.unifiedportal;

import static org.junit.Assert.assertEquals;

import com.jaltatia.clientservices.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unified portal: the engine's answers reach the handler of each request. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedPortalServiceImplTest {

    @Test
    public void answersReachTheRequestHandlers() {
        UnifiedPortalServiceImpl service = new UnifiedPortalServiceImpl();
        Recorder resources = new Recorder();
        // The service passes itself as the source, as the engine would.
        service.onGetResourcesFailed(service, UnifiedPortalError.TIMEOUT, resources.of(GetResourcesCompletionHandler.class));
        Recorder token = new Recorder();
        service.onGetPortalUserTokenSuccessful(service, "token-1", "https://gw.example", token.of(GetPortalUserTokenCompletionHandler.class));

        assertEquals("[onError]", resources.calls.toString());
        // The failure hands on the engine's error code unchanged, and the success hands on the
        // token, both as the handler's first argument.
        assertEquals(UnifiedPortalError.TIMEOUT, resources.arg(0, 0));
        assertEquals("[onSuccess]", token.calls.toString());
        assertEquals("token-1", token.arg(0, 0));
    }
}
