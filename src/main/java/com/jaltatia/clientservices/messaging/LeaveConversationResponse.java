package com.jaltatia.clientservices.messaging;

/**
 * The LeaveConversationResponse interface represents data used when leaving one or more conversations.
 *
 */
public interface LeaveConversationResponse
{
    /**
     * Conversation which has been left
     */
    Conversation getConversation();

    /**
     * Left status for the conversation.
     *
     * @return True if conversation has been left, otherwise false
     */
    boolean getLeftStatus();

    /**
     * Error associated with a conversation which has
     * not been left, null otherwise.
     *
     */
    MessagingError getError();
}
