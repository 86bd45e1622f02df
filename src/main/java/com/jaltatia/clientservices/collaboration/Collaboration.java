package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.MeetingMinutes;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharing;
import com.jaltatia.clientservices.collaboration.librarysharing.LibraryManager;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharing;
import com.jaltatia.clientservices.common.Capability;

/**
 * Represents a collaboration session over one phone call. It allows to start/end
 * the collaboration, to query collaboration capabilities and returns references
 * of modules that represent certain parts of the complete collaborative 
 * solution.
 * This interface has the capabilities to:<br>
 * - start/end collaboration<br>
 * - query collaboration capabilities<br>
 * - get reference to each module that represent
 * certain part of the collaborative solution (i.e. Chat, Content Share, LibrarySharing)<br>
 * In order to use a Collaboration object, you must first create one via the 
 * {@link CollaborationService#createCollaborationForCall} API.
 * (see {@link CollaborationFactory} for how to obtain a reference to the 
 * {@link CollaborationService} and {@link CollaborationServiceListener#onCollaborationServiceAvailable} for how to know
 * when the CollaborationService object is ready to create a {@link Collaboration}.
 */
public interface Collaboration {

    /**
     * Adds a {@link CollaborationListener} to receive information from this
     * {@link Collaboration}.
     * @param listener The CollaborationListener to add.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    void addListener(CollaborationListener listener);

	/**
	 * Removes a {@link CollaborationListener} from this {@link Collaboration}.
	 * @param listener The CollaborationListener to remove.
	 * <br><br><b>Parameters Complexity:</b><br>
	 * T(n) = O(1)<br>
	 * S(n) = O(1)<br>
	 */
	void removeListener(CollaborationListener listener);

	/**
	 * Starts the collaboration.  The result is returned using the result
	 * handle.<br>
	 * The host (publisher) has called 
	 * {@link CollaborationService#createCollaboration method} to initiate the 
	 * publishing of the Collaboration and to join the Collaboration.<br>
	 * 
	 * A client can initiate this method after the host has initiated publishing
	 * and the remote participant has successfully joined, the public
     * application will be notified of this through
     * {@link CollaborationListener#onCollaborationStartSucceeded(Collaboration)} event.<br> 	 
	 * Pre-conditions: operation should be allowed
	 * 
	 * Post-conditions:
	 * <br>On success the application is informed through onSuccess().<br>
	 * On failure the application is informed through onError(CollaborationException) with exception parameter
	 * <br>and the following event is issued: {@link CollaborationListener#onCollaborationStartFailed(Collaboration, CollaborationFailure)}.<br>
	 * <br>In both cases Collaboration objects and AVF Capture/render streams are not
	 * available and client application should not access them, they will be
     * stopped and destroyed by the framework if not done.
     * 
     * @param result the result handler
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     * M(n) = O(1) + DS(n) + RH(n) + SH(n) + EH(n)
     *
	 * where:<br><br>
	 * n = result<br><br>
	 * DS(n) – The data structures needed in order to perform the task and 
	 * result handling.<br>
	 * RH(n) – The result handler for status update, failure code, capability 
	 * change and any other indication to the client application plus listening 
	 * to the resource management events for call drop.<br> 
	 * SH(n) – success handler<br> 
	 * EH(n) - failure handler<br>
	 * 
	 * M(n) - Total memory size needed in by this API
	 */
	void start(CollaborationCompletionHandler result);

	/**
	 * Ends the collaboration.<br>
	 * Both Sharer and Participant, can initiate this method to get out of
	 * collaboration; the method fully terminates the collaboration.<br>
	 * Pre-conditions:
	 * <br>Collaboration service and its type related service are same.
	 * <br>Collaboration must be initialized.
	 * <br>Collaboration must be active.
     * 
     * 
     * Post-conditions:
     * <br>A successful call results in the following events being notified to 
     * all registered listeners in this order: {@link CollaborationListener#onCollaborationEnded(Collaboration)}
     * <br>followed by {@link CollaborationListener#onCollaborationEndSucceeded(Collaboration)}.<br>
     * <br>A failure results in the following events being notified to listeners
     * in this order: {@link CollaborationListener#onCollaborationEnded(Collaboration)} 
     * <br>followed by {@link CollaborationListener#onCollaborationEndFailed(Collaboration, CollaborationFailure)}.<br>
     * <br>On success and failure, Collaboration object is not available and 
     * client application should not access it, itwill be stopped and 
     * destroyed by the framework if not done.
     * 
    * @param handler the completion handler for this operation
	 * <br><br><b>Parameters Complexity:</b><br>
	 * T(n) = O(n)<br>
	 * S(n) = O(n)<br>
	 * M(n) = O(n) + DS(n) + RH(n) + EH(n) + SH(n)<br>
	 * where:<br><br>
	 * n = result<br><br>
	 * DS(n) – The data structures needed in order to perform the task and result handling.<br>
	 * RH(n) – The result handler for status update, failure code, 
	 * capability change and any other indication to the client application.<br> 
	 * This list holds the publisher subscribers for each type. end the operation 
	 * per type.<br> 
	 * SH(n) – success handler<br> 
	 * EH(n) - failure handler<br>
	 * M(n) - Total memory size needed in by this API
	 */
	void end(CollaborationCompletionHandler handler);

	/**
	 * Gets the call ID. 
	 * @return the call ID
	 */
	int getCallId();

	/**
	 * Gets the collaboration ID. 
	 * @return the collaboration ID
	 */
	int getCollaborationId();

	/**
	 * Returns true if logged user has presenter privilege in this
	 * conference.
	 * @return true if logged user has presenter privilege in this session
	 * and false otherwise.
	 */
	boolean hasPresenterPrivilege();

	/**
	 * Returns true if logged user has moderator privilege in this
	 * conference.
	 * @return true if logged user has moderator privilege in this session
	 * and false otherwise.
	 */
	boolean hasModeratorPrivilege();

	/**
	 * Indicates whether this user has been ejected from the collaboration.
	 * @return true if the user has been ejected from the collaboration
	 */
	boolean isEjected();

	/**
	 * Indicates whether this collaboration has been initialized
	 * @return true if the collaboration has been initialized
	 */
	boolean isCollaborationInitialized();

	/**
	 * Gets the status of the capability for {@link ContentSharing} module.
	 * @return the status of the capability.
	 */
	Capability getContentSharingCapability();

	/**
	 * Returns reference to {@link ContentSharing} module.
	 * @return reference to {@link ContentSharing} module.
	 * <br><br><b>Parameters Complexity:</b><br>
	 * T(n) = O(1)<br>
	 * S(n) = O(1)<br>
	 * 
	 */
	ContentSharing getContentSharing();
	
	 /**
     * Gets the status of the capability for {@link Chat} module.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(n)<br>
     * S(n) = O(n)<br>
     * @return the status of the capability.
     */
    Capability getChatCapability();
    
    /**
     * Returns reference to {@link Chat} module.
     * @return reference to {@link Chat} module.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    Chat getChat();
    
    /**
     * Gets the status of the capability for {@link MeetingMinutes} module.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(n)<br>
     * S(n) = O(n)<br>
     * @return the status of the capability.
     */
    Capability getMeetingMinutesCapability();
    
    /**
     * Returns reference to {@link MeetingMinutes} module.
     * @return reference to {@link MeetingMinutes} module.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    MeetingMinutes getMeetingMinutes();
    
	 /**
     * Gets the status of the capability for the network library module.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(n)<br>
     * S(n) = O(n)<br>
     * @return the status of the capability.
     */
    Capability getNetworkLibraryCapability();
	
	 /**
     * Gets the network library manager. 
     * @return the LibraryManager
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    LibraryManager getLibraryManager();
    
    /**
     * Gets the status of the capability for {@link LibrarySharing} module.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(n)<br>
     * S(n) = O(n)<br>
     * @return the status of the capability.
     */
    Capability getLibrarySharingCapability();
    
    /**
     * Returns reference to {@link LibrarySharing} module.
     * @return reference to {@link LibrarySharing} module.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    LibrarySharing getLibrarySharing();
    
    /**
     * Returns the type of the collaboration render object essential for
     * rendering video as comming from the AVF.
     */
    CollaborationRenderType getCollaborationRenderType();
    
    /**
     * Gets the status of the capability for {@link Whiteboard} module.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(n)<br>
     * S(n) = O(n)<br>
     * @return the status of the capability.
     */
    Capability getWhiteboardCapability();
    
    /**
     * Returns reference to {@link Whiteboard} module.
     * @return reference to {@link Whiteboard} module.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     */
    Whiteboard getWhiteboard();       
    
	/**
	 * Get capability on retrieving participant list
	 * @return capability on retrieving participant list.
	 */
    Capability  getRetrieveParticipantListCapability();
	
	/**
	 * Gets the {@link CollaborationCapabilities} that represent all supported 
	 * capabilities.
	 * @return the collaboration capabilities, starting from the whiteboard 
	 * capabilities to the library sharing capabilities
	 */
	 CollaborationCapabilities getCapabilities();
	 
	 /**
     * Gets the types of the participant in the collaboration session (e.g. sharer, viewer...). <br>
     * Pre-conditions: The collaboration should be initialized and active.<br>
     * 
     * Post-conditions:<br> 
     * A successful call immediate returns a list of participant to the result handler instance.<br>
     * In case of failure, the result handler is called with the appropriate failure reason and type.
     * 
     * 
     * @param handler the {@link ParticipantsCompletionHandler} that will be informed of the result of the operation.
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(n)<br>
     * S(n) = O(n)<br>
     * 
     */
    void getParticipants(ParticipantsCompletionHandler handler);
    
    /**
     * Trigger read details operation, the result is returned via the result 
     * handle. Collaboration details are updated regularly; therefore, read 
     * operation is optional operation for client application. This operation 
     * should be used when an immediate read operation is required by client 
     * application. However, registering to receive Collaboration details update
     * event is a recommended approach.<br>
     * Both Sharer and Participant, can initiate this method to read details of 
     * current collaboration.<br>
     * Pre-conditions:
     * <br>-Collaboration service and its type related service are same
     * <br>-Collaboration must be initialized
     * <br>-Collaboration must be active
     * 
     * 
     * Post-conditions:
     * <br>On success the result is successful and provided details are relevant.
     * <br>The application is informed through onSuccess(…) function.
     * <br>On failure, publication failure event is issued and 
     * {@link CollaborationReadDetailsCompletionHandler#onError(CollaborationException)} 
     *     <br>with exception parameter is called. participant will be ejected 
     *     and moved to previous state.
     * <br>In case of failure, the result handler is called with the appropriate
     * failure reason and type
     * 
     * @param handler the handler to handle the results
     * 
     * <br><br><b>Parameters Complexity:</b><br>
     * T(n) = O(1)<br>
     * S(n) = O(1)<br>
     * M(n) = O(1) + DS(n) + RS(n) + SH(n) + EH(n)
     *
     * where:<br><br>
     * n = result<br><br>
     * DS(n) – The data structures needed in order to perform the task 
     * and result handling.<br>
     * RH(n) – The result handler for info, failure code, 
     * capability change and any other indication to the client application.<br> 
     * RM(n) – The resource management in order to verify 
     * the following:<br>
     * <br>a.The Collaboration is initialized,<br>
     * <br>b.There is at least one collaboration type active,
     * <br>com.jaltatia.clientservices.collaboration.Collaboration service registered to ongoing call.<br>
     * SH(n) – success handler<br> 
     * EH(n) - failure handler<br>
     * M(n) - Total memory size needed in by this API
     * 
     */
    public void readCollaborationDetails(CollaborationReadDetailsCompletionHandler handler);
    
}
