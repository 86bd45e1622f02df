package com.jaltatia.clientservices.call;

/**
 * Type of a call.
 */
public enum CallType {
}
