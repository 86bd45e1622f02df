package com.jaltatia.clientservices.messaging.enums;

/**
 * Type of a message.
 */
public enum MessageType {
}
