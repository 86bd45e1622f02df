package com.jaltatia.clientservices.call.conference;

/**
 * A participant waiting to be admitted; created by the engine.
 */
class PendingParticipantImpl extends ParticipantImpl implements PendingParticipant {
}
