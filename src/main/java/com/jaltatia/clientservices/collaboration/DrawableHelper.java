/*
 * Static helpers for a whiteboard: one builds a white 800x600 bitmap, others turn shapes into
 * Drawables, and others test whether a touch hits a shape. Shapes keep their original coordinates
 * plus a translation, and moved shapes are drawn and hit-tested at their shifted place, using
 * either the translation or the shape's translated point list. Polylines and polygons (Shape),
 * ellipses (Circle) and text each have their own drawable builder and touch test; each touch test
 * uses a square of side touchRadius centred on the touch point. Drawables come from
 * DrawableShapesFactory, and incoming unfinished shapes read their current points from native
 * code.
 */
package com.jaltatia.clientservices.collaboration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.collaboration.drawing.AbstractShape;
import com.jaltatia.clientservices.collaboration.drawing.Circle;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils;
import com.jaltatia.clientservices.collaboration.drawing.MathUtils;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Segment2D;
import com.jaltatia.clientservices.collaboration.drawing.Shape;
import com.jaltatia.clientservices.collaboration.drawing.Text;
import com.jaltatia.clientservices.collaboration.whiteboard.DrawableShapesFactory;

import java.util.List;

/**
 * Utils for creating specific drawables.
 * 
 */
public final class DrawableHelper {
    private static final String TAG = DrawableHelper.class.getSimpleName();

    /** Dimension of the canvas on the server: width. */
    public static final int WHITEBOARD_WIDTH = 800;

    /** Dimension of the canvas on the server: height. */
    public static final int WHITEBOARD_HEIGHT = 600;
    
    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private DrawableHelper() {
    }

    /**
     * @return The white board bitmap.
     */
    public static Bitmap createWhiteboard() {
        // ARGB_8888 uses four bytes per pixel (800*600*4 = 1,920,000 bytes), and a new bitmap
        // starts transparent, so the white rect below gives it a white background.
        final Bitmap b = Bitmap.createBitmap(WHITEBOARD_WIDTH, WHITEBOARD_HEIGHT, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        final Paint p = new Paint();
        p.setColor(Color.WHITE);
        c.drawRect(0f, 0f, WHITEBOARD_WIDTH, WHITEBOARD_HEIGHT, p);
        return b;
    }

    /**
     * Draw a shape to the canvas.  Note, this is only for client side handling.
     * 
     * @param canvas
     *            canvas
     * @param shape
     *            shape to draw
     * @param selected
     *            selected
     */
    public static void drawShape(Canvas canvas, AbstractShape shape, boolean selected) {
        // A Shape with an empty point list is only logged; the drawable may still be null for an
        // incoming shape with no native points yet.
        if (shape instanceof Shape) {
            if (((Shape) shape).getShapePoints().size() > 0) {
                // only draw if shape has points
                Drawable d = getShapeDrawable(shape, selected);
                if (d != null) {
                    d.draw(canvas);
                }
            } else {
                Log.e("drawShape: Shape has no points");
            }
        } else if (shape instanceof Circle) {
            // Circle and text drawables are used without a null check.
            Drawable d = getCircleDrawable(shape, selected);
            d.draw(canvas);
        } else if (shape instanceof Text) {
            Drawable d = getTextDrawable(shape, selected);
            d.draw(canvas);
        } else {
            Log.e("drawShape: Unknown shape");
        }
    }

    /**
     * Give the height of a text according to the number of lines in it.
     * 
     * @param s
     *            string to measure
     * @param p
     *            paint
     * @return unwrapped text height
     */
    public static float getTextHeight(String s, Paint p) {
        // Height is 1.5 text sizes for the first line plus one text size for each further line;
        // with size 20 and "a\nb\nc" that is 20 + 10 + 2*20 = 70. String.split drops trailing
        // empty pieces, so a trailing newline adds no height.
        return p.getTextSize() + p.getTextSize() / 2f + (s.split("\n").length - 1) * p.getTextSize();
    }

    /**
     * Give the width of the widest line.
     * 
     * @param s
     *            string to measure
     * @param p
     *            paint
     * @return width of the longest line
     */
    public static float getLongestLineWidth(String s, Paint p) {
        // Starts from the width of an empty string, so an empty input returns that width instead
        // of a leftover value.
        float maxLineWidth = p.measureText("");
        String[] lines = s.split("\n");
        for (int i = 0; i < lines.length; i++) {
            float currLineWidth = p.measureText(lines[i]);
            if (currLineWidth > maxLineWidth) {
                maxLineWidth = currLineWidth;
            }
        }
        return maxLineWidth;
    }

    /**
     * @param x
     *            input x
     * @param y
     *            input y
     * @param touchRadius
     *            radius of touch
     * @param shape
     *            shape to check
     * @return true if given input is touching the given shape.
     */
    public static boolean isTouchOnAbstractShape(int x, int y, float touchRadius, AbstractShape shape) {
        // Dispatches by concrete type; any other AbstractShape is never reported as touched.
        if (shape instanceof Shape) {
            return isTouchOnShape(x, y, touchRadius, (Shape) shape);
        } else if (shape instanceof Circle) {
            return isTouchOnCircle(x, y, touchRadius, (Circle) shape);
        } else if (shape instanceof Text) {
            return isTouchOnText(x, y, touchRadius, (Text) shape);
        }
        return false;
    }

    /**
     * Check if a shape has been moved, i.e. whether it has a non-zero translation.
     * 
     * @param shape
     *            shape to check
     * @return true if the given shape has been moved, false otherwise.
     */
    public static boolean shapeWasMoved(AbstractShape shape) {
        // A shape counts as moved when either translation component is nonzero; the draw and
        // hit-test paths use this to decide whether to apply the offset.
        return shape.getTranslation().getX() != 0 || shape.getTranslation().getY() != 0;
    }

    private static boolean isTouchOnText(int x, int y, float touchRadius, Text text) {
        // The touch area is a square of side touchRadius centred on (x, y); for touchRadius 20 at
        // (100, 100) it spans 90..110 on both axes.
        float r = touchRadius / 2f;
        RectF touchRect = new RectF(x - r, y - r, x + r, y + r);
        Point position = text.getPosition();
        Point translation = text.getTranslation();
        Paint p = new Paint();
        // The text's width value is used as the text size, so the measured box follows that size.
        p.setStrokeWidth(DrawingUtils.getStrokeWidth(DrawingUtils.StrokeWidth.SMALL));
        p.setTextSize(text.getWidth());
        float textHeight = getTextHeight(text.getContent(), p);
        float textWidth = getLongestLineWidth(text.getContent(), p);
        // The box starts at the translated position and extends right and down by the widest line
        // and the computed text height.
        RectF textRect = new RectF(position.getX() + translation.getX(), position.getY() + translation.getY(),
                position.getX() + translation.getX() + textWidth, position.getY() + translation.getY() + textHeight);
        // RectF.intersect also shrinks touchRect in place, which is harmless because the rect is
        // local.
        if (touchRect.intersect(textRect)) {
            return true;
        }
        return false;
    }

    private static boolean isTouchOnCircle(int x, int y, float touchRadius, Circle circle) {
        boolean isTouched = false;
        float r = touchRadius / 2f;

        RectF touchRect = new RectF(x - r, y - r, x + r, y + r);
        // A cheap rejection first: a touch outside the translated bounding box can never hit the
        // circle.
        if (touchRect.intersect(buildCircleRect(circle))) {
            PointF activeCenter = new PointF();
            Point endP = circle.getBottomRight();
            Point startP = circle.getTopLeft();
            // The translation is added to the corners only when it is nonzero; buildCircleRect
            // always adds it, which gives the same result.
            if (shapeWasMoved(circle)) {
                Point translation = circle.getTranslation();
                endP = new Point(endP.getX() + translation.getX(), endP.getY() + translation.getY());
                startP = new Point(startP.getX() + translation.getX(), startP.getY() + translation.getY());
            }
            MathUtils.midpoint(startP.getX(), startP.getY(), endP.getX(), endP.getY(), activeCenter);
            // The radius is half the corner-to-corner distance, truncated to an int before
            // halving; a 60x80 box gives a distance of 100 and a radius of 50.
            int activeRadius = (int) MathUtils.distance(startP.getPointF(), endP.getPointF()) / 2;
            if (circle.isFilled()) {
                // Cheap diamond check first, then the exact distance to the center.
                int absDeltaX = (int) Math.abs(x - activeCenter.x);
                // For a filled circle, |dx|+|dy| <= r is inside the inscribed diamond, |dx| or
                // |dy| > r is outside the bounding square, and only the case between them needs
                // the exact squared test; with r=50, dx=dy=30 gives 60 > 50 and neither over 50,
                // then 1800 <= 2500, so the touch hits.
                int absDeltaY = (int) Math.abs(y - activeCenter.y);
                if (absDeltaX + absDeltaY <= activeRadius) {
                    return true;
                }
                if (absDeltaX > activeRadius || absDeltaY > activeRadius) {
                    return false;
                }
                return absDeltaX * absDeltaX + absDeltaY * absDeltaY <= activeRadius * activeRadius;
            } else {
                // retrieve circle attributes
                int centerX = (startP.getX() + endP.getX()) / 2;
                // An outline is treated as an ellipse whose semi-axes a and b are half the box
                // width and height, centred on the translated box.
                int centerY = (startP.getY() + endP.getY()) / 2;
                double a = Math.abs(centerX - startP.getX());
                double b = Math.abs(centerY - startP.getY());

                // Ellipse calculations
                double deltaX = centerX - x;
                double deltaY = centerY - y;

                // r is reused as a band half-width: half of the touch size plus the stroke width.
                r = (touchRadius + circle.getWidth()) / 2f;

                // Consider inner and outer circles and check that the touch point is between those circles
                a = a + r;
                // The outer ellipse grows by r, and the inner one below shrinks by r from the
                // original axes; with a=b=50, touchRadius 10 and width 4, r=7, giving 57 and 43,
                // so a touch 55 from the centre lands in the band and counts.
                b = b + r;
                // Check if the point is outside the outer ellipse
                if ((deltaX * deltaX) / (a * a) + (deltaY * deltaY) / (b * b) > 1) {
                    return false;
                }

                a = a - 2 * r;
                b = b - 2 * r;
                // Check if the point is outside the inner ellipse
                if ((deltaX * deltaX) / (a * a) + (deltaY * deltaY) / (b * b) > 1) {
                    isTouched = true;
                }
            }
        }

        // Reached with false when the bounding boxes do not overlap or the point is outside the
        // band.
        return isTouched;
    }

    /**
     * Always adds the translation, which is zero for an unmoved circle.
     */
    private static RectF buildCircleRect(Circle c) {
        Point endP = c.getBottomRight();
        Point startP = c.getTopLeft();
        Point translation = c.getTranslation();
        return new RectF(startP.getX() + translation.getX(), startP.getY() + translation.getY(), endP.getX()
                + translation.getX(), endP.getY() + translation.getY());
    }

    private static boolean isTouchOnShape(int x, int y, float touchRadius, Shape shape) {
        float r = touchRadius / 2f;
        RectF touchRect = new RectF(x - r, y - r, x + r, y + r);

        if (shape.isFilled()) {
            // A filled shape is a polygon: intersect the touch rectangle region with the shape's path region.
            Path touchPath = new Path();
            touchPath.addRect(touchRect, Path.Direction.CW);

            Path shapePath = buildShapeLinesPath(shape);
            RectF shapeBounds = new RectF();
            shapePath.computeBounds(shapeBounds, true);
            Region clip = new Region();
            // The clip is the shape's bounds grown by 10 pixels on every side; parts of the touch
            // square beyond it cannot overlap the shape anyway.
            int tolerance = 10;
            clip.set((int) shapeBounds.left - tolerance, (int) shapeBounds.top - tolerance,
                    (int) shapeBounds.right + tolerance, (int) shapeBounds.bottom + tolerance);
            Region touchRegion = new Region();
            touchRegion.setPath(touchPath, clip);
            Region shapeRegion = new Region();
            shapeRegion.setPath(shapePath, clip);

            // quickReject rules out non-overlapping bounds cheaply; op with INTERSECT returns true
            // only when the overlap is non-empty.
            if (!touchRegion.quickReject(shapeRegion) && touchRegion.op(shapeRegion, Region.Op.INTERSECT)) {
                return true;
            } else
                return false;
        } else {
            // a line: check its points and then the distance to each of its segments.
            PointF touchPoint = new PointF(x, y);
            // An unfilled shape is a polyline, and a segment counts as touched within half of the
            // touch size plus the stroke width.
            double offsetFromLine = (touchRadius + shape.getWidth()) / 2f;
            // if start point is in small rect (start according to move).
            if (touchRect.contains(getShapeBeginPoint(shape).getX(), getShapeBeginPoint(shape).getY())) {
                return true;
            }
            // check if a point is in rect
            List<Point> pnts = shape.getShapePoints();
            if (shapeWasMoved(shape)) {
                pnts = shape.getShapeTranslatedPoints();
            }
            // A hit on any vertex inside the touch square ends the test early, before any segment
            // distances are computed.
            for (Point point : pnts) {
                if (touchRect.contains(point.getX(), point.getY())) {
                    return true;
                }
            }
            if (pnts.size() > 0) {
                // check if a segment passes in/near rect
                Segment2D seg = new Segment2D(getShapeBeginPoint(shape).getX(), getShapeBeginPoint(shape).getY(),
                        pnts.get(0).getX(), pnts.get(0).getY());
                if (seg.distance(touchPoint) <= offsetFromLine) {
                    return true;
                }
                for (int j = 1; j < pnts.size(); j++) {
                    seg.set(pnts.get(j - 1).getX(), pnts.get(j - 1).getY(), pnts.get(j).getX(), pnts.get(j).getY());
                    if (seg.distance(touchPoint) <= offsetFromLine) {
                        return true;
                    }
                }
            } else {
                return false;
            }
            // not touching
            return false;
        }
    }

    /**
     * Builds a path from the begin point through every point, translated when the shape has moved;
     * as a Region fill it is closed back to the start.
     */
    private static Path buildShapeLinesPath(Shape shape) {
        Path p = new Path();
        p.moveTo(getShapeBeginPoint(shape).getX(), getShapeBeginPoint(shape).getY());
        List<Point> pnts = shape.getShapePoints();
        if (shapeWasMoved(shape)) {
            pnts = shape.getShapeTranslatedPoints();
        }
        for (Point point : pnts) {
            p.lineTo(point.getX(), point.getY());
        }
        return p;
    }

    // shapePoints.get(0) is the zeroMark of shape.
    private static Point getShapeBeginPoint(Shape shape) {
        // get(0) throws on an empty point list, so callers must ensure the shape has at least one
        // point.
        List<Point> pnts = shape.getShapePoints();
        Point startP = pnts.get(0);
        if (shapeWasMoved(shape)) {
            startP = shape.getShapeTranslatedPoints().get(0);
        }
        // Returns a new Point, so callers cannot alter the shape's stored point through it.
        return new Point(startP.getX(), startP.getY());
    }

    /**
     * @param s abstract shape
     * @param selected selected
     * @return drawable specific for text
     */
    private static Drawable getTextDrawable(AbstractShape s, boolean selected) {
        Text text = (Text) s;
        Point startP = text.getPosition();
        // Text is drawn at its position plus the translation when it has moved.
        if (shapeWasMoved(text)) {
            Point translation = text.getTranslation();
            startP = new Point(startP.getX() + translation.getX(), startP.getY() + translation.getY());
        }
        return DrawableShapesFactory.createTextDrawable(text.getContent(), startP, text.getWidth(), selected,
                false, text.getColor());
    }

    private static Drawable getShapeDrawable(AbstractShape s, boolean selected) {
        List<Point> pnts = ((Shape) s).getShapePoints();
        Shape shape = (Shape) s;
        // A shape that is neither local nor finished reads its current points from native code;
        // these are not translated, and an empty result yields null, which drawShape skips.
        if (!shape.isMine() && !shape.isFinished()) {
            // ex: incoming shape still being sent.
            pnts = nativeGetShapeUpdatedPoints(shape);
            if (pnts.isEmpty()) {
                Log.d("getShapeDrawable: no points");
                return null;
            }
        } else if (shapeWasMoved(shape)) {
            // A local or finished shape uses its translated points when moved, and its stored
            // points otherwise.
            pnts = shape.getShapeTranslatedPoints();
        }
        return DrawableShapesFactory.createShapeDrawable(pnts, shape.isFilled(), selected, shape.getColor(),
                shape.getWidth());
    }

    /**
     * Gets the current points of a shape from the native side.
     * 
     * @param shape shape
     * @return list of points
     */
    private static native List<Point> nativeGetShapeUpdatedPoints(Shape shape);

    /**
     * @param s abstract shape 
     * @param selected selected  
     * @return drawable specific for circle
     */
    private static Drawable getCircleDrawable(AbstractShape s, boolean selected) {
        Circle circle = (Circle) s;
        Point topLeft = circle.getTopLeft();
        Point bottomRight = circle.getBottomRight();
        // Both corners are shifted by the translation, so the drawn ellipse matches the box that
        // isTouchOnCircle tests.
        if (shapeWasMoved(circle)) {
            Point translation = circle.getTranslation();
            topLeft = new Point(topLeft.getX() + translation.getX(), topLeft.getY() + translation.getY());
            bottomRight = new Point(bottomRight.getX() + translation.getX(), bottomRight.getY() + translation.getY());
        }
        return DrawableShapesFactory.createCircleDrawable(topLeft, bottomRight, circle.isFilled(), selected,
                circle.getColor(), circle.getWidth());
    }
}
