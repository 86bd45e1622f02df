package com.jaltatia.clientservices.sharedcontrol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 *  Implementation of the SharedControlService
 */
class SharedControlServiceImpl implements SharedControlService {
    /**
     * Native allocated storage.
     * WARNING: This member is modified by Native code. Any changes will effect the Native Code
     */
    private long mNativeStorage = 0;
    
    private CopyOnWriteArraySet<SharedControlServiceListener> mListeners = 
            new CopyOnWriteArraySet<SharedControlServiceListener>();
    
    /**
     * add a shared control listener
     *
     * @param listener to add
     */
    @Override
    public void addListener(SharedControlServiceListener listener) {
        mListeners.add(listener);
    }

    /**
     * remove a registered listener
     *
     * @param listener to remove
     */
    @Override
    public void removeListener(SharedControlServiceListener listener) {
        mListeners.remove(listener);
    }
    
    /**
     * Deletes the Native resources associated with SharedControlService
     */
    public void dispose() {
        nativeDelete();
    }

    /**
     * delete native resources
     */
    private native void nativeDelete();

    /**
     * Notifies that the Shared Control service determined the availability 
     * of controllable endpoint(s) due to a presence subscription.
     *
     * @param endpoints A list of available endpoint(s).
     */
    @SuppressWarnings("unused") // used by native code
    private void onControllableEndpointsAvailable(List<ControllableEndpoint> endpoints) {
        for (SharedControlServiceListener listener : mListeners) {
            listener.onControllableEndpointsAvailable(endpoints);
        }
    }

    /**
     * Notifies that the Shared Control service determined a change in 
     * controllable endpoint(s) due to virtual endpoints presence subscription.
     *
     * @param endpoints A list of available endpoint(s).
     */
    @SuppressWarnings("unused") // used by native code
    private void onControllableEndpointsListUpdated(List<ControllableEndpoint> endpoints) {
        for (SharedControlServiceListener listener : mListeners) {
            listener.onControllableEndpointsListUpdated(endpoints);
        }
    }

    /**
     * Notifies that controllable endpoint(s) are no longer available if previously available 
     * due to presence unsubscription.
     */
    @SuppressWarnings("unused") // used by native code
    private void onControllableEndpointsUnavailable() {
        for (SharedControlServiceListener listener : mListeners) {
            listener.onControllableEndpointsUnavailable();
        }
    }
    
    /**
     * Notifies that the activateSharedControl has been called following successful 
     * activation on the new controlled endpoint.
     * <p>
     * Synchronous.
     *
     * @param endpoint Endpoint being controlled.
     */
    @SuppressWarnings("unused") // used by native code
    private void onSharedControlSessionConnected(final ControllableEndpoint endpoint,
            final SharedControlActionCompletionHandler handler) {
        for (SharedControlServiceListener listener : mListeners) {
            listener.onSharedControlSessionConnected(endpoint);
        }
        if (handler != null) {
            handler.onSuccess();
        }
    }
 
    /**
     * Notifies that the Shared Control session has ended either locally by the user or due to errors.
     * <p>
     * Synchronous.
     *
     * @param endpoint Endpoint that was being controlled.
     * @param reason identified shared control disconnection, locally or remotely initiated.
     */
    @SuppressWarnings("unused") // used by native code
    private void onSharedControlSessionDisconnected(final ControllableEndpoint endpoint,
                                                    final SharedControlReason reason,
                                                    final SharedControlActionCompletionHandler handler) {

        final SharedControlException sce = createSharedControlException(reason);
        for (SharedControlServiceListener listener : mListeners) {
            listener.onSharedControlSessionDisconnected(endpoint, sce);
        }
        if (handler != null) {
            if (reason.getDisconnectReason() == DisconnectReason.LOCALLY_DISCONNECTED) {
                handler.onSuccess();
            } else {
                handler.onError(sce);
            }
        }
    }
    
    /**
     * Notifies that activateSharedControl failed, at this point there is no established
     * session between the helper and helpee.
     * <p>
     * Synchronous.
     *
     * @param endpoint Controlled endpoint for which activation failed.
     * @param reason Disconnection reason that caused activateSharedControl 
     * failure.
     */
    @SuppressWarnings("unused") // used by native code
    private void onSharedControlSessionSetupFailed(final ControllableEndpoint endpoint,
                                                   final SharedControlReason reason,
                                                   final SharedControlActionCompletionHandler handler) {
        
        if (handler != null) {
            handler.onError(createSharedControlException(reason));
        }
    } 
    
    // Create Shared Control Exception
    private SharedControlException createSharedControlException(final SharedControlReason reason) {

        return new SharedControlException("Shared control failed: " + reason.getDisconnectReason().toString(),
                reason.getDisconnectReason(), reason.getProtocolErrorCode(),
                reason.getProtocolReason(), reason.getProtocolWarningCode(),
                reason.getProtocolWarning());
    }
    
    @Override
    public native void activateSharedControl(ControllableEndpoint endpoint, 
            final SharedControlActionCompletionHandler handler);

    @Override
    public native void deactivateSharedControl(final SharedControlActionCompletionHandler handler);
}
