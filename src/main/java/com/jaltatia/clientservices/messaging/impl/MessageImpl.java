package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.messaging.Attachment;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessageCompletionHandler;
import com.jaltatia.clientservices.messaging.MessageListener;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.MessageImportance;
import com.jaltatia.clientservices.messaging.enums.MessageStatus;
import com.jaltatia.clientservices.messaging.enums.MessageType;
import com.jaltatia.clientservices.messaging.enums.MessagingReasonType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Java native message representation in Jaltatia Client SDK
 */
class MessageImpl implements Disposable, Message {

    static {
        nativeInit();
    }

    /**
     * Error string displayed when the underlying native object has been destroyed.
     */
    private static final String INVALID_STATE_OF_MESSAGE = "Invalid state of java MessageImpl. Native object is destroyed.";

    private final static String TAG = MessageImpl.class.getSimpleName();
    protected long mNativeStorage = 0;
    private Set<MessageListener> mListeners = new CopyOnWriteArraySet<MessageListener>();


    /**
     * Attachments of the message by id. Instances already handed out are
     * reused between sequential getAttachments calls.
     */
    private HashMap<String, Attachment> mAttachmentMap = new HashMap<String, Attachment>();


    /**
     * Determine if the underlying collection of native Message's still exists.
     *
     * @return True if data structures related to the native Message are not disposed.
     */
    protected boolean hasNativeMessage() {
        return mNativeStorage != 0;
    }

    /**
     * Add listener for receiving updates.
     *
     * @param listener Listener to add.
     */
    @Override
    public void addListener(MessageListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }

    }

    /**
     * Remove listener for receiving updates.
     *
     * @param listener Listener to delete.
     */
    @Override
    public void removeListener(MessageListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Get the id of the {@link com.jaltatia.clientservices.messaging.Message}.
     *
     * @return A string containing the id of the Message.
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public String getId() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetId();
    }

    /**
     * Get the id of the {@link com.jaltatia.clientservices.messaging.Conversation} to which the {@link Message} belongs.
     *
     * @return A string containing the id of the Conversation to which the Message
     * belongs.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public String getConversationId() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }
        return nativeGetConversationId();
    }

    /**
     * Get the subject of the {@link Message}.
     *
     * @return The subject of the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public String getSubject() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetSubject();
    }

    /**
     * Get the message body which contains the content of the {@link Message}.
     *
     * @return The contents of the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public String getBody() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetBody();
    }

    /**
     * Get the type of the {@link Message}.
     *
     * @return The {@link MessageType} of this Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public MessageType getType() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetType();
    }

    /**
     * Get the status of the {@link Message}.
     *
     * @return The {@link MessageStatus} of the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public MessageStatus getStatus() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetStatus();
    }

    /**
     * Gets the timestamp of the last modification of the {@link Message}.
     *
     * @return The last modified date of the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Date getLastModifiedDate() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetLastModifiedDate();
    }

    /**
     * Gets the timestamp of when the {@link Message} was originally received.
     *
     * @return The time when the message was received.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Date getReceivedDate() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetReceivedDate();
    }

    /**
     * Check if multiple {@link com.jaltatia.clientservices.messaging.Message}s were coalesced into this Message.
     *
     * @return True if multiple messages were coalesced into this
     *         Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public boolean isCoalesced() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeIsCoalesced();
    }

    /**
     * Check if this {@link Message} originated from the local account.
     *
     * @return True if this Message originated from the
     *         local account, false if no.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public boolean isFromMe() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeIsFromMe();
    }

    /**
     * Check if the {@link Message} has an attachment.
     *
     * @return True if this Message has an attachment, false if not.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public boolean hasAttachment() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeHasAttachment();
    }

    /**
     * Check if the {@link Message} has any attachments that have not been viewed yet.
     *
     * @return True if the message has any attachments that have not been viewed yet, false otherwise.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public boolean hasUnreadAttachment() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeHasUnreadAttachment();
    }

    /**
     * Check if the {@link Message} is private.
     *
     * @return true if this Message is marked as private, false otherwise.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public boolean isPrivate() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeIsPrivate();
    }

    /**
     * Check if the {@link Message} is not to be forwarded.
     *
     * @return true if this Message is marked as non-forwardable, false otherwise.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public boolean isDoNotForward() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeIsDoNotForward();
    }

    /**
     * Check if the {@link Message} has been read already.
     *
     * @return True if the message has been read, false if not.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public boolean isRead() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeIsRead();
    }

    /**
     * Get the participant who is the originator of the {@link Message}.
     *
     * @return A {@link MessagingParticipant} representing the originator of the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public MessagingParticipant getFromParticipant() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetFromParticipant();
    }

    /**
     * Get the recipients of the {@link Message}.
     *
     * @return The recipients of this Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public List<MessagingParticipant> getRecipients() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return Arrays.asList(nativeGetRecipients());
    }

    /**
     * Get the participants who were added to the {@link com.jaltatia.clientservices.messaging.Conversation} by the {@link Message}
     * (if the message is a groupless conversation message).
     *
     * @return The participants who were added to the
     *         Conversation by the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public List<MessagingParticipant> getAddedParticipants() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return Arrays.asList(nativeGetAddedParticipants());
    }

    /**
     * Get the participants who were removed from the {@link com.jaltatia.clientservices.messaging.Conversation} by the {@link Message}
     * (if the Message is a groupless conversation Message).
     *
     * @return The participants who were removed from the
     *         Conversation by the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public List<MessagingParticipant> getRemovedParticipants() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return Arrays.asList(nativeGetRemovedParticipants());
    }

    /**
     * Get the importance of the {@link Message}.
     *
     * @return The importance of the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public MessageImportance getImportance() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }
        return nativeGetImportance();
    }

    /**
     * Fetch the {@link Message} to which this Message replies.
     *
     * @param cb Handler for operation result.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public void getInReplyTo(MessageCompletionHandler cb) {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        nativeGetInReplyTo(cb);
    }

    /**
     * Check whether the {@link Message} is a reply to another Message.
     *
     * @return True if the Message has an InReplyTo, or false
     *         if it doesn't.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public boolean hasInReplyTo() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeHasInReplyTo();
    }

    /**
     * Get the sensitivity level of the {@link Message}.
     *
     * @return The {@link SensitivityLevel} of the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public SensitivityLevel getSensitivity() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }
        return nativeGetSensitivity();
    }

    /**
     * Get the reason type for the {@link Message}.
     *
     * @return The reason for the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public MessagingReasonType getReason() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetReason();
    }

    /**
     * Get the capability to update the body of the {@link Message}.
     *
     * @return The capability to update the message body.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Capability getUpdateBodyCapability() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetUpdateBodyCapability();
    }

    /**
     * Get the capability to update the "In-Reply-To" of the {@link Message}.
     *
     * @return The capability to update the In-Reply-To.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Capability getUpdateInReplyToCapability() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetUpdateInReplyToCapability();
    }

    /**
     * Get the capability to update the 'do not forward' flag of the {@link Message}.
     *
     * @return The capability to update the 'do not forward' flag.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Capability getUpdateDoNotForwardCapability() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetUpdateDoNotForwardCapability();
    }

    /**
     * Get the capability to update the importance of the {@link Message}.
     *
     * @return The capability to update the Message importance.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Capability getUpdateImportanceCapability() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetUpdateImportanceCapability();
    }

    /**
     * Get the capability to create {@link Attachment} for the {@link Message}.
     *
     * @return The capability to create an Attachment for the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Capability getCreateAttachmentCapability() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetCreateAttachmentCapability();
    }

    /**
     * Get the capability to send the {@link Message} to the {@link com.jaltatia.clientservices.messaging.Conversation}.
     *
     * @return The capability to send the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Capability getSendCapability() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetSendCapability();
    }

    /**
     * Get the capability to mark the {@link Message} as read.
     *
     * @return The capability to mark the Message as read.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Capability getMarkAsReadCapability() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetMarkAsReadCapability();
    }

    /**
     * Get the capability to remove (delete) the {@link Message} from the {@link com.jaltatia.clientservices.messaging.Conversation} it belongs to.
     *
     * @return The capability to remove the Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Capability getRemoveCapability() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeGetRemoveCapability();
    }

    /**
     * Send this {@link Message}.
     *
     * @param cb Completion handler to be invoked upon completion.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed and no handler is given.
     */
    @Override
    public void send(MessagingCompletionHandler cb) {
        if (hasNativeMessage()) {
            nativeSend(cb);
        } else {
            final MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN, INVALID_STATE_OF_MESSAGE);
            final MessagingException exception = new MessagingException(error);
            if (null != cb) {
                cb.onError(exception);
            } else {
                throw new IllegalStateException(error.getProviderErrorMessage());
            }
        }
    }

    /**
     * Create and return a new {@link Attachment}.
     *
     * @return A new Attachment instance created for this Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public Attachment createAttachment() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        return nativeCreateAttachment();
    }

    /**
     * Fetch all the attachments of the {@link Message}.
     *
     * If an {@link Attachment} with the same id was already returned by a previous
     * call, that same instance is returned again.
     *
     * @return List of attachments from this Message.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public List<Attachment> getAttachments() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        HashMap<String, Attachment> newList = new LinkedHashMap<String, Attachment>();

        for (Attachment attachment : nativeGetAttachments()) {
            String id = attachment.getId();
            Attachment a = mAttachmentMap.get(id);
            if (a == null) {
                a = attachment;
            }

            newList.put(id, a);
        }

        this.mAttachmentMap = newList;

        return new ArrayList<Attachment>(mAttachmentMap.values());
    }

    /**
     * Remove an attachment.
     *
     * @param attachment The {@link Attachment} to remove from the Message.
     * @param cb Handler for operation result.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed and no handler is given.
     */
    @Override
    public void removeAttachment(Attachment attachment, MessagingCompletionHandler cb) {
        if (hasNativeMessage()) {
            nativeRemoveAttachment(attachment, cb);
        } else {
            final MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN, INVALID_STATE_OF_MESSAGE);
            final MessagingException exception = new MessagingException(error);
            if (null != cb) {
                cb.onError(exception);
            } else {
                throw new IllegalStateException(error.getProviderErrorMessage());
            }
        }
    }

    /**
     * Update the body of the {@link Message}.
     *
     * @param body New Message body.
     * @param cb Handler for operation result.
     *
     * @return The value returned by the native layer, or 0 if the Message has been disposed.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed and no handler is given.
     */
    @Override
    public int setBodyAndReportTyping(String body, MessagingCompletionHandler cb) {
        int res = 0;
        if (hasNativeMessage()) {
            res = nativeSetBodyAndReportTyping(body, cb);
        } else {
            final MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN, INVALID_STATE_OF_MESSAGE);
            final MessagingException exception = new MessagingException(error);
            if (null != cb) {
                cb.onError(exception);
            } else {
                throw new IllegalStateException(error.getProviderErrorMessage());
            }
        }
        return res;
    }

    /**
     * Indicate that a participant is typing preceding new message creation.
     *
     * @param typing
     *            Boolean indicating whether the participant is typing or has stopped typing.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public void reportTyping(boolean typing) {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        nativeReportTyping(typing);
    }

    /**
     * Update the importance of the {@link Message}.
     *
     * @param importance
     *            The new importance for the Message.
     * @param cb Handler for operation result.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed and no handler is given.
     */
    @Override
    public void setImportance(MessageImportance importance, MessagingCompletionHandler cb) {
        if (hasNativeMessage()) {
            nativeSetImportance(importance, cb);
        } else {
            final MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN, INVALID_STATE_OF_MESSAGE);
            final MessagingException exception = new MessagingException(error);
            if (null != cb) {
                cb.onError(exception);
            } else {
                throw new IllegalStateException(error.getProviderErrorMessage());
            }
        }
    }

    /**
     * Update the {@link Message} to which this Message replies.
     *
     * @param message
     *            The new {@link Message} that is being replied to.
     * @param cb  Handler for operation result.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed and no handler is given.
     */
    @Override
    public void setInReplyTo(Message message, MessagingCompletionHandler cb) {
        if (hasNativeMessage()) {
            nativeSetInReplyTo(message, cb);
        } else {
            final MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN, INVALID_STATE_OF_MESSAGE);
            final MessagingException exception = new MessagingException(error);
            if (null != cb) {
                cb.onError(exception);
            } else {
                throw new IllegalStateException(error.getProviderErrorMessage());
            }
        }
    }

    /**
     * Update the 'do not forward' flag of the {@link Message}.
     *
     * @param doNotForward
     *            True to mark the Message as not to be forwarded, false otherwise.
     * @param cb Handler for operation result.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed and no handler is given.
     */
    @Override
    public void setDoNotForward(boolean doNotForward, MessagingCompletionHandler cb) {
        if (hasNativeMessage()) {
            nativeSetDoNotForward(doNotForward, cb);
        } else {
            final MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN, INVALID_STATE_OF_MESSAGE);
            final MessagingException exception = new MessagingException(error);
            if (null != cb) {
                cb.onError(exception);
            } else {
                throw new IllegalStateException(error.getProviderErrorMessage());
            }
        }
    }

    /**
     * Mark this {@link Message} as read.
     *
     * @throws IllegalStateException If the underlying native messaging object has been disposed.
     */
    @Override
    public void markAsRead() {
        if (!hasNativeMessage()) {
            throw new IllegalStateException(MessageImpl.INVALID_STATE_OF_MESSAGE);
        }

        nativeMarkAsRead();
    }

    //JNI callbacks
    @SuppressWarnings("unused")
    private void handleSuccess(MessagingCompletionHandler cb) {
        if (null != cb) {
            cb.onSuccess();
        }
    }

    @SuppressWarnings("unused")
    private void handleError(MessagingCompletionHandler cb, MessagingError e) {
        if (null != cb) {
            cb.onError(new MessagingException(e));
        }
    }

    /* Callbacks: Following methods are the callbacks from Jni.  */
    @SuppressWarnings("unused")
    private void onMessagingMessageBodyChanged(String body) {
        for(MessageListener l:mListeners) {
            l.onMessageBodyChanged(this, body);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageInReplyToChanged(Message message) {
        for(MessageListener l:mListeners) {
            l.onMessageInReplyToChanged(this, message);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageLastModifiedDateChanged(Date date) {
        for(MessageListener l:mListeners) {
            l.onMessageLastModifiedDateChanged(this, date);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageIsCoalescedStatusChanged(boolean ownership) {
        for(MessageListener l:mListeners) {
            l.onMessageCoalescedStatusChanged(this, ownership);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageHasAttachmentStatusChanged(boolean hasAttachment) {
        for(MessageListener l:mListeners) {
            l.onMessageHasAttachmentStatusChanged(this, hasAttachment);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageHasUnviewedAttachmentStatusChanged(boolean hasViewedAttachment) {
        for(MessageListener l:mListeners) {
            l.onMessageHasUnreadAttachmentStatusChanged(this, hasViewedAttachment);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageDoNotForwardStatusChanged(boolean doNotForward) {
        for(MessageListener l:mListeners) {
            l.onMessageDoNotForwardStatusChanged(this, doNotForward);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageIsReadStatusChanged(boolean isRead) {
        for(MessageListener l:mListeners) {
            l.onMessageReadStatusChanged(this, isRead);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageResourceStatusChanged(MessageStatus status) {
        for(MessageListener l:mListeners) {
            l.onMessageStatusChanged(this, status);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageImportanceChanged(MessageImportance priority) {
        for(MessageListener l:mListeners) {
            l.onMessageImportanceChanged(this, priority);
        }
    }

    @SuppressWarnings("unused")
    private void onMessagingMessageCapabilitiesChanged() {
        for(MessageListener l:mListeners) {
            l.onMessageCapabilitiesChanged(this);
        }
    }

    @Override
    public void dispose() {
        if (hasNativeMessage()) { //check for double delete
            nativeDelete();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    private static native void nativeInit();
    private native boolean nativeHasUnreadAttachment();
    private native String nativeGetId();
    private native boolean nativeIsCoalesced();
    private native String nativeGetConversationId();
    private native MessageType nativeGetType();
    private native MessageImportance nativeGetImportance();
    private native String nativeGetSubject();
    private native Date nativeGetReceivedDate();
    private native boolean nativeIsPrivate();
    private native boolean nativeIsDoNotForward();
    private native Date nativeGetLastModifiedDate();
    private native String nativeGetBody();
    private native boolean nativeIsRead();
    private native MessagingReasonType nativeGetReason();
    private native MessagingParticipant nativeGetFromParticipant();
    private native MessagingParticipant[] nativeGetRecipients();
    private native MessagingParticipant[] nativeGetAddedParticipants();
    private native MessagingParticipant[] nativeGetRemovedParticipants();
    private native boolean nativeIsFromMe();
    private native boolean nativeHasAttachment();
    private native Attachment[] nativeGetAttachments();
    private native MessageStatus nativeGetStatus();
    private native void nativeGetInReplyTo(MessageCompletionHandler cb);
    private native boolean nativeHasInReplyTo();
    private native SensitivityLevel nativeGetSensitivity();
    private native void nativeSend(MessagingCompletionHandler cb);
    private native Attachment nativeCreateAttachment();
    private native int nativeSetBodyAndReportTyping(String body, MessagingCompletionHandler cb);
    private native void nativeSetInReplyTo(Message message, MessagingCompletionHandler cb);
    private native void nativeSetImportance(MessageImportance priority, MessagingCompletionHandler cb);
    private native void nativeSetDoNotForward(boolean doNotForward, MessagingCompletionHandler cb);
    private native void nativeRemoveAttachment(Attachment attachment, MessagingCompletionHandler cb);
    private native void nativeReportTyping(boolean isTyping);
    private native void nativeMarkAsRead();
    private native Capability nativeGetUpdateBodyCapability();
    private native Capability nativeGetUpdateInReplyToCapability();
    private native Capability nativeGetUpdateDoNotForwardCapability();
    private native Capability nativeGetUpdateImportanceCapability();
    private native Capability nativeGetCreateAttachmentCapability();
    private native Capability nativeGetSendCapability();
    private native Capability nativeGetRemoveCapability();
    private native Capability nativeGetMarkAsReadCapability();
    private native void nativeDelete();
}
