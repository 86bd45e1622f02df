/*
 * SearchConversationImpl presents a search result as a full Conversation by combining two sources.
 * The search-specific calls, getSearchMessages and getUniqueId, go to a native peer, and they are
 * guarded by the inherited hasNativeConversation check. Every other Conversation method is
 * forwarded to the wrapped conversation passed to the constructor, and it is guarded only by a
 * null check on that reference. The two guards are independent, so the delegating calls can keep
 * working after the native peer is gone, and the native calls can fail while delegation still
 * succeeds. The static initializer registers the native side once, when the class loads, before
 * any instance or native method can be used.
 */
package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationListener;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.SearchConversation;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.util.Date;
import java.util.List;

/**
 * SearchConversationImpl represents a search conversation. Search results are retrieved
 * natively, while all other conversation calls are delegated to the wrapped conversation.
 */

class SearchConversationImpl extends ConversationImpl implements SearchConversation
{
    /***
     * Standard tag for debug/error printing.
     */
    private static final String TAG = SearchConversationImpl.class.getSimpleName();

    /**
     * Error message declaring that this SearchConversationImpl instance is in an incorrect state.
     */
    private static final String INVALID_STATE_OF_SEARCH_CONVERSATION = "Invalid state of java SearchConversationImpl. Native object is destroyed.";

    /**
     * The wrapped conversation that serves all non-search calls. It is private and assigned only
     * in the constructor, so it stays the object passed in for the life of this instance. If null
     * was passed, every delegating method throws IllegalStateException.
     */
    private Conversation mConversation;


    /**
     * The static initializer runs once per class load, before the constructor or any native method
     * of this class can run. This gives the native side a chance to prepare before
     * nativeGetSearchMessages or nativeGetUniqueId is first called.
     */
    static
    {
        nativeInit();
    }

    /**
     * The conversation is stored without validation, so a null argument is accepted here. Any
     * later delegating call on that instance then fails with IllegalStateException rather than
     * NullPointerException.
     */
    SearchConversationImpl(Conversation conversation)
    {
        mConversation = conversation;
    }

    /**
     * Called only from the static initializer above, so it runs exactly once per class load.
     */
    native private static void nativeInit();

    /**
     * Native peer counterpart for retrieving messages matching the search query and part of this SearchConversation.
     *
     * @param  watcher data retrieval watcher for retrieving messages matching search query and part of this search conversation.
     *         See {@link DataRetrievalWatcher}.
     */
    native private void nativeGetSearchMessages(DataRetrievalWatcher<Message> watcher);

    /**
     * Native peer counterpart for retrieving the unique ID associated with this search conversation object.
     */
    native private String nativeGetUniqueId();


    /**
     * Search results come back through the watcher instead of a return value, because they are
     * produced by the native peer. The argument is checked before the state. For example, a null
     * watcher on an instance whose native peer is destroyed reports IllegalArgumentException, not
     * IllegalStateException.
     */
    @Override
    public void getSearchMessages(DataRetrievalWatcher<Message> watcher)
    {
        if (watcher == null)
        {
            throw new IllegalArgumentException(TAG + " - watcher argument can't be null.");
        }

        // hasNativeConversation is inherited. It tests the native peer, not mConversation, so this
        // guard can fail even when the wrapped conversation is set.
        if(!hasNativeConversation())
        {
            throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);
        }
        // This call is reached only with a non-null watcher and a live native peer.
        nativeGetSearchMessages(watcher);
    }

    /**
     * The identifier comes from the native peer, which makes it distinct from getId. getId reads
     * the wrapped conversation instead.
     */
    @Override
    public String getUniqueId()
    {
        // The same native-peer guard as getSearchMessages, so both search-specific calls become
        // unusable together once the peer is destroyed.
        if(!hasNativeConversation())
        {
            throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);
        }
        return nativeGetUniqueId();
    }

    /**
     * The listener is registered on the wrapped conversation, so conversation events reach it from
     * that object, not from this wrapper. Unlike getSearchMessages, the listener argument is not
     * null-checked here and goes straight through.
     */
    @Override
    public void addListener(ConversationListener conversationListener)
    {
        // The guard tests only the wrapped reference, so listeners can still be added after the
        // native peer is destroyed.
        if(mConversation==null)
            throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.addListener(conversationListener);
    }

    /**
     * Removal goes to the same wrapped object that addListener registers with, so a listener added
     * through this wrapper is removed from where it was actually registered.
     */
    @Override
    public void removeListener(ConversationListener conversationListener)
    {
        if(mConversation==null)
            throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.removeListener(conversationListener);
    }

    /**
     * From here to the end of the class, every method follows the same pattern. It throws
     * IllegalStateException when mConversation is null and otherwise forwards the arguments
     * unchanged, returning the wrapped result as is.
     */
    @Override
    public ConversationType getConversationType()
    {
        if(mConversation==null)
        {
            throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);
        }

        return mConversation.getConversationType();

    }

    @Override
    public String getSubject()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getSubject();
    }

    /**
     * This is the wrapped conversation's identifier, not the search-specific value from
     * getUniqueId. Callers that need to tell search instances apart should use getUniqueId.
     */
    @Override
    public String getId()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getId();
    }

    /**
     * The count is the wrapped conversation's own figure. It is not computed from the search
     * results that getSearchMessages delivers. The same holds for the unread and attachment counts
     * below.
     */
    @Override
    public int getTotalMessageCount()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getTotalMessageCount();
    }

    @Override
    public int getUnreadMessageCount()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getUnreadMessageCount();
    }

    @Override
    public int getTotalAttachmentCount()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getTotalAttachmentCount();
    }

    @Override
    public int getUnreadAttachmentCount()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getUnreadAttachmentCount();
    }

    /**
     * The timestamps are whatever Date objects the wrapped conversation returns. No copy is made
     * in this method.
     */
    @Override
    public Date getLastUpdatedTime()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getLastUpdatedTime();
    }

    @Override
    public Date getLastAccessedTime()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getLastAccessedTime();
    }

    @Override
    public Date getLastEntryTime()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getLastEntryTime();
    }

    /**
     * Status, sensitivity and the active, closed, multi-party and private flags below all describe
     * the wrapped conversation, not the search.
     */
    @Override
    public ConversationStatus getStatus()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getStatus();
    }

    @Override
    public SensitivityLevel getSensitivity()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getSensitivity();
    }

    @Override
    public boolean isActive()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.isActive();
    }

    @Override
    public boolean isClosed()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.isClosed();
    }

    @Override
    public boolean isMultiParty()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.isMultiParty();
    }

    @Override
    public boolean isPrivate()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.isPrivate();
    }

    @Override
    public boolean hasUnreadMessagesSinceLastAccess()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.hasUnreadMessagesSinceLastAccess();
    }

    @Override
    public boolean hasUnreadMessages()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.hasUnreadMessages();
    }

    @Override
    public boolean hasUnreadAttachments()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.hasUnreadAttachments();
    }

    @Override
    public boolean hasAttachments()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.hasAttachments();
    }

    @Override
    public String getPreviewText()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getPreviewText();
    }

    @Override
    public MessagingParticipant getLastUpdatedByParticipant()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getLastUpdatedByParticipant();
    }

    /**
     * The participant is passed through without a null check, so how a null argument is handled
     * depends on the wrapped conversation.
     */
    @Override
    public boolean isParticipantActive(MessagingParticipant participant)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.isParticipantActive(participant);
    }

    /**
     * Each capability getter reports what the wrapped conversation allows, so a search wrapper
     * offers exactly the same operations as the conversation it wraps.
     */
    @Override
    public Capability getUpdateSubjectCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getUpdateSubjectCapability();
    }

    @Override
    public Capability getUpdateLastAccessTimeCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getUpdateLastAccessTimeCapability();
    }

    @Override
    public Capability getUpdateSensitivityCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getUpdateSensitivityCapability();
    }

    @Override
    public Capability getUpdateTypeCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getUpdateTypeCapability();
    }

    @Override
    public Capability getOlderContentCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getOlderContentCapability();
    }

    @Override
    public Capability getAddParticipantsCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getAddParticipantsCapability();
    }

    @Override
    public Capability getRemoveParticipantsCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getRemoveParticipantsCapability();
    }

    @Override
    public Capability getCreateMessageCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getCreateMessageCapability();
    }

    @Override
    public Capability getMarkAllContentAsReadCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getMarkAllContentAsReadCapability();
    }

    @Override
    public Capability getLeaveCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getLeaveCapability();
    }

    @Override
    public Capability getStartCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getStartCapability();
    }

    @Override
    public Capability getRemoveCapability()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getRemoveCapability();
    }

    /**
     * The list comes straight from the wrapped conversation. This wrapper neither copies nor
     * filters it, and the same applies to the active and composing participant lists.
     */
    @Override
    public List<MessagingParticipant> getParticipants()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getParticipants();
    }

    @Override
    public List<MessagingParticipant> getActiveParticipants()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getActiveParticipants();
    }

    @Override
    public List<MessagingParticipant> getComposingParticipants()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.getComposingParticipants();
    }

    /**
     * This forwards to ordinary retrieval on the wrapped conversation, unlike getSearchMessages.
     * The watcher receives that conversation's messages through its path, and the watcher is not
     * null-checked here.
     */
    @Override
    public void retrieveMessages(DataRetrievalWatcher<Message> messageDataRetrievalWatcher)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.retrieveMessages(messageDataRetrievalWatcher);
    }

    /**
     * maxSize and anchorPoint are not validated in this class. Zero, negative or null values reach
     * the wrapped conversation unchanged. The same applies to retrieveMessagesAfter.
     */
    @Override
    public void retrieveMessagesBefore(DataRetrievalWatcher<Message> messageDataRetrievalWatcher, int maxSize, Message anchorPoint)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.retrieveMessagesBefore(messageDataRetrievalWatcher, maxSize, anchorPoint);
    }

    @Override
    public void retrieveMessagesAfter(DataRetrievalWatcher<Message> messageDataRetrievalWatcher, int maxSize, Message anchorPoint)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.retrieveMessagesAfter(messageDataRetrievalWatcher, maxSize, anchorPoint);
    }

    /**
     * Marking content as read acts on the wrapped conversation, so it affects all of that
     * conversation's content, not just messages that matched the search.
     */
    @Override
    public void markAllContentAsRead(MessagingCompletionHandler messagingCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.markAllContentAsRead(messagingCompletionHandler);
    }

    /**
     * Leaving through the search wrapper leaves the wrapped conversation itself. The completion
     * handler is invoked by that conversation, not by this class.
     */
    @Override
    public void leave(MessagingCompletionHandler messagingCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.leave(messagingCompletionHandler);
    }

    /**
     * Starting is delegated in the same way, so the outcome is reported through the handler by the
     * wrapped conversation.
     */
    @Override
    public void start(MessagingCompletionHandler messagingCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.start(messagingCompletionHandler);
    }

    /**
     * The address list and handler are forwarded as given, with no check here for null, empty or
     * duplicate addresses.
     */
    @Override
    public void addParticipantAddresses(List<String> addresses, AddParticipantAddressesCompletionHandler addParticipantAddressesCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.addParticipantAddresses(addresses, addParticipantAddressesCompletionHandler);
    }

    @Override
    public void removeParticipantAddresses(List<String> addresses, MessagingCompletionHandler messagingCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.removeParticipantAddresses(addresses, messagingCompletionHandler);
    }

    /**
     * Subject, last-access time, sensitivity and type changes all modify the wrapped conversation.
     * This wrapper keeps no state of its own that could go stale.
     */
    @Override
    public void setSubject(String convSubject, MessagingCompletionHandler messagingCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.setSubject(convSubject, messagingCompletionHandler);
    }

    @Override
    public void setLastAccessTime(MessagingCompletionHandler messagingCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.setLastAccessTime(messagingCompletionHandler);
    }

    @Override
    public void setSensitivity(SensitivityLevel sensitivity, MessagingCompletionHandler messagingCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.setSensitivity(sensitivity, messagingCompletionHandler);
    }

    @Override
    public void setType(ConversationType type, MessagingCompletionHandler messagingCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.setType(type, messagingCompletionHandler);
    }

    /**
     * The new message is created by the wrapped conversation, so it belongs to that conversation
     * rather than to the search result.
     */
    @Override
    public Message createMessage()
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        return mConversation.createMessage();
    }

    /**
     * The message is passed through unchecked. Removal happens on the wrapped conversation even if
     * the message was obtained through getSearchMessages.
     */
    @Override
    public void removeMessage(Message message, MessagingCompletionHandler messagingCompletionHandler)
    {
        if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

        mConversation.removeMessage(message, messagingCompletionHandler);
    }

    /**
     * This clears the wrapped conversation's local attachment data. The guard tests only
     * mConversation, so this call still works after the native peer is destroyed.
     */
    @Override
    public void clearLocalAttachmentData(MessagingCompletionHandler messagingCompletionHandler)
    {
       if(mConversation==null) throw new IllegalStateException(INVALID_STATE_OF_SEARCH_CONVERSATION);

       mConversation.clearLocalAttachmentData(messagingCompletionHandler);
    }


}
