package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.Call;

/**
 * CollaborationService class is used to create a {@link Collaboration} session.  It also
 * allows developer to add {@link CollaborationServiceListener} in order to receive
 * information out of a {@link Collaboration} session such as incoming collaboration offer.
 * One does not need to create a {@link CollaborationService} directly, the {@link CollaborationService} 
 * instance can be obtained by calling 
 * {@link CollaborationFactory#getCollaborationService()}.  In order to receive the
 * callback of {@link CollaborationServiceListener#onCollaborationServiceAvailable}, one needs to
 * register the {@link CollaborationServiceListener} instance to the {@link CollaborationFactory}
 * after the {@link CollaborationFactory} is created
 * (see {@link CollaborationFactory} for more information).
 */
public interface CollaborationService {
        
        /**
         * Add a {@link CollaborationServiceListener} to this {@link CollaborationService}.
         * <br><br><b>Parameters Complexity:</b><br>
         * T(n) = O(1)<br>
         * S(n) = O(1)<br>
         * @param listener the {@link CollaborationServiceListener} to add.
         */
        void addListener(CollaborationServiceListener listener);

        /**
         * Removes a {@link CollaborationServiceListener} to this {@link CollaborationService}.
         * <br><br><b>Parameters Complexity:</b><br>
         * T(n) = O(1)<br>
         * S(n) = O(1)<br>
         * @param listener the {@link CollaborationServiceListener} to remove from listeners list.
         */
        void removeListener(CollaborationServiceListener listener);

        /**
         * Creates a {@link Collaboration} session for the specified {@link Call}.
         * Once a session has been successfully created, 
         * and when the web collaboration service supports the required content sharing mode 
         * (check the sharing mode parameter), a Join conference signal will be sent out
         * from the server and the host will be a participant of the collaboration session.
         * On failure, the {@link CreateCollaborationCompletionHandler#onError(CollaborationException)} API
         * of the handler will be triggered.
         * <br>NOTE: if there is an existing collaboration that is associated with the call specified,
         * the API will throw IllegalStateException.  It is a good practice to use 
         * {@link CollaborationService#hasActiveCollaboration} API before calling this method.
         * <br><br><b>Parameters Complexity:</b><br>
         * T(n) = O(1)<br>
         * S(n) = O(1)<br>
         * @param call The call that the {@link Collaboration} session is associated with
         * @param handler a completion handler that will be called to notify the result
         * of the operation
         */
		Collaboration createCollaborationForCall(Call call, CreateCollaborationCompletionHandler handler);

		/**
         * Creates a {@link Collaboration} session for a conference.
         * Once a session has been successfully created, 
         * and when the web collaboration service supports the required content sharing mode 
         * (check the sharing mode parameter), a Join conference signal will be sent out
         * from the server and the host will be a participant of the collaboration session.
         * On failure, the {@link CreateCollaborationCompletionHandler#onError(CollaborationException)} API
         * of the handler will be triggered.
         * <br>At the current Release, only one {@link Collaboration} is allowed.  Make
         * sure there is no existing {@link Collaboration} by calling 
         * {@link CollaborationService#hasActiveCollaboration} API.
         * The ConfId parameter is the basic bridge information, {@link ConferenceSettings} 
         * is the optional setting that the user can provide 
         * overriding default conferencing related settings. See {@link ConferenceSettings} 
         * documentation for the list of supported parameters if any. The UserName parameter 
         * is the name description that will be presented in the presence. On failure, the
         * {@link CreateCollaborationCompletionHandler#onError(CollaborationException)} API
         * of the handler will be triggered.
         * @param confId The Conference Id from which conference dial-in number will be extracted
         * to establish the underlying call
         * @param conferenceSettings The conference settings that will override all similar default 
         * settings from the global configuration.
         * @param userName The user’s name description, this name description will be used in the
         * presence document. 
         * @param handler a completion handler that will be called to notify the result
         * of the operation. 
         * <br><br><b>Parameters Complexity:</b><br>
         * T(n) = O(n)<br>
         * S(n) = O(n)<br>
         */
		Collaboration createCollaboration(String confId, String userName, String conferenceSettings, String modality, CreateCollaborationCompletionHandler handler);

		/**
         * Returns whether there is an ongoing collaboration that is currently being maintained by this service 
         * @return true if there is an ongoing collaboration
         * otherwise false
         * <br><br><b>Parameters Complexity:</b><br>
         * T(n) = O(1)<br>
         * S(n) = O(1)<br>
         */
		public boolean hasActiveCollaboration();
}
