package com.jaltatia.clientservices.messaging.enums;

/**
 * Type of a messaging participant.
 */
public enum ParticipantType {
}
