package com.jaltatia.clientservices.call.conference;

/**
 * A participant that has left the conference; created by the engine.
 */
class DroppedParticipantImpl extends ParticipantImpl implements DroppedParticipant {
}
