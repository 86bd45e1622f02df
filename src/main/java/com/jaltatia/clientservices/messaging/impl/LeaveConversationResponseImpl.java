/*
 * Holds the outcome of leaving a conversation: whether it was left, the reported error and the
 * conversation, all fixed at construction and never changed.
 */
package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.LeaveConversationResponse;
import com.jaltatia.clientservices.messaging.MessagingError;

class LeaveConversationResponseImpl implements LeaveConversationResponse {

    private final boolean mLeftStatus;
    private final MessagingError mMessagingError;
    private final Conversation mConversation;

    /**
     * Values are stored as passed without validation, and the getters return them unchanged,
     * including any nulls.
     */
    LeaveConversationResponseImpl(boolean leftStatus, MessagingError error, Conversation conversation) {
        mLeftStatus = leftStatus;
        mMessagingError = error;
        mConversation = conversation;
    }

    @Override
    public boolean getLeftStatus() {
        return mLeftStatus;
    }

    @Override
    public MessagingError getError() {
        return mMessagingError;
    }

    @Override
    public Conversation getConversation() {
        return mConversation;
    }
}
