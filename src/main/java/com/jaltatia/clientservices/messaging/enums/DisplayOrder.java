package com.jaltatia.clientservices.messaging.enums;

/**
 * Display order of messaging participants.
 */
public enum DisplayOrder {
}
