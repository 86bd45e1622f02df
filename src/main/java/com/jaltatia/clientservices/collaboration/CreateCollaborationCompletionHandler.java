package com.jaltatia.clientservices.collaboration;

/**
 * Allows the application to monitor completion of the creation of a new Collaboration session.
 * 
 */
public interface CreateCollaborationCompletionHandler
{
    /**
     * 
     * Called when the new Collaboration is created
     * 
     * @param newCollaboration The newly created Collaboration
     */
    void onSuccess(Collaboration newCollaboration);
    
    /**
     * If the new Collaboration had an error while creation
     * 
     * @param error The creation error for the Collaboration
     */
    void onError(CollaborationException error);
}
