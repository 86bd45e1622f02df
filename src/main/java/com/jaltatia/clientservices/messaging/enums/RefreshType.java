package com.jaltatia.clientservices.messaging.enums;

/**
 * How conversations are refreshed.
 */
public enum RefreshType {
}
