package com.jaltatia.clientservices.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Credentials: a repeated challenge (after a failed attempt) is the same challenge. */
public class ChallengeTest {

    @Test
    public void challengeIsIdentifiedByRealmHostHashAndRequest() {
        Challenge first = new Challenge("sip.crm.example", "127.0.0.1", false, 0, 7);
        assertEquals(first, new Challenge("sip.crm.example", "127.0.0.1", false, 1, 7));
        assertEquals(first.hashCode(), new Challenge("sip.crm.example", "127.0.0.1", false, 1, 7).hashCode());
        assertNotEquals(first, new Challenge("sip.crm.example", "127.0.0.1", false, 0, 8));
        assertNotEquals(first, new Challenge("sip.crm.example", "127.0.0.1", true, 0, 7));
    }
}
