package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.messaging.MessagingLimits;

/**
 * Java native messaging limits representation in Jaltatia Client SDK
 */
class MessagingLimitsImpl implements MessagingLimits {

    private int mMaxAudioSize;
    private int mMaxImageSize;
    private int mMaxGenericAttachmentSize;
    private int mMaxTextLength;
    private int mMaxVideoSize;
    private int mMaxNumberOfAttachmentsPerMessage;
    private int mMaxConversationSubjectLength;
    private boolean mIsRichContentAllowed;


    /**
     * Get the maximum audio size.
     *
     * @return The maximum audio size.
     */
    @Override
    public int getMaxAudioSize() {
        return mMaxAudioSize;
    }

    /**
     * Get the maximum image size.
     *
     * @return The maximum image size.
     */
    @Override
    public int getMaxImageSize() {
        return mMaxImageSize;
    }

    /**
     * Get the maximum generic attachment size.
     *
     * @return The maximum generic attachment size.
     */
    @Override
    public int getMaxGenericAttachmentSize() {
        return mMaxGenericAttachmentSize;
    }

    /**
     * Get the maximum text length.
     *
     * @return The maximum text length.
     */
    @Override
    public int getMaxTextLength() {
        return mMaxTextLength;
    }

    /**
     * Get the maximum video size.
     *
     * @return The maximum video size.
     */
    @Override
    public int getMaxVideoSize() {
        return mMaxVideoSize;
    }

    /**
     * Get the maximum number of attachments allowed in a single message.
     *
     * @return The Maximum number of attachments per message.
     */
    @Override
    public int getMaxNumberOfAttachmentsPerMessage() {
        return mMaxNumberOfAttachmentsPerMessage;
    }

    /**
     * Get the maximum conversation subject length.
     *
     * @return The maximum conversation subject length.
     */
    @Override
    public int getMaxConversationSubjectLength() {
        return mMaxConversationSubjectLength;
    }

    /**
     * Check if rich content is allowed.
     *
     * @return <code>true</code> if rich content allowed, <code>false</code> otherwise.
     */
    @Override
    public boolean isRichContentAllowed() {
        return mIsRichContentAllowed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessagingLimitsImpl that = (MessagingLimitsImpl) o;

        if (mMaxAudioSize != that.mMaxAudioSize) return false;
        if (mMaxImageSize != that.mMaxImageSize) return false;
        if (mMaxGenericAttachmentSize != that.mMaxGenericAttachmentSize) return false;
        if (mMaxTextLength != that.mMaxTextLength) return false;
        if (mMaxVideoSize != that.mMaxVideoSize) return false;
        if (mMaxNumberOfAttachmentsPerMessage != that.mMaxNumberOfAttachmentsPerMessage)
            return false;
        if (mMaxConversationSubjectLength != that.mMaxConversationSubjectLength) return false;
        return mIsRichContentAllowed == that.mIsRichContentAllowed;

    }

    @Override
    public int hashCode() {
        int result = mMaxAudioSize;
        result = 31 * result + mMaxImageSize;
        result = 31 * result + mMaxGenericAttachmentSize;
        result = 31 * result + mMaxTextLength;
        result = 31 * result + mMaxVideoSize;
        result = 31 * result + mMaxNumberOfAttachmentsPerMessage;
        result = 31 * result + mMaxConversationSubjectLength;
        result = 31 * result + (mIsRichContentAllowed ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MessagingLimitsImpl{" +
                "maxAudioSize=" + mMaxAudioSize +
                ", maxImageSize=" + mMaxImageSize +
                ", maxGenericAttachmentSize=" + mMaxGenericAttachmentSize +
                ", maxTextLength=" + mMaxTextLength +
                ", maxVideoSize=" + mMaxVideoSize +
                ", maxNumberOfAttachmentsPerMessage=" + mMaxNumberOfAttachmentsPerMessage +
                ", maxConversationSubjectLength=" + mMaxConversationSubjectLength +
                ", isRichContentAllowed=" + mIsRichContentAllowed +
                '}';
    }
}
