package com.jaltatia.clientservices.messaging;

import java.util.List;

/**
 * Receives which participants of a conversation are composing a message.
 */
public interface ComposingParticipantsListener {

    void onConversationComposingParticipantsChanged(Conversation conversation, List<MessagingParticipant> messagingParticipants);
}
