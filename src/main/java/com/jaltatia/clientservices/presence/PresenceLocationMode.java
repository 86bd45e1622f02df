package com.jaltatia.clientservices.presence;

/**
 * Location mode of presence.
 */
public enum PresenceLocationMode {
    UNSPECIFIED
}
