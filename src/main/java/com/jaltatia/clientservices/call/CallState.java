package com.jaltatia.clientservices.call;

/**
 * State of a call.
 */
public enum CallState {
}
