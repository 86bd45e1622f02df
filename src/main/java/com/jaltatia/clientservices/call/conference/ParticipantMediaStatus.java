package com.jaltatia.clientservices.call.conference;

/**
 * Media status of a conference participant.
 */
public enum ParticipantMediaStatus {
    NO_MEDIA,
    SEND_ONLY,
    SEND_RECEIVE
}
