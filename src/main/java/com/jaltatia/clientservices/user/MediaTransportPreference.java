package com.jaltatia.clientservices.user;

/**
 * Preferred media transport for VoIP calls.
 */
public enum MediaTransportPreference {
}
