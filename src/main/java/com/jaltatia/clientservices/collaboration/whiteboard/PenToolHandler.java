/*
 * Handles freehand strokes for the pen and marker tools. Point handling and sending are left to
 * BaseToolHandler. This class only fixes the stroke width at construction, makes marker strokes
 * translucent, and reports whether the stroke has ended through isFinished.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import android.view.View;

import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.DrawingView.DrawingListener;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils.LineWidth;
import com.jaltatia.clientservices.collaboration.drawing.Point;

import java.util.List;

class PenToolHandler<T extends View & ZoomableSharingView> extends BaseToolHandler<T> implements DrawingHandler.ToolHandler {

    private static final int ALPHA_CHANNEL_FOR_MARKER = 158;
    private final int mLineWidth;
    private DrawingTool mDrawingTool;
    /**
     * The flag is false while drawShape calls arrive. It is set true just before
     * super.endDrawingShape runs, so anything that calls isFinished during that call sees the
     * stroke as finished.
     */
    private boolean mFinished;

    public PenToolHandler(DrawingView<T> sharingView, DrawingListener listener, DrawingTool currentDrawingTool) {
        super(sharingView, listener);
        mDrawingTool = currentDrawingTool;

        // Only PEN gets the small width. Every other tool, including MARKER, gets the big width.
        if (mDrawingTool == DrawingTool.PEN) {
            mLineWidth = DrawingUtils.getLineThickness(LineWidth.SMALL);
        } else {
            mLineWidth = DrawingUtils.getLineThickness(LineWidth.BIG);
        }
    }

    @Override
    public void drawShape(List<Point> points, int shapeState) {
        mFinished = false;
        super.drawShape(points, shapeState);
    }

    @Override
    public void endDrawingShape(List<Point> points) {
        mFinished = true;
        super.endDrawingShape(points);
    }

    @Override
    protected boolean isFinished() {
        return mFinished;
    }

    @Override
    protected int getWidth() {
        return mLineWidth;
    }

    @Override
    protected Color getColor() {
        // A new Color is built on every call, so the base class color object is never changed.
        Color currentColor = super.getColor();

        int alphaValue = currentColor.getAlpha();

        // For the marker, alpha is forced to 158 out of 255, which makes strokes partly
        // transparent. Red, green and blue are kept from the current color.
        if (mDrawingTool.equals(DrawingTool.MARKER)) {
            alphaValue = ALPHA_CHANNEL_FOR_MARKER;
        }

        return new Color(alphaValue, currentColor.getRed(), currentColor.getGreen(), currentColor.getBlue());
    }
}
