package com.jaltatia.clientservices.collaboration;

/**
 * Used to notify success and failure while starting or ending an 
 * operation asynchronously.
 */
public interface CollaborationCompletionHandler {
    
    /**
     * Called when starting or ending an operation succeeds.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    void onSuccess();

    /**
     * Called when the a start or end request was made and the request failed.
     * @param e the CollaborationException that encapsulates the reason of the
     *          failure
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    void onError(CollaborationException e);
}
