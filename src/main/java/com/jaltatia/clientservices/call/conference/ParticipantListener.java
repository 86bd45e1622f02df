package com.jaltatia.clientservices.call.conference;

/**
 * Receives the events of a {@link Participant}.
 */
public interface ParticipantListener {
}
