package com.jaltatia.clientservices.call.conference;

/**
 * A participant that has left a conference.
 */
public interface DroppedParticipant extends Participant {
}
