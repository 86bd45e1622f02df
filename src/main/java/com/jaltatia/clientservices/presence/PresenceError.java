package com.jaltatia.clientservices.presence;

/**
 * Errors of presence operations.
 */
public enum PresenceError {
}
