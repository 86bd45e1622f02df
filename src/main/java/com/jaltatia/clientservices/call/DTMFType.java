package com.jaltatia.clientservices.call;

/**
 * DTMF digits.
 */
public enum DTMFType {
}
