package com.jaltatia.clientservices.collaboration;

/**
 * Completion handler dedicated for {@link Whiteboard}'s specific asynchronous operations.
 */
public interface WhiteboardCompletionHandler
{

    /**
     * Collaboration request completed successfully.
     */
    void onSuccess();

    /**
     * Collaboration request failed.
     * @param e
     *      {@link CollaborationException} with low level details about the cause
     *      of collaboration failure.
     */
    void onError(CollaborationException e);
}
