package com.jaltatia.clientservices.messaging.enums;

/**
 * Sensitivity of a message.
 */
public enum SensitivityLevel {
}
