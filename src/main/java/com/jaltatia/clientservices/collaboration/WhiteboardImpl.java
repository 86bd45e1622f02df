package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The default implementation of the {@link Whiteboard}.
 * This implementation fulfills two purposes:
 *      <ul>
 *          <li>Provides a validation layer with runtime checks and generates exceptions</li>
 *          <li>Wraps the native methods</li>
 *      </ul>
 */
class WhiteboardImpl implements Whiteboard, Disposable
{
    private static final String HAS_NO_NATIVE_WHITEBOARD_ERROR = "Native whiteboard object is not created.";

    static
    {
        nativeInit();
    }

    protected long mNativeStorage;

    private final List<WhiteboardSurface>mSurfaces = new ArrayList<>();

    private final Set<WhiteboardListener>mListeners = new CopyOnWriteArraySet<>();

    private boolean hasNativeWhiteboard()
    {
        return mNativeStorage != 0;
    }

    @Override
    public void addListener(WhiteboardListener listener)
    {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(WhiteboardListener listener)
    {
        mListeners.remove(listener);
    }

    @Override
    public WhiteboardSurface getActiveSurface()
    {
        if (hasNativeWhiteboard())
        {
            return nativeGetActiveSurface();
        }
        else
        {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public List<WhiteboardSurface> getSurfaces()
    {
        if (hasNativeWhiteboard())
        {
            return nativeGetSurfaces();
        }
        else
        {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public void start(WhiteboardCompletionHandler handler)
    {
        if (hasNativeWhiteboard())
        {
            nativeStart(handler);
        }
        else
        {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public void end(WhiteboardCompletionHandler handler)
    {
        if (hasNativeWhiteboard())
        {
            nativeEnd(handler);
        }
        else
        {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public void requestNewSurface(WhiteboardCompletionHandler handler)
    {
        if (hasNativeWhiteboard())
        {
            nativeRequestNewSurface(handler);
        }
        else
        {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public void removeSurface(WhiteboardSurface surface, WhiteboardCompletionHandler handler)
    {
        if (hasNativeWhiteboard())
        {
            nativeRemoveSurface(surface, handler);
        }
        else
        {
            throw new IllegalStateException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public Capability getRemoveSurfaceCapability()
    {
        if (hasNativeWhiteboard())
        {
            return nativeGetRemoveSurfaceCapability();
        }
        else
        {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    @Override
    public Capability getAddSurfaceCapability()
    {
        if (hasNativeWhiteboard())
        {
            return nativeGetAddSurfaceCapability();
        }
        else
        {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_ERROR);
        }
    }

    /**
     * Whiteboard is started.
     *
     * @param activeSurface The active surface.
     * @param source The originator of the action.
     * @param handler the callback that was registered to listen for completion event of {@link Whiteboard#start(WhiteboardCompletionHandler)}
     *                operation previously triggered by local user.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardStarted(WhiteboardSurface activeSurface, Participant source,
                                      WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardStarted(this, activeSurface, source);
        }
    }

    /**
     * Whiteboard couldn't be started.
     *
     * @param collaborationFailure Details about the failure. See {@link CollaborationFailure} for details.
     * @param handler the callback that was registered to listen for completion event of {@link Whiteboard#start(WhiteboardCompletionHandler)}
     *                operation previously triggered by local user.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardStartFailed(CollaborationFailure collaborationFailure, WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onError(new CollaborationException(collaborationFailure.getFailureReason(), collaborationFailure.getProtocolErrorCode(), collaborationFailure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardStartFailed(this, collaborationFailure);
        }
    }

    /**
     * Whiteboard is concluded.
     *
     * @param handler the callback that was registered to listen for completion event of {@link Whiteboard#end(WhiteboardCompletionHandler)}
     *                operation previously triggered by local user.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardEnded(WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardEnded(this);
        }
    }

    /**
     * Whiteboard could not be concluded.
     *
     * @param collaborationFailure Details about the problems. See {@link CollaborationFailure} for details.
     * @param handler the callback that was registered to listen for completion event of {@link Whiteboard#end(WhiteboardCompletionHandler)}
     *                operation previously triggered by local user.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardEndFailed(CollaborationFailure collaborationFailure, WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onError(new CollaborationException(collaborationFailure.getFailureReason(), collaborationFailure.getProtocolErrorCode(), collaborationFailure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardEndFailed(this, collaborationFailure);
        }
    }

    /**
     * One new surface has been added to whiteboard.
     *
     * @param newlyAddedSurface The newly added surface
     * @param source The originator of the action, e.g. the participant that requested to add the surface.
     * @param handler the callback that was registered to listen for completion event of
     *                {@link Whiteboard#requestNewSurface(WhiteboardCompletionHandler)} operation
     *                previously triggered by local user.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardSurfaceAdded(WhiteboardSurface newlyAddedSurface, Participant source,
                                    WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardSurfaceAdded(this, newlyAddedSurface, source);
        }
    }

    /**
     * One new surface attempt has failed.
     *
     * @param collaborationFailure Details about the failure. See {@link CollaborationFailure} for details.
     * @param handler the callback that was registered to listen for completion event of
     *                {@link Whiteboard#requestNewSurface(WhiteboardCompletionHandler)} operation
     *                previously triggered by local user.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardSurfaceAddFailed(CollaborationFailure collaborationFailure, WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onError(new CollaborationException(collaborationFailure.getFailureReason(), collaborationFailure.getProtocolErrorCode(), collaborationFailure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardSurfaceAddFailed(this, collaborationFailure);
        }
    }

    /**
     * One surface has been removed from whiteboard.
     *
     * @param removedSurface The removed surface
     * @param source The originator of the action, e.g. the participant that requested to remove the surface.
     * @param handler the callback that was registered to listen for completion event of
     *                {@link Whiteboard#removeSurface(WhiteboardSurface, WhiteboardCompletionHandler)}
     *                operation previously triggered by local user.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardSurfaceRemoved(WhiteboardSurface removedSurface, Participant source,
                                             WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardSurfaceRemoved(this, removedSurface, source);
        }
    }

    /**
     * One surface remove attempt has failed.
     *
     * @param whiteboardSurface The surface that was being removed
     * @param collaborationFailure Details about the failure.
     * @param handler the callback that was registered to listen for completion event of
     *                {@link Whiteboard#removeSurface(WhiteboardSurface, WhiteboardCompletionHandler)}
     *               operation previously triggered by local user.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardSurfaceRemoveFailed(WhiteboardSurface whiteboardSurface,
                                                 CollaborationFailure collaborationFailure, WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onError(new CollaborationException(collaborationFailure.getFailureReason(), collaborationFailure.getProtocolErrorCode(), collaborationFailure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardSurfaceRemoveFailed(this, whiteboardSurface, collaborationFailure);
        }
    }

    /**
     * An existing surface has been set active.
     *
     * @param activeSurface The surface that became active.
     * @param source The originator of the action, e.g. the participant that requested to set the surface active.
     * @param handler the callback that was registered to listen for completion event of the operation.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardSurfaceSetActive(WhiteboardSurface activeSurface, Participant source,
                                     WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onSuccess();
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardSurfaceSetActive(this, activeSurface, source);
        }
    }

    /**
     * One surface setActive attempt failed.
     *
     * @param whiteboardSurface The surface that was attempted to be set active.
     * @param collaborationFailure Details about the failure.
     * @param handler the callback that was registered to listen for completion event of the operation.
     */
    @SuppressWarnings("unused") //This method is called from Native Layer
    private void onWhiteboardSurfaceSetActiveFailed(WhiteboardSurface whiteboardSurface,
                                                    CollaborationFailure collaborationFailure, WhiteboardCompletionHandler handler)
    {
        if (handler != null)
        {
            handler.onError(new CollaborationException(collaborationFailure.getFailureReason(), collaborationFailure.getProtocolErrorCode(), collaborationFailure.getProtocolReason()));
        }

        for (WhiteboardListener listener : mListeners)
        {
            listener.onWhiteboardSurfaceSetActiveFailed(this, whiteboardSurface, collaborationFailure);
        }
    }

    @Override
    public void dispose()
    {
        if (hasNativeWhiteboard())
        {
            nativeDelete();
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        dispose();
        super.finalize();
    }

    /**
     * Starts the Whiteboard within the conference.
     *
     * @param handler the callback that was registered to listen for completion event of
     *                {@link Whiteboard#start(WhiteboardCompletionHandler)} operation previously triggered by local
     *                user.
     */
    public native void nativeStart(WhiteboardCompletionHandler handler);

    /**
     * Ends the Whiteboard for the conference.
     *
     * @param handler the callback that was registered to listen for completion event of
     *                {@link Whiteboard#end(WhiteboardCompletionHandler)} operation previously triggered by local
     *                user.
     */
    public native void nativeEnd(WhiteboardCompletionHandler handler);

    /**
     * @return Current active surface for whiteboard presentation.
     */
    public native WhiteboardSurface nativeGetActiveSurface();

    /**
     * @return List of surfaces available within current whiteboard.
     */
    public native List<WhiteboardSurface> nativeGetSurfaces();

    /**
     * Request a new surface to be created within the current whiteboard.
     *
     * @param handler the callback that was registered to listen for completion event of
     *                {@link Whiteboard#requestNewSurface(WhiteboardCompletionHandler)} operation previously
     *                triggered by local user.
     */
    public native void nativeRequestNewSurface(WhiteboardCompletionHandler handler);

    /**
     * Remove existing surface from whiteboard.
     *
     * @param newActiveSurface The surface to be removed. See {@link WhiteboardImpl#nativeGetSurfaces()}
     * @param handler          the callback that was registered to listen for completion event of
     *                         {@link Whiteboard#removeSurface(WhiteboardSurface, WhiteboardCompletionHandler)} operation
     *                         previously triggered by local user.
     */
    public native void nativeRemoveSurface(WhiteboardSurface newActiveSurface, WhiteboardCompletionHandler handler);

    private static native void nativeInit();
    private native void nativeDelete();
    private native Capability nativeGetRemoveSurfaceCapability();
    private native Capability nativeGetAddSurfaceCapability();

}
