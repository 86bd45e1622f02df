/*
 * Shows a live ellipse preview spanning the first and last touch points of a gesture, and sends
 * those two points to the drawing listener when the gesture finishes. drawShape converts the two
 * points to view coordinates through the drawing view and builds a circle drawable from them.
 * finishShape sends the raw touch points, not the converted ones. Fill comes from the constructor
 * flag, while color, width and picked state come from BaseToolHandler.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.DrawingView.DrawingListener;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.Point;

import java.util.List;

class EllipseToolHandler<T extends View & ZoomableSharingView> extends BaseToolHandler<T> {

    private final DrawingListener mDrawingListener;
    private boolean mIsFilled;

    public EllipseToolHandler(DrawingView<T> sharingView, DrawingListener listener, boolean isFilled) {
        super(sharingView, listener);
        mDrawingListener = listener;
        this.mIsFilled = isFilled;
    }

    @Override
    public void drawShape(List<Point> points, int shapeState) {
        // Only the first and last points are used, so any intermediate drag points are ignored. A
        // one-point list uses the same point as both corners, and an empty list throws
        // IndexOutOfBoundsException.
        Point startPoint = points.get(0);
        Point endPoint = points.get(points.size() - 1);

        List<Point> viewActualTouchPoints = mDrawingView.getActualViewTouchPoints(startPoint, endPoint);
        Drawable circleDrawable = DrawableShapesFactory.createCircleDrawable(viewActualTouchPoints.get(0), viewActualTouchPoints.get(1),
                isFilled(), isPicked(), getColor(), getWidth());

        mDrawingView.draw(circleDrawable);
    }

    @Override
    public void finishShape(List<Point> points) {
        Point startPoint = points.get(0);
        Point endPoint = points.get(points.size() - 1);

        // A null endpoint skips the send, so no ellipse reaches the listener for that gesture.
        if (startPoint != null && endPoint != null) {
            mDrawingListener.sendCircle(startPoint, endPoint, isFilled(), getColor(), getWidth());
        }
    }

    @Override
    protected boolean isFilled() {
        return mIsFilled;
    }
}
