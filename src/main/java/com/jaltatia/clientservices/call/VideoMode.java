package com.jaltatia.clientservices.call;

/**
 * Video direction of a call.
 */
public enum VideoMode {
}
