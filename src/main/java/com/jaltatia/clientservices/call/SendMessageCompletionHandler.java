package com.jaltatia.clientservices.call;

/**
 * Completion of sending a chat message.
 */
public interface SendMessageCompletionHandler {
}
