package com.jaltatia.clientservices.call;

/**
 * Errors reported for call operations.
 */
public enum CallError {
    CALL_STATE_MISMATCH,
    INTERNAL_ERROR,
    PENDING_APPROVAL,
    BUSY
}
