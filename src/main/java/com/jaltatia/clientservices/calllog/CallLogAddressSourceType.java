package com.jaltatia.clientservices.calllog;

/**
 * Where a call log address came from.
 */
public enum CallLogAddressSourceType {
    CONFERENCE
}
