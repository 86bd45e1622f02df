package com.jaltatia.clientservices.call;

/**
 * Creates the calls of a user. A new call gets its remote address, {@link CallListener}s and is
 * then started.
 */
public interface CallService {

    Call createCall();
}
