package com.jaltatia.clientservices.call.conference;

/**
 * A participant waiting to be admitted to a conference.
 */
public interface PendingParticipant extends Participant {
}
