/*
 * Draws a straight line from the first to the last touch point of a gesture and sends it to the
 * drawing listener as a two-point shape. drawShape converts the pair to view coordinates for the
 * local preview. finishShape sends the unconverted pair together with the fill, finished, color
 * and width values from BaseToolHandler. The stroke width is taken from the LineWidth given to the
 * constructor.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.DrawingView.DrawingListener;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils.LineWidth;
import com.jaltatia.clientservices.collaboration.drawing.Point;

import java.util.ArrayList;
import java.util.List;

class LineToolHandler<T extends View & ZoomableSharingView> extends BaseToolHandler<T> implements DrawingHandler.ToolHandler {

    private final DrawingListener mDrawingListener;
    private LineWidth mLineWidth;

    public LineToolHandler(DrawingView<T> drawingView, DrawingListener drawingListener, LineWidth lineWidth) {
        super(drawingView, drawingListener);
        this.mDrawingListener = drawingListener;
        this.mLineWidth = lineWidth;
    }

    @Override
    public void drawShape(List<Point> points, int shapeState) {
        Point startPoint = points.get(0);
        Point endPoint = points.get(points.size() - 1);

        // The line is expressed as a two-point polyline in start-then-end order, so the generic
        // shape factory can draw it the same way as polygon tools.
        List<Point> lineShapePoints = new ArrayList<>();
        lineShapePoints.add(startPoint);
        lineShapePoints.add(endPoint);
        List<Point> viewActualTouchPoints = mDrawingView.getActualViewTouchPoints(lineShapePoints);

        Drawable lineDrawable = DrawableShapesFactory.createShapeDrawable(viewActualTouchPoints, isFilled(), isPicked(),
                getColor(), getWidth());
        mDrawingView.draw(lineDrawable);
    }

    @Override
    public void finishShape(List<Point> points) {
        Point startPoint = points.get(0);
        Point endPoint = points.get(points.size() - 1);

        // The pair is rebuilt from the raw points rather than reusing the converted preview list,
        // so the listener receives touch coordinates and not view coordinates.
        List<Point> lineShapePoints = new ArrayList<>();
        lineShapePoints.add(startPoint);
        lineShapePoints.add(endPoint);
        mDrawingListener.sendShape(lineShapePoints, isFilled(), isFinished(), getColor(), getWidth());
    }

    /**
     * Width comes from the stored LineWidth through DrawingUtils, replacing whatever width
     * BaseToolHandler would report.
     */
    @Override
    protected int getWidth() {
        return DrawingUtils.getLineThickness(mLineWidth);
    }
}
