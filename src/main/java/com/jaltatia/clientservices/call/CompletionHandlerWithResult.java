package com.jaltatia.clientservices.call;

/**
 * Completion of an asynchronous operation that yields a result.
 */
public interface CompletionHandlerWithResult<T> {

    void onSuccess(T result);

    void onError(CallException exception);
}
