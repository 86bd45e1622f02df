/*
 * Checks that ContactServiceImpl passes an engine callback on to its listeners with itself as the
 * source. It also checks that a retrieval or a search given a null watcher, the first argument, is
 * rejected with IllegalArgumentException.
 */
package com.jaltatia.clientservices.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.jaltatia.clientservices.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Enterprise contacts: service events from the engine, and a retrieval needs a watcher. */
@RunWith(RobolectricTestRunner.class)
public class ContactServiceImplTest {

    @Test
    public void serviceEventsReachListenersAndRetrievalsNeedAWatcher() {
        ContactServiceImpl service = new ContactServiceImpl();
        Recorder listener = new Recorder();
        service.addListener(listener.of(ContactServiceListener.class));
        // The engine callback is invoked by reflection in place of the engine.
        ReflectionHelpers.callInstanceMethod(service, "onContactServiceAvailable");
        assertEquals("[onContactServiceAvailable]", listener.calls.toString());
        // The listener's first argument is the service that raised the event.
        assertSame(service, listener.arg(0, 0));

        assertThrows(IllegalArgumentException.class, () -> service.getContacts(null, ContactSourceType.LOCAL));
        assertThrows(IllegalArgumentException.class,
                () -> service.searchContacts(null, "zhang", null, null, 10, 5));
    }
}
