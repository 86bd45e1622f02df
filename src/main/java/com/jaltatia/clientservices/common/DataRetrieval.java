package com.jaltatia.clientservices.common;

/**
 * A data retrieval run by the engine; its results arrive in batches.
 */
public interface DataRetrieval<T> {

    /** Discards the results of an earlier request so that the retrieval can be started again. */
    void reInitialize();
}
