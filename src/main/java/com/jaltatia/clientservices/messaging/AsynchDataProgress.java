package com.jaltatia.clientservices.messaging;

/**
 * An asynchronous data transfer (such as an attachment download) that can be cancelled.
 */
public interface AsynchDataProgress {

    void cancel();
}
