package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.common.Capability;

import java.util.List;

/**
 * The whiteboard interface represents a whiteboard shared amongst conference participants.
 */
public interface Whiteboard
{
    /**
     * Add a {@link WhiteboardListener} in order to be notified regarding whiteboard status changes.
     * @param listener The listener that was being attached
     */
    void addListener(WhiteboardListener listener);

    /**
     * Remove a {@link WhiteboardListener} that has been attached before by calling
     * {@link Whiteboard#addListener(WhiteboardListener)}
     * @param listener The listener that was being removed
     */
    void removeListener(WhiteboardListener listener);

    /**
     * Marks current whiteboard to end.
     * @param handler The callback that will be called when the end operation of the whiteboard has been completed
     */
    void end(WhiteboardCompletionHandler handler);

    /**
     * Marks current whiteboard to start.
     * @param handler The callback that will be called when the start operation of the whiteboard has been completed
     */
    void start(WhiteboardCompletionHandler handler);

    /**
     * Retrieve the active surface.
     * @return The active {@link WhiteboardSurface} or <code>null</code> if there is no surface active
     */
    WhiteboardSurface getActiveSurface();

    /**
     * Retrieves all currently available surfaces.
     * @return The list of available surfaces.
     */
    List<WhiteboardSurface> getSurfaces();

    /**
     * Requests a new surface and makes it active.
     * @param handler The callback that will be called when the request has been completed
     */
    void requestNewSurface(WhiteboardCompletionHandler handler);

    /**
     * Remove a surface from whiteboard.
     * @param surface The surface to be removed.
     * @param completionHandler The callback that will be called when the remove operation has been completed
     */
    void removeSurface(WhiteboardSurface surface, WhiteboardCompletionHandler completionHandler);

    /**
     * Retrieves capability if removing surfaces is allowed.
     * @return The removing surfaces capability
     */
    Capability getRemoveSurfaceCapability();


    /**
     * Retrieves capability if adding surfaces is allowed.
     * @return The adding surfaces capability
     */
    Capability getAddSurfaceCapability();
}
