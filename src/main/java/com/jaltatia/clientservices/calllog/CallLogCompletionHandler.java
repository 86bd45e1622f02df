package com.jaltatia.clientservices.calllog;

/**
 * A simple completion handler that is invoked with the result of an asynchronous operation.
 *
 */
public interface CallLogCompletionHandler {
	/**
	 * The operation completed successfully.
	 */
    public void onSuccess();

    /**
     * The operation failed.
     */
    public void onError();
}
