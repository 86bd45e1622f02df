/*
 * Declares the callbacks a Message delivers to registered listeners on changes, each passing the
 * message and its new value. onMessageCapabilitiesChanged passes only the message, so the
 * Capability getters must be queried again.
 */
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.messaging.enums.MessageImportance;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;

import java.util.Date;

/**
 * The MessageListener interface supported apis
 *
 */
public interface MessageListener
{
    void onMessageImportanceChanged(Message message, MessageImportance importance);

    /**
     * Receives the replied-to Message directly, whereas Message.getInReplyTo returns it only
     * through a handler.
     */
    void onMessageInReplyToChanged(Message message, Message inReplyToMessage);

    void onMessageLastModifiedDateChanged(Message message, Date lastModifiedDate);

    void onMessageDoNotForwardStatusChanged(Message message, boolean doNotForward);

    void onMessageCoalescedStatusChanged(Message message, boolean coalesced);

    void onMessageHasAttachmentStatusChanged(Message message, boolean hasAttachment);

    void onMessageHasUnreadAttachmentStatusChanged(Message message, boolean unreadAttachment);

    void onMessageReadStatusChanged(Message message, boolean read);

    void  onMessageBodyChanged(Message message, String body);

    void onMessageStatusChanged(Message message, MessageStatus status);

    void onMessageCapabilitiesChanged(Message message);
}
