/*
 * Draws an axis-aligned rectangle whose opposite corners are the first and last touch points of a
 * gesture. drawShape shows a view-coordinate preview, and finishShape sends the raw corner outline
 * to the drawing listener. Both go through getRectanglePoints, so the preview and the sent shape
 * share the same vertex order. Fill comes from the constructor flag.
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

class RectangleToolHandler<T extends View & ZoomableSharingView> extends BaseToolHandler<T> implements DrawingHandler.ToolHandler {

    private final DrawingListener mDrawingListener;
    private boolean mFilled;

    public RectangleToolHandler(DrawingView<T> drawingView, DrawingListener drawingListener, boolean isFilled) {
        super(drawingView, drawingListener);
        this.mDrawingListener = drawingListener;
        this.mFilled = isFilled;
    }

    @Override
    public void drawShape(List<Point> points, int shapeState) {
        // At least two points are required, so a single tap draws nothing and sends nothing.
        if (points.size() > 1) {
            List<Point> shapePoints = getRectanglePoints(points);
            List<Point> viewActualTouchPoints = mDrawingView.getActualViewTouchPoints(shapePoints);
            Drawable actionDrawable = DrawableShapesFactory.createShapeDrawable(viewActualTouchPoints, isFilled(),
                    isPicked(), getColor(), getWidth());
            mDrawingView.draw(actionDrawable);
        }
    }

    @Override
    public void finishShape(List<Point> points) {
        if (points.size() > 1) {
            List<Point> shapePoints = getRectanglePoints(points);
            // The outline is sent in touch coordinates; only the preview uses coordinates
            // converted by getActualViewTouchPoints.
            mDrawingListener.sendShape(shapePoints, isFilled(), isFinished(), getColor(), getWidth());
        }
    }

    private List<Point> getRectanglePoints(List<Point> points) {
        Point startPoint = points.get(0);
        Point endPoint = points.get(points.size() - 1);

        // Builds six points: the four corners in order from the start corner, back to the start,
        // then the second corner again. For example, start (0,0) and end (10,5) give
        // (0,0),(10,0),(10,5),(0,5),(0,0),(10,0). Swapping start and end gives the same rectangle
        // with a different starting corner.
        List<Point> shapePoints = new ArrayList<>(6);
        shapePoints.add(new Point(startPoint.getX(), startPoint.getY()));
        shapePoints.add(new Point(endPoint.getX(), startPoint.getY()));
        shapePoints.add(new Point(endPoint.getX(), endPoint.getY()));
        shapePoints.add(new Point(startPoint.getX(), endPoint.getY()));
        shapePoints.add(new Point(startPoint.getX(), startPoint.getY()));
        shapePoints.add(new Point(endPoint.getX(), startPoint.getY()));
        return shapePoints;
    }

    @Override
    protected boolean isFilled() {
        return mFilled;
    }
}
