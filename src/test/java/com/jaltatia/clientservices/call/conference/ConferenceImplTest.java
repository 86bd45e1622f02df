/*
 * Feeds the engine's non-public participant callbacks to a ConferenceImpl by reflection. It checks
 * that a recording listener sees each change with its type and participants, and that
 * getParticipants tracks the additions and removals.
 */
package com.jaltatia.clientservices.call.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatia.clientservices.Recorder;
import com.jaltatia.clientservices.common.DataCollectionChangeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

/** Conference control: the participant list the engine maintains, as the application sees it. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceImplTest {

    @Test
    public void participantsTheEngineAddsAndRemovesReachListenersAndList() {
        ConferenceImpl conference = new ConferenceImpl();
        Recorder listener = new Recorder();
        conference.addListener(listener.of(ConferenceListener.class));
        ActiveParticipantImpl alice = new ActiveParticipantImpl();
        // Set directly, since the test shares the class's package. No other field is filled.
        alice.mParticipantId = "alice";

        // callInstanceMethod reaches the non-public callback by its declared parameter type.
        ReflectionHelpers.callInstanceMethod(conference, "onConferenceParticipantAdded",
                ClassParameter.from(ActiveParticipantImpl.class, alice));
        assertEquals(Collections.singletonList(alice), conference.getParticipants());
        assertEquals("onConferenceParticipantsChanged", listener.calls.get(0));
        // In the listener's first call, argument 1 is the change type and argument 2 the list of
        // changed participants.
        assertEquals(DataCollectionChangeType.ITEMS_ADDED, listener.arg(0, 1));
        assertEquals(Collections.singletonList(alice), listener.arg(0, 2));

        ReflectionHelpers.callInstanceMethod(conference, "onConferenceParticipantRemoved",
                ClassParameter.from(ActiveParticipantImpl.class, alice));
        assertTrue(conference.getParticipants().isEmpty());
        // The removal is the listener's second call, so its arguments are at index 1.
        assertEquals(DataCollectionChangeType.ITEMS_DELETED, listener.arg(1, 1));
    }
}
