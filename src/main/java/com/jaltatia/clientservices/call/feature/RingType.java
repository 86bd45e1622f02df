package com.jaltatia.clientservices.call.feature;

/**
 * Ring type of a call pickup alert.
 */
public enum RingType {
    UNDEFINED
}
