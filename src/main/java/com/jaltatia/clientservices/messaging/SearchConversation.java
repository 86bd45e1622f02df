package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.common.DataRetrievalWatcher;

/**
 * Search conversation represents the service model used for search queries.
 *
 */
public interface SearchConversation extends Conversation
{
    String getUniqueId();
    void getSearchMessages(DataRetrievalWatcher<Message> watcher);
}
