/*
 * Declares a conversation's contract: state and count accessors, paged message retrieval through a
 * DataRetrievalWatcher, setters and operations that complete through a MessagingCompletionHandler
 * or AddParticipantAddressesCompletionHandler, and Capability getters paired with them.
 * Participants are added or removed as lists of address strings but are read back as
 * MessagingParticipant objects. Changes are pushed to registered ConversationListener and
 * ComposingParticipantsListener instances.
 */
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.util.Date;
import java.util.List;

/**
 * The Conversation interface entry point for all conversation related operations
 *
 */

public interface Conversation
{
    String getId();

    // Accessor methods

    boolean isPrivate();

    boolean isMultiParty();

    boolean isActive();

    /**
     * Asks about one participant, whereas getActiveParticipants returns the whole active list.
     */
    boolean isParticipantActive(MessagingParticipant participant);

    boolean isClosed();

    ConversationStatus getStatus();

    Date getLastUpdatedTime();

    Date getLastEntryTime();

    Date getLastAccessedTime();

    List<MessagingParticipant> getParticipants();

    MessagingParticipant getLastUpdatedByParticipant();

    List<MessagingParticipant> getComposingParticipants();

    boolean hasAttachments();

    int getTotalMessageCount();

    void retrieveMessages(DataRetrievalWatcher<Message> watcher);

    /**
     * Requests numOfMessages messages before the given anchor message and delivers them through
     * the watcher. retrieveMessagesAfter takes the same arguments for the other direction.
     */
    void retrieveMessagesBefore(DataRetrievalWatcher<Message> watcher, int numOfMessages, Message message);

    void retrieveMessagesAfter(DataRetrievalWatcher<Message> watcher, int numOfMessages, Message message);



    boolean hasUnreadAttachments();

    int getTotalAttachmentCount();

    boolean hasUnreadMessages();

    boolean hasUnreadMessagesSinceLastAccess();

    int getUnreadAttachmentCount();

    int getUnreadMessageCount();

    List<MessagingParticipant> getActiveParticipants();

    ConversationType getConversationType();

    SensitivityLevel getSensitivity();

    String getSubject();

    String getPreviewText();

    // Accessor methods for modifiable fields and operation capabilities

    void setType(ConversationType type, MessagingCompletionHandler handler);

    Capability getUpdateTypeCapability();

    void setSensitivity(SensitivityLevel sensitivity, MessagingCompletionHandler handler);

    Capability getUpdateSensitivityCapability();

    void setSubject(String subject, MessagingCompletionHandler handler);

    Capability getUpdateSubjectCapability();

    void setLastAccessTime(MessagingCompletionHandler handler);

    Capability getUpdateLastAccessTimeCapability();

    void clearLocalAttachmentData(MessagingCompletionHandler handler);

    Capability getLeaveCapability();

    void leave(MessagingCompletionHandler handler);

    Capability getRemoveCapability();

    void markAllContentAsRead(MessagingCompletionHandler handler);

    Capability getMarkAllContentAsReadCapability();

    void removeMessage(Message message, MessagingCompletionHandler handler);

    /**
     * Returns the new Message directly with no completion handler, unlike most operations here.
     */
    Message createMessage();

    Capability getCreateMessageCapability();

    Capability getOlderContentCapability();

    Capability getAddParticipantsCapability();

    /**
     * Takes raw address strings. The handler's success callback receives the MessagingParticipant
     * objects that were actually added.
     */
    void addParticipantAddresses(List<String> addresses, AddParticipantAddressesCompletionHandler handler);

    Capability getRemoveParticipantsCapability();

    /**
     * Removal also takes address strings, but the handler reports only success or a
     * MessagingException, not the removed participants.
     */
    void removeParticipantAddresses(List<String> addresses, MessagingCompletionHandler handler);

    Capability getStartCapability();

    void start(MessagingCompletionHandler handler);

    // Methods for participants

    void addComposingParticipantsListener(ComposingParticipantsListener listener);

    void removeComposingParticipantsListener(ComposingParticipantsListener listener);

    // Modification of listeners
    void addListener(ConversationListener listener);

    void removeListener(ConversationListener listener);
}
