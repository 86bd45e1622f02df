package com.jaltatia.clientservices.call;

/**
 * Reason given when an incoming call is denied.
 */
public enum CallDenialReason {
    BUSY
}
