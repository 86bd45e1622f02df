package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.collaboration.drawing.AbstractShape;

/**
 * <p>The WhiteboardSurfaceListener provides update notifications of local
 * whiteboard surface operations.</p>
 */

public interface WhiteboardSurfaceListener {

    /**
     * <p>Called when new shape added into whiteboard.</p>
     *
     * @param whiteboardSurface the originating {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     */
    void onShapeAdded(WhiteboardSurface whiteboardSurface, AbstractShape shape);

    /**
     * <p>Called when a shape is deleted.</p>
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     */
    void onShapeDeleted(WhiteboardSurface whiteboardSurface, AbstractShape shape);

    /**
     * <p>Called when drawing of the shape is ended.</p>
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     */
    void onEndDrawShape(WhiteboardSurface whiteboardSurface, AbstractShape shape);

    /**
     * <p>Called when slides on the whiteboard surface are cleared.</p>
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     */
    void onSurfaceCleared(WhiteboardSurface whiteboardSurface);

    /**
     * Called when drawing of the shape succeeded.
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     */
    void onShapeAddSuccess(WhiteboardSurface whiteboardSurface, AbstractShape shape);

    /**
     * Called when drawing of the shape failed.
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     * @param collaborationFailure failure details
     */
    void onShapeAddFailed(WhiteboardSurface whiteboardSurface, AbstractShape shape, CollaborationFailure collaborationFailure);

    /**
     * Called when a shape is updated.
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     */
    void onShapeUpdated(WhiteboardSurface whiteboardSurface, AbstractShape shape);

    /**
     * Called when shape successfully updated.
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     */
    void onShapeUpdateSuccess(WhiteboardSurface whiteboardSurface, AbstractShape shape);

    /**
     * Called when shape failed updated.
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     * @param collaborationFailure failure details
     */
    void onShapeUpdateFailed(WhiteboardSurface whiteboardSurface, AbstractShape shape, CollaborationFailure collaborationFailure);

    /**
     * Called when clear action succeeded.
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     */
    void onSurfaceClearSuccess(WhiteboardSurface whiteboardSurface);

    /**
     * Called when clear action failed.
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param collaborationFailure failure details
     */
    void onSurfaceClearFailed(WhiteboardSurface whiteboardSurface, CollaborationFailure collaborationFailure);

    /**
     * Called when shape successfully deleted.
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     */
    void onShapeDeleteSuccess(WhiteboardSurface whiteboardSurface, AbstractShape shape);

    /**
     * Called when shape failed delete.
     *
     * @param whiteboardSurface the {@link WhiteboardSurface}
     * @param shape             the {@link AbstractShape}
     * @param collaborationFailure failure details
     */
    void onShapeDeleteFailed(WhiteboardSurface whiteboardSurface, AbstractShape shape, CollaborationFailure collaborationFailure);
}
