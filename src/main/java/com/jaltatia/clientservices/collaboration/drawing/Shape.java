package com.jaltatia.clientservices.collaboration.drawing;

import java.util.List;

/**
 * <code>Object</code> representing shape.
 */
public class Shape extends AbstractShape {

    private static final String INVALID_STATE_OF_SHAPE = "Invalid state of java Shape. Native object is destroyed.";
    
    Shape(){}

    /**
     * It's needed for drawing new free hand shape. This method have to be called each time new point appears in shape.
     * After drawing process is finished method #{@link Shape#finishDrawing()} have to be called.
     *
     * @param points <code>List</code> of points, that are input to shape
     */
    public void updatePoints(List<Point> points) {
        if (hasNativeAbstractShape()) {
            nativeUpdatePoints(points);
        }
        else {
           throw new IllegalStateException(INVALID_STATE_OF_SHAPE);
        }
    }

    /**
     * End of the shape. No other points can be added.
     */
    public void finishDrawing() {
        if (hasNativeAbstractShape()) {
            nativeFinishDrawing();
        }
        else {
            throw new IllegalStateException(INVALID_STATE_OF_SHAPE);
        }
    }

    /**
     * Get <code>List</code> of points that represent shape.
     *
     * @return actual set of points that represents shape.
     */
    public List<Point> getShapePoints() {
        if (hasNativeAbstractShape()) {
            return nativeGetShapePoints();
        }
        throw new IllegalStateException(INVALID_STATE_OF_SHAPE);
    }

    /**
     * Get translated <code>List</code> of points that represent shape.
     * {@link AbstractShape#getTranslation()} is a point translation of all the shape points.
     *
     * @return <code>List</code> of shape points - translated by point of shape translation.
     *
     */
    public List<Point> getShapeTranslatedPoints() {
        if (hasNativeAbstractShape()) {
            return nativeGetShapeTranslatedPoints();
        }
        throw new IllegalStateException(INVALID_STATE_OF_SHAPE);
    }

    /**
     * Check if shape creation is finished.
     *
     * @return <code>Boolean</code> true if creation is finished, false otherwise.
     */
    public boolean isFinished() {
        if (hasNativeAbstractShape()) {
            return nativeIsFinished();
        }
        throw new IllegalStateException(INVALID_STATE_OF_SHAPE);
    }

    /**
     * Check if colors are added to shape.
     *
     * @return <code>Boolean</code> true if shape is filled, false otherwise.
     */
    public boolean isFilled() {
        if (hasNativeAbstractShape()) {
            return nativeIsFilled();
        }
        throw new IllegalStateException(INVALID_STATE_OF_SHAPE);
    }


    private native void nativeFinishDrawing();
    private native List<Point> nativeGetShapePoints();
    private native List<Point> nativeGetShapeTranslatedPoints();
    private native boolean nativeIsFilled();
    private native boolean nativeIsFinished();
    private native void nativeUpdatePoints(List<Point> points);
}
