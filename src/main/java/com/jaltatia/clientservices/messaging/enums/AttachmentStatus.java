package com.jaltatia.clientservices.messaging.enums;

/**
 * Status of a message attachment.
 */
public enum AttachmentStatus {
    DRAFT_ERROR
}
