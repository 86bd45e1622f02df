/*
 * Builds Android ShapeDrawables that render whiteboard polylines, ovals and multi-line text at
 * absolute canvas coordinates. Each factory method builds the geometry, wraps it in one of three
 * private Shape subclasses and then configures the drawable's paint: stroke width, alpha, style
 * and color, with DrawingUtils.setDefaultPaint applied last. A picked shape or text is drawn at
 * alpha 127 instead of its usual alpha. The shape classes ignore resizing, so a drawable always
 * draws at the coordinates it was built with, whatever bounds it is given.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import com.jaltatia.clientservices.collaboration.DrawableHelper;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils;
import com.jaltatia.clientservices.collaboration.drawing.Point;

import java.util.List;

public class DrawableShapesFactory {

	/**
	 * The half value of 255 which is maximum value of alpha channel in ARGB system
	 */
	public static final int HALF_OF_ALPHA_CHANNEL_VALUE = ((0xFF)+1)/ 2 - 1;

	public static Drawable createShapeDrawable(List<Point> points, boolean isFilled, boolean isPicked,
	                                           Color color, int strokeWidth) {
		// The list must hold at least one point, because buildLinesPath reads the first one.
		Path path = buildLinesPath(points);

		android.graphics.drawable.shapes.Shape shape = new PathShape(path);
		ShapeDrawable drawable = new ShapeDrawable(shape);
		setPropertiesOfShapeDrawable(drawable, isFilled, isPicked, color, strokeWidth);
		return drawable;
	}

	public static Drawable createCircleDrawable(Point startPoint, Point endPoint, boolean isFilled, boolean isPicked,
	                                            Color color, int strokeWidth) {
		RectF rectF = buildCircleRect(startPoint, endPoint);

		android.graphics.drawable.shapes.Shape shape = new CircleShape(rectF);
		ShapeDrawable drawable = new ShapeDrawable(shape);
		setPropertiesOfShapeDrawable(drawable, isFilled, isPicked, color, strokeWidth);

		return drawable;
	}

	private static void setPropertiesOfShapeDrawable(ShapeDrawable drawable, boolean isFilled, boolean isPicked,
	                                                 Color color, int strokeWidth) {
		drawable.getPaint().setStrokeWidth(strokeWidth);
		// A picked shape gets alpha 127 whatever alpha its color carries.
		drawable.setAlpha(isPicked ? HALF_OF_ALPHA_CHANNEL_VALUE : color.getAlpha());
		DrawingUtils.setStyleAndColors(drawable.getPaint(), isFilled, color);
		// Applied last, so any paint property it sets overrides the ones set above.
		DrawingUtils.setDefaultPaint(drawable.getPaint());
	}

	public static Drawable createTextDrawable(String text, Point position, float fontSize, boolean isPicked,
	                                          boolean drawWithRect, Color color) {
		TextShape shape = new TextShape(text, fontSize, position.getX(), position.getY(), isPicked);

		ShapeDrawable textDrawable = new ShapeDrawable(shape);

		textDrawable.getPaint().setStrokeWidth(DrawingUtils.getStrokeWidth(DrawingUtils.StrokeWidth.SMALL));
		textDrawable.getPaint().setTextSize(fontSize);

		Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
		textDrawable.getPaint().getFontMetrics(fontMetrics);

		// Measured after setTextSize so the height and width match the drawn font size; TextShape
		// uses them only for the optional frame.
		shape.setTextHeight(DrawableHelper.getTextHeight(text, textDrawable.getPaint()));
		shape.setTextWidth(DrawableHelper.getLongestLineWidth(text, textDrawable.getPaint()));

		shape.setDrawWithRect(drawWithRect);

		textDrawable.getPaint().setStyle(Paint.Style.FILL);

		textDrawable.getPaint().setColor(DrawingUtils.convertColorToInt(color));
		// Alpha is set after setColor because setColor also replaces the alpha; unpicked text is
		// always fully opaque, whatever alpha the color carries.
		textDrawable.getPaint().setAlpha(isPicked ? HALF_OF_ALPHA_CHANNEL_VALUE : 255);

		DrawingUtils.setDefaultPaint(textDrawable.getPaint());

		return textDrawable;
	}

	private static RectF buildCircleRect(Point startPoint, Point endPoint) {
		// The two points are opposite corners of the box the oval fits in; for example, (0,0) and
		// (40,20) give a 40 by 20 ellipse.
		RectF rectF = new RectF(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
		return rectF;
	}

	private static Path buildLinesPath(List<Point> points) {
		Path path = new Path();
		Point lastPoint = points.get(0);
		path.moveTo(lastPoint.getX(), lastPoint.getY());
		// The loop also draws a line to the first point, which adds a zero-length segment at the
		// start.
		for (Point point : points) {
			path.lineTo(point.getX(), point.getY());
		}

		// A single point becomes a one-pixel horizontal segment, for example from (10,20) to
		// (11,20).
		if (points.size() == 1) { // if user draw dot, change it to short line
			path.lineTo(lastPoint.getX() + 1, lastPoint.getY());
		}

		return path;
	}

	private static class PathShape extends android.graphics.drawable.shapes.Shape {
		private Path path;

		public PathShape(Path path) {
			this.path = path;
		}

		@Override
		public void draw(Canvas canvas, Paint paint) {
			canvas.save();
			canvas.drawPath(path, paint);
			canvas.restore();
		}

		@Override
		protected void onResize(float width, float height) {
		}

		@Override
		public PathShape clone() throws CloneNotSupportedException {
			PathShape shape = (PathShape) super.clone();
			// Copies the path, so a clone can change its path without affecting the original.
			shape.path = new Path(path);
			return shape;
		}
	}

	private static class CircleShape extends android.graphics.drawable.shapes.Shape {

		private RectF mRectF;

		public CircleShape(RectF rectF) {
			this.mRectF = rectF;
		}

		@Override
		public void draw(Canvas canvas, Paint paint) {
			canvas.drawOval(mRectF, paint);
		}

		@Override
		protected final void onResize(float width, float height) {
		}

		protected final RectF getRectF() {
			return mRectF;
		}

		@Override
		public CircleShape clone() throws CloneNotSupportedException {
			CircleShape shape = (CircleShape) super.clone();
			// Copies the rectangle, so moving a clone's oval leaves the original unchanged.
			shape.mRectF = new RectF(mRectF);
			return shape;
		}
	}

	private static class TextShape extends android.graphics.drawable.shapes.Shape {
		private String text;

		private float fontSize;

		private float x;
		private float y;

		private boolean isPicked;
		private boolean mDrawWithRect;

		/**
		 * Created once per shape and reused on every draw; clone copies them by reference, so a
		 * clone shares them with the original.
		 */
		private final Rect bounds;
		private final Paint rectPaint;

		public TextShape(String text, float fontSize, float x, float y, boolean isPicked) {
			this.text = text;
			this.fontSize = fontSize;
			this.x = x;
			this.y = y;
			this.isPicked = isPicked;

			bounds = new Rect();
			rectPaint = new Paint();
			// The frame has its own paint, so it is a thin black outline whatever the text's color
			// or alpha.
			rectPaint.setStrokeWidth(DrawingUtils.getStrokeWidth(DrawingUtils.StrokeWidth.SMALL));
			rectPaint.setStyle(Paint.Style.STROKE);
			rectPaint.setColor(android.graphics.Color.BLACK);
		}

		private static final int offset = 3;

		private float mTextHeight;
		private float mTextWidth;

		@Override
		public void draw(Canvas canvas, Paint paint) {
			// The first baseline sits one font size below y, and each further line one font size
			// lower: y=100, fontSize 20 and "a\nb" put the baselines at 120 and 140. split drops
			// trailing empty strings, so "a\n" draws one line.
			float yChange = y + fontSize;
			String[] textLines = text.split("\n");
			for (int i = 0; i < textLines.length; i++) { // draw with line breaks
				canvas.drawText(textLines[i], x, yChange, paint);
				yChange += fontSize;
			}

			if (mDrawWithRect) {
				// The frame pads the measured text box by offset on each side and truncates to
				// int: x=10, y=100, width 50 and height 40 give left 7, top 97, right 63 and
				// bottom 143.
				bounds.top = (int) ((y) - offset);
				bounds.left = (int) ((x) - offset);
				bounds.bottom = (int) (y + mTextHeight + offset);
				bounds.right = (int) (x + mTextWidth + offset);

				canvas.drawRect(bounds, rectPaint);
			}
		}

		@Override
		public Shape clone() throws CloneNotSupportedException {
			TextShape shape = (TextShape) super.clone();
			shape.text = text;
			shape.fontSize = fontSize;
			shape.x = x;
			shape.y = y;
			shape.isPicked = isPicked;
			return shape;
		}

		public void setTextHeight(float height) {
			mTextHeight = height;
		}

		public void setTextWidth(float width) {
			mTextWidth = width;
		}

		public void setDrawWithRect(boolean drawWithRect) {
			this.mDrawWithRect = drawWithRect;
		}
	}
}
