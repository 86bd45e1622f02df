package com.jaltatia.clientservices.common;

/**
 * Created by the application and handed to a retrieval (contacts, conversations, messages);
 * the engine links it to the {@link DataRetrieval} that collects the results.
 */
public class DataRetrievalWatcher<T> {
}
