package com.jaltatia.clientservices.sharedcontrol;

/**
 * Provides access to shared control functionality including activation and deactivation of
 * shared control sessions.
 */
public interface SharedControlService {

    /**
     * Adds a <code>SharedControlServiceListener</code> to listen to SharedControlService events.
     *
     * @param listener the SharedControlServiceListener to be added.
     */
    void addListener(SharedControlServiceListener listener);

    /**
     * Removes a <code>SharedControlServiceListener</code> from listening to SharedControlService events.
     *
     * @param listener the SharedControlServiceListener to be removed.
     */
    void removeListener(SharedControlServiceListener listener);

    /**
     * Establishes a session between the local device and a specified controlled endpoint.
     * <p>
     * Results of this request will be reported only via the specified {@link SharedControlActionCompletionHandler} 
     * to facilitate a responsive user interface without blocking the UI thread.
     * Please ensure that you have registered your SharedControlServiceListener(s)
     * before calling this.
     * </p>
     *
     * @param endpoint Endpoint to be controlled.
     * @param handler Utilized to notify of the asynchronous result of this activation.
     */
    void activateSharedControl(ControllableEndpoint endpoint, SharedControlActionCompletionHandler handler);

    /**
     * Terminates the local device's session with the controlled endpoint. This method is used to request
     * a session termination, the request can fail (eg: transport failure), for this reason results of this request will be
     * reported only via the specified  {@link SharedControlActionCompletionHandler} to facilitate a responsive user interface
     * without blocking the UI thread. {@link SharedControlServiceListener}s listeners will get the notification that the
     * session has been terminated only if it has been successfully ended.
     *
     * @param handler Utilized to notify of the asynchronous result of this deactivation.
     */
    void deactivateSharedControl(SharedControlActionCompletionHandler handler);
}
