/*
 * Declares the callbacks a Conversation delivers to its registered listeners when its remote data
 * changes. Each callback passes the conversation together with the new value, such as a status,
 * flag, date, count, or the list of messages or participants that were added or removed.
 */
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.util.Date;
import java.util.List;

/**
 * The ConversationListener interface supported apis
 *
 */
public interface ConversationListener
{
    // Notifications for the changes of remote data

    void onConversationActiveStatusChanged(Conversation conversation, boolean isActive);

    void onConversationStatusChanged(Conversation conversation, ConversationStatus status);

    void onConversationMultiPartyStatusChanged(Conversation conversation, boolean isMultiParty);

    void onConversationSensitivityChanged(Conversation conversation, SensitivityLevel sensitivity);

    void onConversationSubjectChanged(Conversation conversation, String subject);

    void onConversationPreviewTextChanged(Conversation conversation, String newText);

    void onConversationTypeChanged(Conversation conversation, ConversationType type);

    void onConversationLastAccessTimeChanged(Conversation conversation, Date date);

    void onConversationClosedStatusChanged(Conversation conversation, boolean isClosed);

    void onConversationTotalMessageCountChanged(Conversation conversation, int count);

    void onConversationTotalAttachmentCountChanged(Conversation conversation, int count);

    void onConversationTotalUnreadMessageCountChanged(Conversation conversation, int count);

    void onConversationTotalUnreadAttachmentCountChanged(Conversation conversation, int count);

    void onConversationLastUpdatedTimeChanged(Conversation conversation, Date date);

    void onConversationLatestEntryTimeChanged(Conversation conversation, Date date);

    /**
     * Messages arrive as a list, so one call can report several additions at once.
     */
    void onConversationMessagesAdded(Conversation conversation, List<Message> addedMessages);

    void onConversationMessagesRemoved(Conversation conversation, List<Message> removedMessages);

    /**
     * Participant changes are also batched as lists of MessagingParticipant objects.
     */
    void onConversationParticipantsAdded(Conversation conversation, List<MessagingParticipant> addedParticipants);

    void onConversationParticipantsRemoved(Conversation conversation, List<MessagingParticipant> removedParticipants);

    // Notifications of capabilities

    void onConversationCapabilitiesChanged(Conversation conversation);
}
