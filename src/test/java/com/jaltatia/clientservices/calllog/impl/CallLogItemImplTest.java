/*
 * Builds call log items by setting their private fields through reflection. It checks which
 * participants count as conference participants: those marked CONFERENCE in the item itself, then
 * those in its call events.
 */
package com.jaltatia.clientservices.calllog.impl;

import static org.junit.Assert.assertEquals;

import com.jaltatia.clientservices.calllog.CallLogAddressSourceType;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogParticipant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Call log: a log item as the engine fills it, and who took part through a conference. */
@RunWith(RobolectricTestRunner.class)
public class CallLogItemImplTest {

    /**
     * A participant with only an address and a source type. The source may be null.
     */
    private static CallLogParticipant participant(String address, CallLogAddressSourceType source) {
        CallLogParticipantImpl participant = new CallLogParticipantImpl();
        ReflectionHelpers.setField(participant, "remoteAddress", address);
        ReflectionHelpers.setField(participant, "providerType", source);
        return participant;
    }

    private static CallLogItemImpl item(CallLogParticipant... participants) {
        CallLogItemImpl item = new CallLogItemImpl();
        // Wrapped in an ArrayList so the list is a mutable copy rather than the fixed-size view
        // that Arrays.asList returns.
        ReflectionHelpers.setField(item, "remoteParticipants", new ArrayList<>(Arrays.asList(participants)));
        return item;
    }

    @Test
    public void conferenceParticipantsComeFromTheItemAndItsEvents() {
        // The caller has no source type, so it is left out. The expected list keeps the item's own
        // participant ahead of the one from its events.
        CallLogParticipant caller = participant("sip:8001", null);
        CallLogParticipant joined = participant("sip:8002", CallLogAddressSourceType.CONFERENCE);
        CallLogParticipant addedLater = participant("sip:8003", CallLogAddressSourceType.CONFERENCE);
        CallLogItemImpl item = item(caller, joined);
        List<CallLogItem> events = new ArrayList<>();
        events.add(item(addedLater));
        ReflectionHelpers.setField(item, "callEvents", events);

        assertEquals(Arrays.asList(joined, addedLater), item.getConferenceRemoteParticipants());
    }
}
