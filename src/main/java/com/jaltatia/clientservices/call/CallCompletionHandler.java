package com.jaltatia.clientservices.call;

/**
 * Completion of an asynchronous call operation.
 */
public interface CallCompletionHandler {

    void onSuccess();

    void onError(CallException exception);
}
