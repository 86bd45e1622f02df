package com.jaltatia.clientservices.common;

/**
 * Why a capability is denied.
 */
public enum CapabilityDenialReason {
    INVALID_STATE
}
