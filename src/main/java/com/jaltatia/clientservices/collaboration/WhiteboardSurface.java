package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.collaboration.drawing.AbstractShape;
import com.jaltatia.clientservices.collaboration.drawing.Circle;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Shape;
import com.jaltatia.clientservices.collaboration.drawing.Text;
import com.jaltatia.clientservices.common.Capability;

import java.util.List;

/**
 * <p>The WhiteboardSurface interface defines the properties and methods to control a whiteboard surface.</p>
 */
public interface WhiteboardSurface {

    /**
     * <p>The {@link WhiteboardSurfaceListener} registers to receive
     * updates about {@link WhiteboardSurface} operations, and events.</p>
     *
     * @param whiteboardSurfaceListener the {@link WhiteboardSurfaceListener} to receive operations and events.
     */
    void addListener(WhiteboardSurfaceListener whiteboardSurfaceListener);

    /**
     * <p>The {@link WhiteboardSurfaceListener} unregisters for whiteboard surface updates.</p>
     *
     * @param whiteboardSurfaceListener the {@link WhiteboardSurfaceListener} to unregister
     *                                  the updates about whiteboard surface operations
     */
    void removeListener(WhiteboardSurfaceListener whiteboardSurfaceListener);

    /**
     * <p>The {@link String} returns a unique id of a whiteboard surface.</p>
     *
     * @return the mSurfaceId the ID of the whiteboard surface
     */
    String getSurfaceId();

    /**
     * <p>The returned {@link List} of {@link AbstractShape} keeps the shapes mShapes
     * in the whiteboard surface.</p>
     *
     * @return the mShapes shapes of the whiteboard surface
     */
    List<AbstractShape> getShapes();

    /**
     * <p>User sets a whiteboard surface as active</p>
     */
    void setAsActive(WhiteboardCompletionHandler whiteboardCompletionHandler);

    /**
     * <p>User clears slides of the current whiteboard surface. </p>
     */
    void clearContent(WhiteboardCompletionHandler whiteboardCompletionHandler);

    /**
     * <p>User adds a new shape to the whiteboard surface.</p>
     *
     * @param pointList  the {@link List} of points as {@link Point} of the new shape
     * @param hasClose   the {@link Boolean} specifies whether a close path line is added
     *                   to connect the end point and the start point.
     * @param isFilled   the {@link Boolean} specifies whether the shape is drawn with solid lines (true)
     *                   or outline (false).
     * @param shapeColor the {@link Color} of the shape to be added.
     * @return the added {@link Shape}.
     */
    Shape addShape(final List<Point> pointList, final boolean hasClose, final boolean isFilled, final Color shapeColor, final int shapeThickness, WhiteboardCompletionHandler whiteboardCompletionHandler);

    /**
     * <p>User adds a new circle to whiteboard surface.</p>
     *
     * @param point1     the {@link Point} represents top-left corner of the rectangle that fits
     *                   the circle to be added.
     * @param point2     the {@link Point} represents top-right of the rectangle that fits the circle
     *                   to be added.
     * @param isFilled   the {@link Boolean} specifies whether the shape is drawn with solid lines (true)
     *                   or outline (false).
     * @param shapeColor the {@link Color} of the circle to be added.
     * @return the added {@link Circle}.
     */
    Circle addCircle(final Point point1, final Point point2, final boolean isFilled, final Color shapeColor, final int shapeThickness, WhiteboardCompletionHandler whiteboardCompletionHandler);

    /**
     * <p>User adds a text string into the whiteboard surface.</p>
     *
     * @param startPoint the {@link Point} specifies the start position of the text.
     *                   the beginning of the text.
     * @param textString the {@link String} of the initial text for the added text.
     * @param textColor  the {@link Color} of the text to be added.
     * @param textSize   the {@link Integer} of the size of the text in pixels.
     * @return the added {@link Text}.
     */
    Text addText(final Point startPoint, final String textString, final Color textColor, final int textSize, WhiteboardCompletionHandler whiteboardCompletionHandler);

    /**
     * <p>User updates a shape to the whiteboard surface.</p>
     *
     * @param shape the {@link AbstractShape}to be updated.
     */
    void updateShape(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler);

    /**
     * <p>User finished drawing a shape.</p>
     *
     * @param shape the {@link AbstractShape}to be finished.
     */
    void finishShape(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler);

    /**
     * User deletes a shape from the whiteboard surface.
     *
     * @param shape the {@link AbstractShape}to be deleted.
     */
    void deleteShape(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler);

    /**
     * Query set as active capability.
     */
    Capability getSetAsActiveCapability();

}
