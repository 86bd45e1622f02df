/*
 * Wraps a native collaboration service object whose handle is kept in mNativeStorage, and forwards
 * collaboration creation and queries to native methods. Creation calls first check that the handle
 * is nonzero, so a missing native object throws instead of calling into native code. The private
 * on… methods send a result out in a fixed order: first the per-request completion handler, then
 * every registered listener. Listeners sit in a copy-on-write set, so registering or removing one
 * during a notification loop is allowed. dispose releases the native object, and finalize calls it
 * for instances that were never disposed.
 */
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.common.Disposable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Provides functionality for establishing Collaboration sessions.
 * 
 */
class CollaborationServiceImpl implements CollaborationService, Disposable {
    /**
     * Message for the IllegalStateException thrown by both create methods when mNativeStorage is
     * zero.
     */
    private static final String HAS_NO_NATIVE_COLLABORATION_SERVICE = "Native collaboration service object was not created.";
    static {
        // Runs once when the class loads, so the native side is set up before any instance or
        // native method is used.
        nativeInit();
    }
    /**
     * Handle to the native service object; zero means there is none, and every native-backed
     * method checks this before using it.
     */
    protected long mNativeStorage = 0;
    /**
     * CopyOnWriteArraySet ignores a duplicate add and iterates over a snapshot, so a listener that
     * unregisters itself inside a callback does not break the loop.
     */
    private final Set<CollaborationServiceListener> mListeners = new CopyOnWriteArraySet<CollaborationServiceListener>();
    
    /**
     * Initializes the native side of this class.
     */
    private static native void nativeInit();

    private boolean hasNativeCollaborationService() 
    {
        return mNativeStorage != 0;
    }

    @Override
    public void addListener(CollaborationServiceListener listener) 
    {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(CollaborationServiceListener listener) 
    {
        mListeners.remove(listener);
    }

    private native Collaboration nativeCreateStandaloneCollaboration(String userUri, String conferenceUri, String dialString, String displayName, CreateCollaborationCompletionHandler completionHandler); 

    @Override
    public Collaboration createCollaboration(String userUri, String conferenceUri, String dialString, String displayName, CreateCollaborationCompletionHandler completionHandler)
    {
        // Throwing here keeps the native create method from running without a native object.
        if (!hasNativeCollaborationService()) {
            throw new IllegalStateException(HAS_NO_NATIVE_COLLABORATION_SERVICE);
        }
        
        return nativeCreateStandaloneCollaboration(userUri, conferenceUri, dialString, displayName, completionHandler);
    }

    private native Collaboration nativeCreateCollaborationForCall(Call call, CreateCollaborationCompletionHandler completionHandler);

    @Override
    public Collaboration createCollaborationForCall(Call call, CreateCollaborationCompletionHandler completionHandler)
    {
        if (!hasNativeCollaborationService()) {
            throw new IllegalStateException(HAS_NO_NATIVE_COLLABORATION_SERVICE);
        }

        return nativeCreateCollaborationForCall(call, completionHandler);
    }

    private native boolean nativeHasActiveCollaboration();

    @Override
    public boolean hasActiveCollaboration()
    {
        // Short-circuits to false, rather than throwing, when there is no native object.
        return hasNativeCollaborationService() && nativeHasActiveCollaboration();
    }
    
    private void onCollaborationServiceCollaborationRemoved(Collaboration collaboration) {
        for (CollaborationServiceListener listener : mListeners) {
            listener.onCollaborationServiceCollaborationRemoved(this, collaboration);
        }
    }


    /**
     * The completion handler is optional: a null handler is skipped, but listeners are still
     * notified, after the handler.
     */
    private void onCollaborationServiceCollaborationCreationSucceeded(
            Collaboration collaboration,
            CreateCollaborationCompletionHandler createCollaborationCompletionHandler) {
        
        if (createCollaborationCompletionHandler != null)
        {
            createCollaborationCompletionHandler.onSuccess(collaboration);
        }
        
        for (CollaborationServiceListener listener : mListeners) {
            listener.onCollaborationServiceCollaborationCreationSucceeded(this, collaboration);
        }
    }
    
    /**
     * Unlike the handler-based failure path below, this passes the failure object itself to
     * listeners and has no completion handler to notify.
     */
    private void onCollaborationServiceCollaborationInternalCreationFailed(
            CollaborationFailure lastFailure)
    {
        for (CollaborationServiceListener listener : mListeners) {
            listener.onCollaborationServiceCollaborationCreationFailed(this, lastFailure);
        }
    }

    /**
     * The handler receives a CollaborationException built from the failure's reason, protocol
     * error code and protocol reason, so lastFailure must be non-null whenever a handler is given;
     * listeners get only the overload without the failure.
     */
    private void onCollaborationServiceCollaborationCreationFailed(
            CollaborationFailure lastFailure,
            CreateCollaborationCompletionHandler createCollaborationCompletionHandler) {
        
        if (createCollaborationCompletionHandler != null) {
            createCollaborationCompletionHandler
                    .onError(new CollaborationException(lastFailure.getFailureReason(),
                            lastFailure.getProtocolErrorCode(), lastFailure.getProtocolReason()));
        }
        
        for (CollaborationServiceListener listener : mListeners) {
            listener.onCollaborationServiceCollaborationCreationFailed(this);
        }
    }
    
    @Override
    public void dispose() {
        // Skips nativeDelete when no native object exists.
        if (hasNativeCollaborationService()) {
            nativeDelete();
        }
    }
    
    @Override
    protected void finalize() throws Throwable
    {
        // Releases the native object if the application never called dispose, then lets the
        // superclass finalize run.
        dispose();
        super.finalize();
    }
    
    private native void nativeDelete();
}
