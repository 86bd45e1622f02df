/*
 * Declares a message's contract: accessors for type, status, dates, sender, recipients and body;
 * setters and send, which report through a MessagingCompletionHandler; Capability getters paired
 * with each operation; and creation and removal of attachments. The replied-to message is set with
 * setInReplyTo and fetched asynchronously through a MessageCompletionHandler, while hasInReplyTo
 * answers synchronously. Changes reach registered MessageListener instances.
 */
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.messaging.enums.MessageImportance;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;
import com.jaltatia.clientservices.messaging.enums.MessageType;
import com.jaltatia.clientservices.messaging.enums.MessagingReasonType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.util.Date;
import java.util.List;

/**
 * The Message interface entry point for all message related operations
 *
 */
public interface Message
{
    String getId();

    String getConversationId();


    // Acessor methods

    MessageType getType();

    MessageStatus getStatus();

    MessageImportance getImportance();

    Date getReceivedDate();

    Date getLastModifiedDate();

    boolean isDoNotForward();

    /**
     * Deprecated, although MessageListener still declares a matching coalesced-status callback.
     */
    @Deprecated
    boolean isCoalesced();

    boolean isRead();

    boolean isPrivate();

    boolean hasAttachment();

    boolean hasUnreadAttachment();

    MessagingParticipant getFromParticipant();


    // Accessor methods for modifiable fields and operation capabilities

    List<MessagingParticipant> getRecipients();

    boolean isFromMe();

    void markAsRead();

    String getSubject();

    MessagingReasonType getReason();

    String getBody();

     /**
      * Sets the message body and reports typing.
      */
    int setBodyAndReportTyping(String body, MessagingCompletionHandler handler);
    /**
     * Signals typing on or off apart from any body update, and has no completion callback.
     */
    void reportTyping(boolean typing);

    SensitivityLevel getSensitivity();

    Capability getMarkAsReadCapability();

    Capability getUpdateBodyCapability();

    void setImportance(MessageImportance importance, MessagingCompletionHandler handler);

    Capability getUpdateImportanceCapability();

    void setInReplyTo(Message message, MessagingCompletionHandler handler);
    Capability getUpdateInReplyToCapability();
    boolean hasInReplyTo();
    /**
     * Despite its name, this returns nothing and delivers the replied-to message through the
     * handler.
     */
    void getInReplyTo(MessageCompletionHandler handler);

    Capability getCreateAttachmentCapability();

    Capability getRemoveCapability();

    Capability getSendCapability();

    // Methods for attachments

    Attachment createAttachment();

    /**
     * Removal is asynchronous, unlike createAttachment, which returns the new Attachment directly.
     */
    void removeAttachment(Attachment attachment, MessagingCompletionHandler handler);

    void setDoNotForward(boolean isDoNotForward, MessagingCompletionHandler handler);

    Capability getUpdateDoNotForwardCapability();

    void send(MessagingCompletionHandler handler);

    List<Attachment> getAttachments();

    List<MessagingParticipant> getAddedParticipants();

    List<MessagingParticipant> getRemovedParticipants();

    // Modification of listeners
    void addListener(MessageListener listener);

    void removeListener(MessageListener listener);
}
