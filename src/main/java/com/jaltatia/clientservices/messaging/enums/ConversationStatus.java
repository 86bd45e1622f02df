package com.jaltatia.clientservices.messaging.enums;

/**
 * Status of a conversation.
 */
public enum ConversationStatus {
}
