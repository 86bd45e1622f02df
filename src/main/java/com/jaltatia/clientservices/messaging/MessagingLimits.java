package com.jaltatia.clientservices.messaging;

public interface MessagingLimits
{
    /**
     * Return the allowed length of message text for messages. Count text in all instances of message entity
     * When the limit is exceeded, any attempt to send the message will fail.
     */
    int getMaxTextLength();

    /**
     * Return the limit on the subject text length for conversations.
     * When the limit is exceeded, any attempt to set the subject will fail.
     */
    int getMaxConversationSubjectLength();

    /**
     * Return true if this messaging service allows rich content in the body of a message and
     * false if it does not.
     */
    boolean isRichContentAllowed();

    /**
     * Return the allowed aggregate size of attachments in bytes that can be attached to a message.
     * When the limit is exceeded, any attempt to send the message will fail.
     */
    int getMaxGenericAttachmentSize();
    int getMaxImageSize();
    int getMaxVideoSize();
    int getMaxAudioSize();

    /**
     * Return the limit on the allowed number of attachments to a message.
     * When the limit is exceeded, any attempt to send the message will fail.
     */
    int getMaxNumberOfAttachmentsPerMessage();
}
