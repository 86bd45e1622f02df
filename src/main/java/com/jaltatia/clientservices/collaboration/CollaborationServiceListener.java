package com.jaltatia.clientservices.collaboration;

/**
 * Listener interface for collaboration service.
 * 
 */
public interface CollaborationServiceListener {
    /**
     *
     * Called by the service when collaboration is removed.
     * 
     * @param collabService The collaboration service managing this collaboration
     * @param collaboration The collaboration session being removed from the service.
     */
    void onCollaborationServiceCollaborationRemoved(CollaborationService collabService, Collaboration collaboration);
    /**
     * Called by the service when collaboration is created successfully.
     * 
     * @param collabService The collaboration service managing this collaboration
     * @param collaboration The collaboration session being added to the service.  Extraneous if the
     *            app already has the CreateCollaborationCompletionHandler 
     */
    void onCollaborationServiceCollaborationCreationSucceeded(CollaborationService collabService, Collaboration collaboration);
    
    /**
     * Called by the service when a new collaboration fails.
     * 
     * @param collabService The collaboration service managing this collaboration
     * @param failReason The reason why the collaboration failed
     */
    void onCollaborationServiceCollaborationCreationFailed(CollaborationService collabService, CollaborationFailure failReason);
    
    /**
     * Called by the service when a new collaboration fails.
     * This method is a simpler version when the app doesn't have a CreateCollaborationCompletionHandler
     * 
     * @param collabService The collaboration service managing this collaboration
     */
    void onCollaborationServiceCollaborationCreationFailed(CollaborationService collabService);  
}
