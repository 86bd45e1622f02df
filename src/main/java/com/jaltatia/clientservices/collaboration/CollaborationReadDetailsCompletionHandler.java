/*
 * Callback pair for Collaboration.readCollaborationDetails. CollaborationImpl calls onError with
 * FAILED when no native object is attached and never calls onSuccess with null details.
 */
package com.jaltatia.clientservices.collaboration;

public interface CollaborationReadDetailsCompletionHandler {
    
    /**
     * Read details operation result success.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     * @param details details information is read.
     */
    void onSuccess(CollaborationDetails details);

    /**
     * Read details operation result failed.
     * @param e the exception describing the failure reason.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    void onError(CollaborationException e);
}
