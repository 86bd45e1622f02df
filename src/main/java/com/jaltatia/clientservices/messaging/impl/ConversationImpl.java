package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.ComposingParticipantsListener;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationListener;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class ConversationImpl implements Disposable, Conversation {

    private static final String TAG = ConversationImpl.class.getSimpleName();

    private static final String INVALID_STATE_OF_CONVERSATION = "Invalid state of java ConversationImpl. Native object is destroyed.";

    // Native pointer to the native core object
    @SuppressWarnings("unused")
    protected long mNativeStorage = 0;

    // Public registered listeners
    private Set<ConversationListener> mListeners = new CopyOnWriteArraySet<ConversationListener>();
    private Set<ComposingParticipantsListener> mComposingParticipantsListeners = new CopyOnWriteArraySet<ComposingParticipantsListener>();

    private Lock mLock = new ReentrantLock();

    /**
     * Adds a ConversationListener to this Conversation object
     *
     * @param listener The listener
     */
    public void addListener(ConversationListener listener) {
        mListeners.add(listener);
    }

    /**
     * Removes a ConversationListener from this Conversation object
     *
     * @param listener The listener
     */
    public void removeListener(ConversationListener listener) {
        mListeners.remove(listener);
    }

    static {
        nativeInit();
    }

    protected boolean hasNativeConversation() {
        return mNativeStorage != 0;
    }

    /**
     * Adds a ComposingParticipantsListener to this Conversation object
     *
     * @param listener The ComposingParticipantsListener
     */
    public void addComposingParticipantsListener(ComposingParticipantsListener listener) {

        mLock.lock();
        try {
            final int previousSize = mComposingParticipantsListeners.size();
            final boolean added = mComposingParticipantsListeners.add(listener);
            final int size = mComposingParticipantsListeners.size();

            if (added && previousSize == 0 && size == previousSize + 1) {
                nativeWatchComposingParticipants(true);
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Removes a ComposingParticipantsListener to this Conversation object
     *
     * @param listener The ComposingParticipantsListener
     */
    public void removeComposingParticipantsListener(ComposingParticipantsListener listener) {

        mLock.lock();
        try {
            final int previousSize = mComposingParticipantsListeners.size();
            final boolean removed = mComposingParticipantsListeners.remove(listener);
            final int size = mComposingParticipantsListeners.size();

            if (removed && previousSize != 0 && size == previousSize - 1 && size == 0) {
                nativeWatchComposingParticipants(false);
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * \brief Returns the type of this conversation
     * @return the type of conversation
     * @sa ConversationListener#onConversationTypeChanged
     */
    public ConversationType getConversationType() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetConversationType();
    }

    /**
     * \brief Returns the subject of this conversation
     * @return the subject of conversation
     * @sa ConversationListener#onConversationSubjectChanged
     */
    public String getSubject() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetSubject();
    }

    /**
     * \brief Returns the id of this conversation
     * @return the id of conversation
     */
    public String getId() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetId();
    }

    /**
     * \brief Returns total message count in the server side.
     * @return Total message count in the Conversation as known to the server
     * @note This is not the number of Message objects cached in the Conversation.
     * @sa ConversationListener#onConversationTotalMessageCountChanged
     * @sa retrieveMessages
     */
    public int getTotalMessageCount() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetTotalMessageCount();
    }

    /**
     * \brief Returns the number of unviewed messages in the conversation
     * @return Unviewed message count
     * @sa ConversationListener#onConversationTotalUnreadMessageCountChanged
     */
    public int getUnreadMessageCount() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetUnreadMessageCount();
    }

    /**
     * \brief Returns the number of attachments in the conversation
     * @return number of attachments
     * @sa ConversationListener#onConversationTotalAttachmentCountChanged
     */
    public int getTotalAttachmentCount() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetTotalAttachmentCount();
    }

    /**
     * \brief Returns the number of unviewed attachments in the conversation
     * @return Unviewed attachments count
     * @sa ConversationListener#onConversationTotalUnreadAttachmentCountChanged
     */
    public int getUnreadAttachmentCount() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetUnreadAttachmentCount();
    }

    /**
     * \brief Returns the time when this Conversation last updated
     * @return Last update time
     * @sa ConversationListener#onConversationLastUpdatedTimeChanged
     */
    public Date getLastUpdatedTime() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetLastUpdatedTime();
    }

    /**
     * \brief Returns the time when this Conversation was last accessed.
     * @return Last access time
     * @sa ConversationListener#onConversationLastAccessTimeChanged()
     */
    public Date getLastAccessedTime() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetLastAccessedTime();
    }

    /**
     * \brief Returns the time of most recent entry that was added to Conversation.
     * @return Latest entry time
     * @sa ConversationListener#onConversationLatestEntryTimeChanged
     */
    public Date getLastEntryTime() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetLastEntryTime();
    }


    /**
     * \brief Returns the status of this conversation
     * @return the status of conversation
     * @sa ConversationListener#onConversationStatusChanged
     */
    public ConversationStatus getStatus() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetStatus();
    }

    /**
     * \brief Returns the sensitivity level of this conversation
     * @return the sensitivity level of conversation
     * @sa ConversationListener#onConversationSensitivityChanged
     */
    public SensitivityLevel getSensitivity() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetSensitivity();
    }

    /**
     * \brief Whether the conversation is in active state.
     * @return Returns true if Conversation is in an Active state.
     * @sa ConversationListener#onConversationActiveStatusChanged
     */
    public boolean isActive() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeIsActive();
    }

    /**
     * \brief Whether the conversation is closed by someone
     * @return Returns true if Conversation is in a Closed state.
     * @sa ConversationListener#onConversationClosedStatusChanged
     */
    public boolean isClosed() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeIsClosed();
    }

    /**
     * \brief Whether the conversation is multi party.
     * @return Returns true if Conversation is a Multi Party state.
     * @sa ConversationListener#onConversationMultiPartyStatusChanged
     */
    public boolean isMultiParty() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeIsMultiParty();
    }

    /**
     * \brief Returns true if the conversation is private.
     * @return Returns true if Conversation is private.
     */
    public boolean isPrivate() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeIsPrivate();
    }

    /**
     * \brief Returns true if the conversation contains unviewed messages since current user last access to the Conversation.
     * @return Returns true if the Conversation contains unviewed messages since current user last access to the Conversation.
     */
    public boolean hasUnreadMessagesSinceLastAccess() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeHasUnreadMessagesSinceLastAccess();
    }

    /**
     * \brief Returns true if the conversation contains unviewed messages.
     * @return Returns true if the Conversation contains unviewed messages.
     */
    public boolean hasUnreadMessages() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeHasUnreadMessages();
    }

    /**
     * \brief Returns true if the conversation contains unviewed attachments.
     * @return Returns true if the Conversation contains unviewed attachments.
     */
    public boolean hasUnreadAttachments() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeHasUnreadAttachments();
    }

    /**
     * \brief Returns true if the conversation has attachments.
     * @return Returns true if the conversation has attachments.
     */
    public boolean hasAttachments() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeHasAttachments();
    }

    /**
     * \brief Returns the preview text provided by server.
     * @return The preview text of this conversation.
     * @sa ConversationListener#onConversationPreviewTextChanged
     */
    public String getPreviewText() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetPreviewText();
    }

    /**
     * \brief Returns information about the participant who updated this Conversation most recently.
     * @return Last updated participant
     * @sa ConversationListener#onConversationLastUpdatedTimeChanged
     * @sa ConversationListener#onConversationLastAccessTimeChanged
     */
    public MessagingParticipant getLastUpdatedByParticipant() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetLastUpdatedByParticipant();
    }

    /**
     * \brief Returns whether the given MessagingParticipant is active.
     * @return true if active
     * @param participant MessagingParticipant Participant to be searched.
     * @sa ConversationListener#onConversationParticipantsAdded
     * @sa ConversationListener#onConversationParticipantsRemoved
     */
    public boolean isParticipantActive(MessagingParticipant participant) {

        if (participant == null) {
            throw new IllegalArgumentException(TAG + " - participant argument can't be null.");
        }

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeIsParticipantActive(participant);
    }

    /**
     * \brief The capability for MessagingConversation update subject.
     * @return Capability for updating the subject
     */
    public Capability getUpdateSubjectCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetUpdateSubjectCapability();
    }

    /**
     * \brief The capability for MessagingConversation update last access time.
     * @return Capability for updating the last access time
     */
    public Capability getUpdateLastAccessTimeCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetUpdateLastAccessTimeCapability();
    }

    /**
     * \brief The capability for MessagingConversation update sensitivity level.
     * @return Capability for updating the sensitivity level
     */
    public Capability getUpdateSensitivityCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetUpdateSensitivityCapability();
    }

    /**
     * \brief The capability for MessagingConversation update type.
     * @return Capability for updating the type
     */
    public Capability getUpdateTypeCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetUpdateTypeCapability();
    }

    /**
     * \brief The capability for MessagingConversation get older content from the server.
     *
     * This method is to check if the Conversation object can get older conversation entries from the server or not.
     *
     * @return Capability for retrieving older content
     */
    public Capability getOlderContentCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetOlderContentCapability();
    }

    /**
     * \brief The capability for MessagingConversation add additional participants.
     * @sa ConversationListener#onConversationParticipantsAdded
     * @return Capability for adding participants
     */
    public Capability getAddParticipantsCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetAddParticipantsCapability();
    }

    /**
     * \brief The capability for MessagingConversation remove participants.
     * @sa ConversationListener#onConversationParticipantsRemoved
     * @return Capability for removing participants
     */
    public Capability getRemoveParticipantsCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetRemoveParticipantsCapability();
    }

    /**
     * \brief The capability for MessagingConversation create message.
     * @return Capability for creating a message
     */
    public Capability getCreateMessageCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetCreateMessageCapability();
    }

    /**
     * \brief The capability for MessagingConversation mark all of the content as read.
     * @return Capability for marking all content as read
     */
    public Capability getMarkAllContentAsReadCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetMarkAllContentAsReadCapability();
    }

    /**
     * \brief The capability for MessagingConversation leave.
     * @return Capability for leaving
     * @sa ConversationListener#onConversationStatusChanged
     */
    public Capability getLeaveCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetLeaveCapability();
    }

    /**
     * \brief The capability for MessagingConversation start.
     * @return Capability for starting
     * @sa ConversationListener#onConversationStatusChanged
     */
    public Capability getStartCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetStartCapability();
    }

    /**
     * \brief The capability for MessagingConversation remove.
     * @return Capability for removing
     * @sa ConversationListener#onConversationStatusChanged
     */
    public Capability getRemoveCapability() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeGetRemoveCapability();
    }

    /**
     * \brief Returns the list of participants in this Conversation object
     * @return List of participants.
     * @sa ConversationListener#onConversationParticipantsAdded
     * @sa ConversationListener#onConversationParticipantsRemoved
     */
    public List<MessagingParticipant> getParticipants() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return Arrays.asList(nativeGetParticipants());
    }

    public List<MessagingParticipant> getActiveParticipants() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return Arrays.asList(nativeGetActiveParticipants());
    }

    public List<MessagingParticipant> getComposingParticipants() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return Arrays.asList(nativeGetComposingParticipants());
    }

    /**
     * \brief Retrieve messages
     * Retrieve the messages of this Conversation object and passes them to watchers.
     *
     * @param watcher The watcher which takes the result of data retrieval
     * @sa ConversationListener#onConversationMessagesAdded
     */
    public void retrieveMessages(DataRetrievalWatcher<Message> watcher) {

        if (watcher == null) {
            throw new IllegalArgumentException(TAG + " - watcher argument can't be null.");
        }

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        nativeRetrieveMessages(watcher);
    }

    /**
     * \brief Retrieve messages before the given message
     * Retrieve the messages before the given message of this Conversation object and passes them to watchers.
     *
     * @param watcher The watcher which takes the result of data retrieval
     * @param numberOfMessagesToRetrieve Maximum number of messages to be retrieved
     * @param beforeMessage The API retrieves the messages in this Conversation only before this core Message instance
     * @sa ConversationListener#onConversationMessagesAdded
     */
    public void retrieveMessagesBefore(DataRetrievalWatcher<Message> watcher, int numberOfMessagesToRetrieve, Message beforeMessage) {

        if (numberOfMessagesToRetrieve < 0 || watcher == null || beforeMessage == null) {
            String errorMessage = TAG;
            if (numberOfMessagesToRetrieve < 0) {
                errorMessage += " - numberOfMessagesToRetrieve argument should be equal or greater than zero.";
            } else {
                errorMessage += " - watcher and beforeMessage arguments can't be null.";
            }
            throw new IllegalArgumentException(errorMessage);
        }

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        nativeRetrieveMessagesBefore(watcher, numberOfMessagesToRetrieve, beforeMessage);
    }

    /**
     * \brief Retrieve messages after the given message
     * Retrieve the messages after the given message of this Conversation object and passes them to watchers.
     *
     * @param watcher The watcher which takes the result of data retrieval
     * @param numberOfMessagesToRetrieve Maximum number of messages to be retrieved
     * @param afterMessage The API retrieves the messages in this Conversation only after this core Message instance
     * @sa ConversationListener#onConversationMessagesAdded
     */
    public void retrieveMessagesAfter(DataRetrievalWatcher<Message> watcher, int numberOfMessagesToRetrieve, Message afterMessage) {

        if (numberOfMessagesToRetrieve < 0 || watcher == null || afterMessage == null) {
            String errorMessage = TAG;
            if (numberOfMessagesToRetrieve < 0) {
                errorMessage += " - numberOfMessagesToRetrieve argument should be equals or great than zero.";
            } else {
                errorMessage += " - watcher and afterMessage arguments can't be null.";
            }
            throw new IllegalArgumentException(errorMessage);
        }

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        nativeRetrieveMessagesAfter(watcher, numberOfMessagesToRetrieve, afterMessage);
    }

    /**
     * \brief Start the Conversation
     * Start the Conversation and change the status to Active
     * @sa Capability
     */
    public void start(MessagingCompletionHandler completionHandler) {

        if (hasNativeConversation()) {
            nativeStart(completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Leave the Conversation
     * Leave the Conversation and change the status to Inactive
     * @sa Capability
     */
    public void leave(MessagingCompletionHandler completionHandler) {

        if (hasNativeConversation()) {
            nativeLeave(completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Mark all content in this Conversation as read
     * @sa Capability
     */
    public void markAllContentAsRead(MessagingCompletionHandler completionHandler) {

        if (hasNativeConversation()) {
            nativeMarkAllContentAsRead(completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Add additional participant to the Conversation
     * @param addresses Addresses to add to the conversation
     * @sa ConversationListener#onConversationParticipantsAdded
     */
    public void addParticipantAddresses(List<String> addresses, AddParticipantAddressesCompletionHandler completionHandler) {

        if (addresses == null || addresses.isEmpty()) {
            throw new IllegalArgumentException(TAG + " - addresses argument can't be null or empty.");
        }

        if (hasNativeConversation()) {
            nativeAddParticipantAddresses(addresses.toArray(new String[addresses.size()]), completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Remove participants from the Conversation
     * @param addresses Addresses to remove from the conversation
     * @sa ConversationListener#onConversationParticipantsRemoved
     */
    public void removeParticipantAddresses(List<String> addresses, MessagingCompletionHandler completionHandler) {

        if (addresses == null || addresses.isEmpty()) {
            throw new IllegalArgumentException(TAG + " - addresses argument can't be null or empty.");
        }

        if (hasNativeConversation()) {
            nativeRemoveParticipantAddresses(addresses.toArray(new String[addresses.size()]), completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Update the last access time information.
     * Asks for the last access time of this Conversation to be updated.
     * @sa ConversationListener#onConversationLastAccessTimeChanged
     * @sa Capability
     */
    public void setLastAccessTime(MessagingCompletionHandler completionHandler) {

        if (hasNativeConversation()) {
            nativeSetLastAccessTime(completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Update the subject
     * Update the subject in the Conversation
     * @param subject New conversation subject
     * @sa ConversationListener#onConversationSubjectChanged
     * @sa Capability
     */
    public void setSubject(String subject, MessagingCompletionHandler completionHandler) {

        if (subject == null || subject.isEmpty()) {
            throw new IllegalArgumentException(TAG + " - subject argument can't be null or empty.");
        }

        if (hasNativeConversation()) {
            nativeSetSubject(subject, completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Update the conversation type
     * Update the conversation type in the Conversation
     * @param type New conversation type
     * @sa ConversationListener#onConversationTypeChanged
     * @sa Capability
     */
    public void setType(ConversationType type, MessagingCompletionHandler completionHandler) {

        if (type == null) {
            throw new IllegalArgumentException(TAG + " - conversation type argument can't be null.");
        }

        if (hasNativeConversation()) {
            nativeSetType(type, completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Update the sensitivity level
     * Update the sensitivity level in the Conversation
     * @param level New sensitivity level
     * @sa ConversationListener#onConversationSensitivityChanged
     * @sa Capability
     */
    public void setSensitivity(SensitivityLevel level, MessagingCompletionHandler completionHandler) {

        if (level == null) {
            throw new IllegalArgumentException(TAG + " - sensitivity level argument can't be null.");
        }

        if (hasNativeConversation()) {
            nativeSetSensitivity(level, completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Create an empty Message object
     * Creates an empty Message object.
     */
    public Message createMessage() {

        if (!hasNativeConversation()) {
            throw new IllegalStateException(INVALID_STATE_OF_CONVERSATION);
        }
        return nativeCreateMessage();
    }

    /**
     * \brief Removes the message from the conversation
     * @param message Message to be removed from the conversation
     * @sa ConversationListener#onConversationMessagesRemoved
     */
    public void removeMessage(Message message, MessagingCompletionHandler completionHandler) {

        if (message == null) {
            throw new IllegalArgumentException(TAG + " - message argument can't be null.");
        }

        if (hasNativeConversation()) {
            nativeRemoveMessage(message, completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    /**
     * \brief Delete downloaded local conversation attachment data
     * @param completionHandler to be notified when the operation completes or fails.
     */
    public void clearLocalAttachmentData(MessagingCompletionHandler completionHandler) {

        if (hasNativeConversation()) {
            nativeClearLocalAttachmentData(completionHandler);
        } else {

            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_CONVERSATION);

            MessagingException exception = new MessagingException(error);
            if (completionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                completionHandler.onError(exception);
            }
        }
    }

    //-----------------------------------------------------------------
    // CLASS ConversationImpl Private Methods
    //-----------------------------------------------------------------

    //--------------------------------
    // Asynchronous Error Handlers
    //--------------------------------

    private void handleSuccess(MessagingCompletionHandler completionHandler) {

        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void handleError(MessagingCompletionHandler completionHandler, MessagingError error) {

        if (completionHandler != null) {
            completionHandler.onError(new MessagingException(error));
        }
    }

    private void onMessagingConversationAddParticipantAddressesSuccess(AddParticipantAddressesCompletionHandler completionHandler,
                                                                       MessagingParticipant[] addedParticipants) {
        if (completionHandler != null) {
            completionHandler.onSuccess(Arrays.asList(addedParticipants));
        }
    }

    private void onMessagingConversationAddParticipantAddressesError(AddParticipantAddressesCompletionHandler completionHandler,
                                                                     MessagingError error) {

        if (completionHandler != null) {
            completionHandler.onError(new MessagingException(error));
        }
    }

    //--------------------------------
    // Asynchronous Listener Events
    //--------------------------------

    private void onMessagingConversationActiveStatusChanged(boolean active) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationActiveStatusChanged(this, active);
        }
    }

    private void onMessagingConversationClosedStatusChanged(boolean closed) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationClosedStatusChanged(this, closed);
        }
    }

    private void onMessagingConversationMultiPartyStatusChanged(boolean multiParty) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationMultiPartyStatusChanged(this, multiParty);
        }
    }

    private void onMessagingConversationComposingParticipantsChanged(MessagingParticipant[] participants) {

        for (ComposingParticipantsListener listener : mComposingParticipantsListeners) {
            listener.onConversationComposingParticipantsChanged(this, Arrays.asList(participants));
        }
    }

    private void onMessagingConversationLastAccessTimeChanged(Date date) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationLastAccessTimeChanged(this, date);
        }
    }

    private void onMessagingConversationLastUpdatedTimeChanged(Date date) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationLastUpdatedTimeChanged(this, date);
        }
    }

    private void onMessagingConversationLatestEntryTimeChanged(Date date) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationLatestEntryTimeChanged(this, date);
        }
    }

    private void onMessagingConversationStatusChanged(ConversationStatus status) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationStatusChanged(this, status);
        }
    }

    private void onMessagingConversationPreviewTextChanged(String previewText) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationPreviewTextChanged(this, previewText);
        }
    }

    private void onMessagingConversationTotalMessageCountChanged(int count) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationTotalMessageCountChanged(this, count);
        }
    }

    private void onMessagingConversationTotalAttachmentCountChanged(int count) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationTotalAttachmentCountChanged(this, count);
        }
    }

    private void onMessagingConversationTotalUnreadMessageCountChanged(int count) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationTotalUnreadMessageCountChanged(this, count);
        }
    }

    private void onMessagingConversationTotalUnviewedAttachmentCountChanged(int count) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationTotalUnreadAttachmentCountChanged(this, count);
        }
    }

    private void onMessagingConversationSensitivityChanged(SensitivityLevel level) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationSensitivityChanged(this, level);
        }
    }

    private void onMessagingConversationSubjectChanged(String subject) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationSubjectChanged(this, subject);
        }
    }

    private void onMessagingConversationTypeChanged(ConversationType type) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationTypeChanged(this, type);
        }
    }

    private void onMessagingConversationMessagesAdded(Message[] messages) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationMessagesAdded(this, Arrays.asList(messages));
        }
    }

    private void onMessagingConversationMessagesRemoved(Message[] messages) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationMessagesRemoved(this, Arrays.asList(messages));
        }
    }

    private void onMessagingConversationParticipantsAdded(MessagingParticipant[] participants) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationParticipantsAdded(this, Arrays.asList(participants));
        }
    }

    private void onMessagingConversationParticipantsRemoved(MessagingParticipant[] participants) {

        for (ConversationListener listener : mListeners) {
            listener.onConversationParticipantsRemoved(this, Arrays.asList(participants));
        }
    }

    private void onMessagingConversationCapabilitiesChanged() {

        for (ConversationListener listener : mListeners) {
            listener.onConversationCapabilitiesChanged(this);
        }
    }

    //--------------------------------
    // Public Disposable Methods
    //--------------------------------

    public void dispose() {
        if (hasNativeConversation()) {
            nativeDelete();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    //--------------------------------
    // Internal Native Methods
    //--------------------------------

    private native static void nativeInit();

    private native void nativeDelete();

    // Conversation Methods
    private native ConversationType nativeGetConversationType();

    private native String nativeGetSubject();

    private native String nativeGetId();

    private native int nativeGetTotalMessageCount();

    private native int nativeGetUnreadMessageCount();

    private native int nativeGetTotalAttachmentCount();

    private native int nativeGetUnreadAttachmentCount();

    private native Date nativeGetLastUpdatedTime();

    private native Date nativeGetLastAccessedTime();

    private native Date nativeGetLastEntryTime();

    private native ConversationStatus nativeGetStatus();

    private native SensitivityLevel nativeGetSensitivity();

    private native boolean nativeIsActive();

    private native boolean nativeIsClosed();

    private native boolean nativeIsMultiParty();

    private native boolean nativeIsPrivate();

    private native boolean nativeHasUnreadMessagesSinceLastAccess();

    private native boolean nativeHasUnreadMessages();

    private native boolean nativeHasUnreadAttachments();

    private native boolean nativeHasAttachments();

    private native String nativeGetPreviewText();

    private native void nativeWatchComposingParticipants(boolean shouldWatch);

    private native MessagingParticipant nativeGetLastUpdatedByParticipant();

    private native boolean nativeIsParticipantActive(MessagingParticipant participant);

    private native Capability nativeGetUpdateSubjectCapability();

    private native Capability nativeGetUpdateLastAccessTimeCapability();

    private native Capability nativeGetUpdateSensitivityCapability();

    private native Capability nativeGetUpdateTypeCapability();

    private native Capability nativeGetOlderContentCapability();

    private native Capability nativeGetAddParticipantsCapability();

    private native Capability nativeGetRemoveParticipantsCapability();

    private native Capability nativeGetCreateMessageCapability();

    private native Capability nativeGetMarkAllContentAsReadCapability();

    private native Capability nativeGetLeaveCapability();

    private native Capability nativeGetStartCapability();

    private native Capability nativeGetRemoveCapability();

    private native MessagingParticipant[] nativeGetParticipants();

    private native MessagingParticipant[] nativeGetActiveParticipants();

    private native MessagingParticipant[] nativeGetComposingParticipants();

    private native void nativeRetrieveMessages(DataRetrievalWatcher<Message> messageWatcher);

    private native void nativeRetrieveMessagesBefore(DataRetrievalWatcher<Message> messageWatcher, int numberOfMessagesToRetrieve, Message beforeMessage);

    private native void nativeRetrieveMessagesAfter(DataRetrievalWatcher<Message> messageWatcher, int numberOfMessagesToRetrieve, Message afterMessage);

    private native void nativeStart(MessagingCompletionHandler completionHandler);

    private native void nativeLeave(MessagingCompletionHandler completionHandler);

    private native void nativeMarkAllContentAsRead(MessagingCompletionHandler completionHandler);

    private native void nativeSetLastAccessTime(MessagingCompletionHandler completionHandler);

    private native void nativeSetSubject(String toSet, MessagingCompletionHandler completionHandler);

    private native void nativeSetType(ConversationType toSet, MessagingCompletionHandler completionHandler);

    private native void nativeSetSensitivity(SensitivityLevel sensitivity, MessagingCompletionHandler completionHandler);

    private native Message nativeCreateMessage();

    private native void nativeRemoveMessage(Message message, MessagingCompletionHandler completionHandler);

    private native void nativeClearLocalAttachmentData(MessagingCompletionHandler completionHandler);

    private native void nativeAddParticipantAddresses(String[] participantAddresses, AddParticipantAddressesCompletionHandler completionHandler);

    private native void nativeRemoveParticipantAddresses(String[] participantAddresses, MessagingCompletionHandler completionHandler);
}
