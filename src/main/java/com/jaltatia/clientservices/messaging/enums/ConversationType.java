package com.jaltatia.clientservices.messaging.enums;

/**
 * Enum for the different types of conversations Topic or Thread
 */
public enum ConversationType {
    /**
     * Topic type conversation
     */
    TOPIC,
    /**
     * Thread type conversation
     */
    THREAD,
}
