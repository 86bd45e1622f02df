/*
 * Places a fixed-size, filled, five-sided pointer whose tip sits at the latest touch point.
 * drawShape previews it in view coordinates on every update, so the stamp follows the finger.
 * finishShape sends the outline for the final point to the drawing listener. Only the last point
 * of the gesture matters.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.DrawingView.DrawingListener;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.Point;

import java.util.ArrayList;
import java.util.List;

class StampToolHandler<T extends View & ZoomableSharingView> extends BaseToolHandler<T> implements DrawingHandler.ToolHandler {

    /**
     * Both values are in the same units as the touch points. The stamp extends 44 to the left of
     * the tip and 10 above and below it, making it 20 tall.
     */
    private static final int STAMP_WIDTH = 44;
    private static final int STAMP_HALF_OF_HEIGHT = 10;

    private final DrawingListener mDrawingListener;

    public StampToolHandler(DrawingView<T> drawingView, DrawingListener drawingListener) {
        super(drawingView, drawingListener);
        this.mDrawingListener = drawingListener;
    }

    @Override
    public void drawShape(List<Point> points, int shapeState) {
        if (points.size() > 0) {
            List<Point> stampPoints = getStampPoints(points.get(points.size() - 1));
            List<Point> viewActualTouchPoints = mDrawingView.getActualViewTouchPoints(stampPoints);
            Drawable actionDrawable = DrawableShapesFactory.createShapeDrawable(viewActualTouchPoints, isFilled(),
                    isPicked(), getColor(), getWidth());
            mDrawingView.draw(actionDrawable);
        }
    }

    @Override
    public void finishShape(List<Point> points) {
        // Unlike drawShape, this has no size check, so an empty point list throws
        // IndexOutOfBoundsException.
        List<Point> stampPoints = getStampPoints(points.get(points.size() - 1));
        mDrawingListener.sendShape(stampPoints, isFilled(), isFinished(), getColor(), getWidth());
    }

    private List<Point> getStampPoints(Point startPoint) {
        // For a touch at (100,50), the outline is
        // (56,40),(90,40),(100,50),(90,60),(56,60),(56,40). This closes the shape by repeating the
        // first point, with the tip at the touch point facing right.
        List<Point> stampPoints = new ArrayList<>(6);
        stampPoints.add(new Point(startPoint.getX() - STAMP_WIDTH, startPoint.getY() - STAMP_HALF_OF_HEIGHT));
        stampPoints.add(new Point(startPoint.getX() - STAMP_HALF_OF_HEIGHT, startPoint.getY() - STAMP_HALF_OF_HEIGHT));
        stampPoints.add(new Point(startPoint.getX(), startPoint.getY()));
        stampPoints.add(new Point(startPoint.getX() - STAMP_HALF_OF_HEIGHT, startPoint.getY() + STAMP_HALF_OF_HEIGHT));
        stampPoints.add(new Point(startPoint.getX() - STAMP_WIDTH, startPoint.getY() + STAMP_HALF_OF_HEIGHT));
        stampPoints.add(new Point(startPoint.getX() - STAMP_WIDTH, startPoint.getY() - STAMP_HALF_OF_HEIGHT));
        return stampPoints;
    }

    /**
     * Stamps are always filled, whatever fill setting other tools use.
     */
    @Override
    protected boolean isFilled() {
        return true;
    }
}
