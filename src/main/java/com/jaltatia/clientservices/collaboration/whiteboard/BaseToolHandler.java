/*
 * Base for drawing tools that stream one shape to a listener while the user drags. drawShape
 * renders a local preview from the touch points mapped into view coordinates, then reports the
 * shape to the listener. The first call sends the whole stroke and keeps the returned shape, and
 * later calls send only the newest point as an update. endDrawingShape finishes the kept shape and
 * clears it. Subclasses change fill, the finished flag, the picked look, width and color by
 * overriding the protected getters.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Shape;

import java.util.Collections;
import java.util.List;

public abstract class BaseToolHandler<T extends View & ZoomableSharingView> implements DrawingHandler.ToolHandler {

	protected DrawingView<T> mDrawingView;

	private DrawingView.DrawingListener mDrawingListener;

	/**
	 * Shape the listener returned for the stroke in progress; it is null between gestures.
	 */
	private Shape mSentShape;

	public BaseToolHandler(DrawingView<T> drawingView, DrawingView.DrawingListener drawingListener) {
		this.mDrawingView = drawingView;
		this.mDrawingListener = drawingListener;
	}

	@Override
	public void drawShape(List<Point> touchPoints, int offset) {
		Point[] touchPointsArray = new Point[touchPoints.size()];
		touchPoints.toArray(touchPointsArray);
		// The preview uses view coordinates, while the listener below receives the raw touch
		// points.
		List<Point> actualPoints = mDrawingView.getActualViewTouchPoints(touchPointsArray);
		Drawable drawable = DrawableShapesFactory.createShapeDrawable(actualPoints, isFilled(), isPicked(), getColor(), getWidth());

		if (mSentShape == null) {
			sendShape(touchPoints);
		} else {
			// Each later call sends only the newest point, so the remote shape grows by one point
			// per call.
			updateShape(touchPoints.get(touchPoints.size() - 1));
		}

		mDrawingView.draw(drawable);
	}

	@Override
	public void endDrawingShape(List<Point> touchPoints) {
		if (touchPoints.size() > 0) {
			finishShape(touchPoints);
		}
	}

	@Override
	public void toolChanged(DrawingTool newTool) {

	}

	protected void sendShape(List<Point> touchPoints) {
		// An empty list sends nothing and leaves mSentShape null, so the next drawShape call tries
		// sendShape again.
		if (touchPoints.size() > 0) {
			mSentShape = mDrawingListener.sendShape(touchPoints, isFilled(), isFinished(), getColor(), getWidth());
		}
	}

	protected void updateShape(Point touchPoint) {
		mDrawingListener.updateShape(mSentShape, Collections.singletonList(touchPoint));
	}

	protected void finishShape(List<Point> touchPoints) {
		if (mSentShape != null) {
			mDrawingListener.finishShape(mSentShape);
			// Clearing the field makes the next drawShape start a new shape instead of updating
			// the finished one.
			this.mSentShape = null;
		}
	}

	protected boolean isFilled() {
		return false;
	}

	protected boolean isFinished() {
		return true;
	}

	protected boolean isPicked() {
		return false;
	}

	protected int getWidth() {
		return DrawingUtils.DEFAULT_LINE_WIDTH;
	}

	protected Color getColor() {
		return mDrawingView.getDrawingColor();
	}
}
