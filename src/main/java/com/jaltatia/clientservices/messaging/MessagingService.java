/*
 * Declares the service-level entry point: availability, self address, limits and unread counts,
 * plus operations that create, retrieve, search, validate, leave and remove conversations.
 * Operations with many results stream into a DataRetrievalWatcher, while single operations
 * complete through a MessagingCompletionHandler, and most are paired with a Capability getter.
 * Refresh behaviour follows a RefreshType mode, and registered MessagingServiceListener instances
 * receive service-wide changes.
 */
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.enums.RefreshType;

import java.util.List;

/**
 * A MessagingService supports conversation and message retrieval as well as registration
 * for MessagingServiceListener updates.
 *
 */
public interface MessagingService
{
    boolean isServiceAvailable();

    // Accessor methods

    String getSelfAddress();

    MessagingLimits getMessagingLimits();

    List<String> getRoutableDomains();

    int getNumberOfConversationsWithUnreadContent();

    int getNumberOfConversationsWithUnreadContentSinceLastAccessChanged();


    // Accessor methods for modifiable fields and operation capabilities

    void retrieveActiveConversations(DataRetrievalWatcher<Conversation> watcher);

    /**
     * Returns the Conversation directly. It is started separately through Conversation.start.
     */
    Conversation createConversation();

    void searchConversations(DataRetrievalWatcher<SearchConversation> watcher, MessagingQuery query);

    Capability getCreateConversationCapability();

    Capability getSearchConversationCapability();

    Capability getRetrieveConversationCapability();

    Capability getValidateParticipantAddressesCapability();

    void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> watcher, List<String> addresses);

    RefreshType getRefreshMode();

    void retrieveActiveConversationsForContact(DataRetrievalWatcher<Conversation> watcher, Contact contact);

    void setRefreshMode(RefreshType type, MessagingCompletionHandler handler);

    void refresh(MessagingCompletionHandler handler);

    void removeConversation(Conversation conversation, MessagingCompletionHandler handler);

    /**
     * Unlike the other capability getters, this one takes a conversation, so its answer can differ
     * for each conversation.
     */
    Capability getRemoveConversationCapability(Conversation conversation);

    void clearAllLocalData(MessagingCompletionHandler handler);

    Capability getClearLocalDataCapability();

    /**
     * Takes a list of messages and has no handler, so completion is never reported to the caller.
     */
    void markMessagesAsRead(List<Message> messages);

    /**
     * Each LeaveConversationResponse delivered to the watcher reports one conversation's left
     * status and, if it was not left, its MessagingError.
     */
    void leaveConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher, List<Conversation> conversations);

    void leaveAllConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher);

    Capability getUpdateRefreshModeCapability();

    Capability getAutomaticallyUpdateLastAccessTimeCapability();

    void addListener(MessagingServiceListener listener);

    void removeListener(MessagingServiceListener listener);

}
