/*
 * Presence states, currently a single constant, UNSPECIFIED.
 */
package com.jaltatia.clientservices.presence;

/**
 * Presence states.
 */
public enum PresenceState {
    UNSPECIFIED
}
