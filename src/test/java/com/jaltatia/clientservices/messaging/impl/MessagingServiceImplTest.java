/*
 * Checks MessagingServiceImpl when no engine object is behind it. getRefreshMode throws
 * IllegalStateException, the routable domains come back empty, and refresh reports an error to its
 * handler. It then invokes the engine's provider-failure callback by reflection and checks that
 * listeners get onMessagingServiceFailed with the engine's error wrapped in a MessagingException.
 */
package com.jaltatia.clientservices.messaging.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jaltatia.clientservices.Recorder;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingServiceListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Messaging: a service whose engine object is gone, and provider failures from the engine. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceImplTest {

    @Test
    public void serviceWithoutEngineObjectAndProviderFailure() {
        MessagingServiceImpl service = new MessagingServiceImpl();
        // getRefreshMode throws rather than returning a default, while the domain list falls back
        // to empty.
        assertThrows(IllegalStateException.class, service::getRefreshMode);
        assertTrue(service.getRoutableDomains().isEmpty());
        Recorder handler = new Recorder();
        // refresh reports the missing engine object through the handler's onError and does not
        // throw.
        service.refresh(handler.of(MessagingCompletionHandler.class));
        assertEquals("[onError]", handler.calls.toString());

        Recorder listener = new Recorder();
        service.addListener(listener.of(MessagingServiceListener.class));
        MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN, "server down");
        ReflectionHelpers.callInstanceMethod(service, "onMessagingManagerMessagingProviderFailed",
                ClassParameter.from(MessagingError.class, error));
        assertEquals("[onMessagingServiceFailed]", listener.calls.toString());
        // The exception, the listener's second argument, wraps the very MessagingError object the
        // engine passed in.
        assertSame(error, ((MessagingException) listener.arg(0, 1)).getError());
    }
}
