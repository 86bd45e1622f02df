package com.jaltatia.clientservices.common;

/**
 * Security policy for signaling or media.
 */
public enum SecurityPolicy {
    BEST_EFFORT
}
