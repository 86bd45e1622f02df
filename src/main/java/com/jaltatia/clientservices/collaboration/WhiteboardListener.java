package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.conference.Participant;

/**
 * Whiteboard event listener interface.
 * 
 */
public interface WhiteboardListener
{
    /**
     * Whiteboard is started.
     * @param whiteboard The whiteboard being started. See {@link Whiteboard} for details.
     * @param activeSurface The active surface. See {@link Whiteboard#getActiveSurface()} for details.
     * @param source The originator of the action.
     */
    void onWhiteboardStarted(Whiteboard whiteboard, WhiteboardSurface activeSurface, Participant source);

    /**
     * Whiteboard couldn't be started.
     * @param whiteboard The whiteboard that failed being started. See {@link Whiteboard} for details.
     * @param collaborationFailure Details about the failure. See {@link CollaborationFailure} for details.
     */
    void onWhiteboardStartFailed(Whiteboard whiteboard, CollaborationFailure collaborationFailure);

    /**
     * Whiteboard is concluded.
     *
     * @param whiteboard The whiteboard being ended. See {@link Whiteboard} for details.
     */
    void onWhiteboardEnded(Whiteboard whiteboard);

    /**
     * Whiteboard could not be concluded.
     * @param whiteboard The whiteboard that failed being ended. See {@link Whiteboard} for details.
     * @param collaborationFailure Details about the problems. See {@link CollaborationFailure} for details.
     */
    void onWhiteboardEndFailed(Whiteboard whiteboard, CollaborationFailure collaborationFailure);

    /**
     * One new surface has been added to whiteboard.
     * @param whiteboard The whiteboard that has been updated. See {@link Whiteboard} for details.
     * @param newlyAddedSurface The newly added surface
     * @param source The originator of the action, e.g. the participant that requested to add the surface.
     */
    void onWhiteboardSurfaceAdded(Whiteboard whiteboard, WhiteboardSurface newlyAddedSurface, Participant source);

    /**
     * One new surface attempt has failed.
     * @param whiteboard The whiteboard the new surface request failed
     * @param collaborationFailure Details about the failure. See {@link CollaborationFailure} for details.
     */
    void onWhiteboardSurfaceAddFailed(Whiteboard whiteboard, CollaborationFailure collaborationFailure);

    /**
     * One surface has been removed from whiteboard.
     * @param whiteboard The whiteboard that has been updated. See {@link Whiteboard} for details.
     * @param removedSurface The removed surface
     * @param source The originator of the action, e.g. the participant that requested to remove the surface.
     */
    void onWhiteboardSurfaceRemoved(Whiteboard whiteboard, WhiteboardSurface removedSurface, Participant source);

    /**
     * One surface remove attempt has failed.
     * @param whiteboard The whiteboard the surface remove request failed
     * @param whiteboardSurface The surface that was being removed
     * @param collaborationFailure Details about the failure.
     */
    void onWhiteboardSurfaceRemoveFailed(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface,
                                                CollaborationFailure collaborationFailure);

    /**
     * An existing surface has been set active.
     * @param whiteboard The whiteboard that has been updated. See {@link Whiteboard} for details.
     * @param activeSurface The surface that became active.
     * @param source The originator of the action, e.g. the participant that requested to set the surface active.
     */
    void onWhiteboardSurfaceSetActive(Whiteboard whiteboard, WhiteboardSurface activeSurface, Participant source);

    /**
     * One surface setActive attempt failed.
     * @param whiteboard The whiteboard the surface setActive request failed
     * @param whiteboardSurface The surface that was attempted to be set active.
     * @param collaborationFailure Details about the failure.
     */
    void onWhiteboardSurfaceSetActiveFailed(Whiteboard whiteboard, WhiteboardSurface whiteboardSurface,
                                            CollaborationFailure collaborationFailure);
}
