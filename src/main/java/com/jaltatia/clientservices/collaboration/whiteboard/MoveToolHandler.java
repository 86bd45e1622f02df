/*
 * Drags a shape the local user owns across the drawing view. On each touch update, drawShape reads
 * the currently picked shape from the drawing view. The first update that lands within the touch
 * radius of that shape latches isShapeMoved and records an anchor point. After that, every update
 * shifts the shape's translation by the movement since the previous point and redraws all of the
 * listener's shapes. endDrawingShape sends the moved shape to the listener and clears the drag
 * state for the next gesture.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import android.view.View;

import com.jaltatia.clientservices.collaboration.DrawableHelper;
import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.DrawingView.DrawingListener;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.AbstractShape;
import com.jaltatia.clientservices.collaboration.drawing.Point;

import java.util.List;

class MoveToolHandler<T extends View & ZoomableSharingView> implements DrawingHandler.ToolHandler {

    private final DrawingView mDrawingView;
    private T mContainer;
    private Point mFirstTouch;
    private AbstractShape mPickedShape;
    private DrawingListener mDrawingListener;
    private boolean isShapeMoved;

    public MoveToolHandler(DrawingView drawingView, T viewContainer, DrawingListener drawingListener) {
        this.mDrawingView = drawingView;
        this.mContainer = viewContainer;
        this.mDrawingListener = drawingListener;
    }

    @Override
    public void drawShape(List<Point> points, int shapeState) {
        if (points.size() > 0) {
            Point currentPoint = points.get(points.size() - 1);
            float currentScale = mContainer.getCurrentScale();
            mPickedShape = mDrawingView.getPickedShape();

            if (mPickedShape != null) {
                // The hit radius of 30 is divided by the zoom scale when zoomed out, so a scale of
                // 0.5 gives 60. A scale above 1, or a scale of zero or below, keeps 30.
                float touchRadius = 30.0F;
                if (currentScale > 0 && currentScale <= 1) {
                    touchRadius /= currentScale;
                }

                // The hit test runs only before a drag starts. Once latched, the shape follows the
                // finger even after the finger leaves the shape's outline, and shapes not marked
                // as mine never move.
                if (mPickedShape.isMine() && !isShapeMoved &&
                        DrawableHelper.isTouchOnAbstractShape(currentPoint.getX(), currentPoint.getY(), touchRadius, mPickedShape)) {
                    mFirstTouch = currentPoint;
                    isShapeMoved = true;
                }
                if (isShapeMoved) {
                    updateShape(currentPoint);
                }
            }
        }
    }

    @Override
    public void endDrawingShape(List<Point> points) {
        if (mPickedShape != null) {
            mDrawingListener.updateShape(mPickedShape);
            isShapeMoved = false;
            mPickedShape = null;
            mFirstTouch = null;
        }
        // The gesture's points are cleared even when no shape was picked.
        points.clear();
    }

    @Override
    public void toolChanged(DrawingTool newTool) {
    }

    private void updateShape(Point currentPoint) {
        //Get current translation of shape
        Point currentShapeTranslation = mPickedShape.getTranslation();

        //Find offset
        int x = currentPoint.getX() - mFirstTouch.getX();
        int y = currentPoint.getY() - mFirstTouch.getY();

        //Update shape with offset values
        mPickedShape.setTranslation(new Point(x + currentShapeTranslation.getX(), y + currentShapeTranslation.getY()));
        mFirstTouch = currentPoint;
        mDrawingView.redrawAll(mDrawingListener.getShapes());
    }
}
