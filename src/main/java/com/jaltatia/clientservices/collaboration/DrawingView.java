/*
 * Overlays a transparent drawing layer on a zoomable container T that holds the whiteboard bitmap.
 * Touches are mapped to bitmap coordinates, gathered in mPoints and passed to DrawingHandler
 * stroke by stroke. A long press picks a shape, either to show it dotted (MOVE) or to have the
 * listener delete it (DELETE). redrawAll rebuilds the whole bitmap from a shape list, while
 * drawShape paints one shape onto the current bitmap. The scale reported through
 * onScaleOrPositionChanged is used both to scale the overlay in onDraw and to turn display points
 * back into view points.
 */
package com.jaltatia.clientservices.collaboration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.clientservices.collaboration.drawing.AbstractShape;
import com.jaltatia.clientservices.collaboration.drawing.Circle;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Shape;
import com.jaltatia.clientservices.collaboration.drawing.Text;
import com.jaltatia.clientservices.collaboration.whiteboard.DrawingHandler;
import com.jaltatia.clientservices.collaboration.whiteboard.DrawingTool;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Use this class to draw shapes or draw in the view.</p>
 * @param <T>
 *      Requires specification of the type of view that will be used to draw. Must be a class that extends the {@link android.view.View}
 *      class and implements {@link com.jaltatia.clientservices.collaboration.ZoomableSharingView}.
 */
public class DrawingView<T extends View & ZoomableSharingView> extends View implements ZoomableSharingView.ZoomableSharingViewStateListener
{
    public static final String TAG              = DrawingView.class.getSimpleName();
    /**
     * Base hit radius, in bitmap units, for picking a shape; pickAbstractShape widens it when the
     * view is zoomed out.
     */
    public static final int DEFAULT_CLICK_RANGE = 30;

    /**
     * The listener is handed to DrawingHandler; in this class only deleteShape is called on it
     * directly, from onLongPress.
     */
    public interface DrawingListener
    {
        void                        finishShape(AbstractShape shape);
        void                        updateShape(AbstractShape shape);
        void                        updateShape(AbstractShape shape, List<Point> points);
        Shape                       sendShape(List<Point> points, boolean isFilledShape, boolean hasShapeBorder, Color shapeColor, int borderThickness);
        Circle                      sendCircle(Point upperLeftPoint, Point lowerRightPoint, boolean isFilledShape, Color shapeColor, int borderThickness);
        Text                        sendText(Point upperLeftPoint, String textStr, Color textColor, int textSize);
        void                        deleteShape(AbstractShape shapeToDelete);
        List<AbstractShape>         getShapes();
    }

    /**
     * Drawable that onDraw paints over the container; while it is null the view paints transparent
     * instead.
     */
    private Drawable mDrawableShape;
    /**
     * With MOVE or DELETE selected, onTouch gathers no stroke and reports events as unhandled.
     */
    private DrawingTool mDrawingTool = DrawingTool.MOVE;
    private Color mDrawingColor = new Color(255, 0, 0, 1);
    /**
     * Set by a long press and passed to redrawAll as the dotted shape; it is reset to null when a
     * gesture ends.
     */
    private AbstractShape mPickedShape;

    private final DrawingListener mDrawingListener;
    /**
     * Bitmap-coordinate points of the current stroke. They are cleared on a tool change, when a
     * stroke ends, and on every event under MOVE or DELETE.
     */
    private final List<Point> mPoints;
    private final T mContainer;

    /**
     * Written only by onScaleOrPositionChanged; it is both the canvas scale in onDraw and the
     * divisor in getActualViewTouchPoints.
     */
    private float mContainerScale;

    private final DrawingHandler mDrawingHandler;

    /**
     * The container gets a fresh whiteboard bitmap before DrawingHandler is built on that same
     * container and listener.
     */
    public DrawingView(Context context, T imageContainer, DrawingListener drawingListener)
    {
        super(context);
        mContainer = imageContainer;
        mDrawingListener = drawingListener;

        // Init all whiteboard stuff
        mContainer.setImageBitmap(DrawableHelper.createWhiteboard(), true);
        mPoints = new ArrayList<>();
        mDrawingHandler = new DrawingHandler(this, mContainer, mDrawingListener);

        init();
    }

    /**
     * Same setup as the generic constructor, but it accepts a ZoomableImageView and casts it to T.
     */
    @Deprecated
    public DrawingView(Context context, ZoomableImageView imageContainer, DrawingListener drawingListener)
    {
        super(context);
        mContainer = (T) imageContainer;
        mDrawingListener = drawingListener;

        // Init all whiteboard stuff
        mContainer.setImageBitmap(DrawableHelper.createWhiteboard(), true);
        mPoints = new ArrayList<>();
        mDrawingHandler = new DrawingHandler(this, imageContainer, mDrawingListener);

        init();
    }

    private void init()
    {
        // The view must be focusable to take touch focus.
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Background 0 is fully transparent, so the container image shows through.
        setBackgroundColor(0);
        setVisibility(View.VISIBLE);
    }

    /**
     * <p>Set the current drawing tool.</p>
     *
     * @param drawingTool
     *      The {@link com.jaltatia.clientservices.collaboration.whiteboard.DrawingTool} that will be used.
     */
    public void setDrawingTool(DrawingTool drawingTool)
    {
        if (drawingTool == null)
        {
            throw new IllegalStateException(TAG +" DrawingTool argument can't be null.");
        }
        mDrawingTool = drawingTool;
        // The handler learns of the new tool first; then the old stroke's points are dropped so
        // they don't carry over into the new tool.
        mDrawingHandler.toolChanged(mDrawingTool);
        mPoints.clear();
    }

    /**
     * Force final rendering of given Whiteboard items
     * @param shapes
     *      All shapes that will be displayed.
     */
    public void redrawAll(List<AbstractShape> shapes)
    {
        // Keeps whatever shape is currently picked drawn dotted.
        redrawAll(shapes, mPickedShape);
    }

    /**
     * <p>Redraws the View</p>
     *
     * @param shapes
     *      All shapes that will be displayed.
     * @param dotted
     *      The shape that is drawn dotted, or <code>null</code>.
     */
    public void redrawAll(List<AbstractShape> shapes, AbstractShape dotted)
    {
        // Starts from a blank bitmap, so shapes are painted in list order and later ones cover
        // earlier ones.
        final Bitmap bitmap = DrawableHelper.createWhiteboard();

        if (shapes != null)
        {
            final Canvas canvas = new Canvas(bitmap);

            for (AbstractShape shape : shapes)
            {
                // The dotted shape is matched by id rather than by reference, so an updated copy
                // of the picked shape is still drawn dotted.
                DrawableHelper.drawShape(canvas, shape, (dotted != null) && dotted.getId().equals(shape.getId()));
            }
        }
        else
        {
            // A null list also removes the overlay drawable and leaves a blank whiteboard.
            mDrawableShape = null;
        }

        mContainer.setImageBitmap(bitmap, false);
        invalidate();
    }

    /**
     * Adds to the existing bitmap without clearing it, unlike redrawAll. A null shape does
     * nothing.
     */
    public void drawShape(AbstractShape shape)
    {
        if (shape != null)
        {
            final Bitmap bitmap = mContainer.getImageBitmap();

            final Canvas canvas = new Canvas(bitmap);
            DrawableHelper.drawShape(canvas, shape, false);

            mContainer.setImageBitmap(bitmap, false);

            invalidate();
        }
    }

    /**
     * @return
     *      The shape picked by the user.
     */
    public AbstractShape getPickedShape()
    {
        return mPickedShape;
    }

    /**
     * Sets the drawing {@link com.jaltatia.clientservices.collaboration.drawing.Color}.
     * @param color
     *      The drawing color.
     */
    public void setDrawingColor(Color color)
    {
        if (color == null)
        {
            throw new IllegalStateException(TAG +" Color argument can't be null.");
        }
        mDrawingColor = color;
    }

    /**
     * @return
     *      The Drawing color.
     */
    public Color getDrawingColor()
    {
        return mDrawingColor;
    }

    public void clearView()
    {
        // The cast picks the draw(Drawable) overload; with a null drawable, onDraw paints
        // transparent.
        draw((Drawable) null);
    }

    public void draw(Drawable drawable)
    {
        mDrawableShape = drawable;
        invalidate();
    }

    /**
     * @param points
     *      List of {@link Point}s.
     * @return
     *      A {@link java.util.List} of computed {@link Point}s based on bitmap.
     */
    public List<Point> getActualViewTouchPoints(List<Point> points)
    {
        return getActualViewTouchPoints(points.toArray(new Point[points.size()]));
    }

    /**
     * @param points
     *      array of {@link Point}s.
     * @return
     *      A {@link java.util.List} of computed {@link Point}s based on image.
     */
    public List<Point> getActualViewTouchPoints(Point... points)
    {
        // Each point goes through the container's display mapping and is divided by the scale,
        // with truncation. For example, (200,100) at scale 2 gives (100,50). Points the container
        // maps to null are dropped, so the result can be shorter than the input.
        final List<Point> actualViewPoints = new ArrayList<>();
        for (Point point : points)
        {
            final PointF imageTouch = mContainer.getActualDisplayTouch(point.getPointF());

            if (imageTouch != null)
            {
                actualViewPoints.add(new Point((int) (imageTouch.x / mContainerScale),
                        (int) (imageTouch.y / mContainerScale)));
            }
        }

        return actualViewPoints;
    }

    /**
     * Posts the redraw when called off the main thread, so the handler and listeners can redraw
     * from any thread.
     */
    @Override
    public void invalidate()
    {
        if (isUIThread())
        {
            super.invalidate();
        }
        else
        {
            super.postInvalidate();
        }
    }

    private boolean isUIThread()
    {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Scaling lets a drawable laid out in bitmap units line up with the zoomed container; at
        // scale 2 every drawn unit covers two pixels.
        canvas.scale(mContainerScale, mContainerScale);

        if (mDrawableShape != null)
        {
            mDrawableShape.draw(canvas);
        }
        else
        {
            // Clear view
            canvas.drawColor(0);
        }
    }

    /**
     * <p>Called when user long presses the {@link com.jaltatia.clientservices.collaboration.DrawingView}.</p>
     *
     * @param x
     *      The x coordinate.
     * @param y
     *      The y coordinate.
     * @param shapes
     *      List of {@link com.jaltatia.clientservices.collaboration.drawing.AbstractShape}s.
     */
    public void onLongPress(float x, float y, List<AbstractShape> shapes)
    {
        // Under MOVE the picked shape is redrawn dotted. Under DELETE the listener is asked to
        // delete it if one was hit. Other tools ignore the long press.
        if (mDrawingTool == DrawingTool.MOVE)
        {
            mPickedShape = pickAbstractShape(x, y, shapes);

            redrawAll(shapes, mPickedShape);
        }
        else if (mDrawingTool == DrawingTool.DELETE)
        {
            mPickedShape = pickAbstractShape(x, y, shapes);

            if (mPickedShape != null)
            {
                mDrawingListener.deleteShape(mPickedShape);
            }
        }
    }

    /**
     * Returns the first shape the user owns within range of the touch, scanning in list order.
     * Hits on shapes the user does not own go to showSenderPopup, and the scan continues. Returns
     * null if the touch maps to no bitmap point or nothing owned is hit.
     */
    private AbstractShape pickAbstractShape(float touchX, float touchY, List<AbstractShape> shapes)
    {
        final PointF imagePoint = mContainer.getActualBitmapTouch(new PointF(touchX, touchY));

        final float currentScale = mContainer.getCurrentScale();

        final float range;
        // Zoomed out, the range grows so it stays about the same size on screen: scale 0.5 gives
        // 30 / 0.5 = 60. Scales above 1, or of 0 or less, keep 30.
        if ((currentScale > 0) && (currentScale <= 1))
        {
            range = DEFAULT_CLICK_RANGE / currentScale;
        }
        else
        {
            range = DEFAULT_CLICK_RANGE;
        }

        if (imagePoint != null)
        {
            for (int i = 0; i < shapes.size(); i++)
            {
                AbstractShape shape = shapes.get(i);

                if (shape.isMine())
                {
                    if (DrawableHelper.isTouchOnAbstractShape((int) imagePoint.x, (int) imagePoint.y, range, shape))
                    {
                        return shape;
                    }
                }
                else if (!shape.isMine())
                {
                    if (DrawableHelper.isTouchOnAbstractShape((int) imagePoint.x, (int) imagePoint.y, range, shape))
                    {
                        showSenderPopup((int)touchX, (int)touchY, shape);
                    }
                }
            }
        }
        return null;
    }

    private void showSenderPopup(int touchX, int touchY, AbstractShape shape)
    {
    }

    /**
     * @return
     *      <code>true</code> if the {@link com.jaltatia.clientservices.collaboration.drawing.AbstractShape} was picked, otherwise <code>false</code>.
     */
    private boolean shapeWasPicked()
    {
        return mPickedShape != null;
    }

    /**
     * @return
     *      <code>true</code> if the <code>MOVE</code> or <code>DELETE</code> tool is used, otherwise <code>false</code>.
     */
    private boolean toolThanMoveOrDeleteIsSelected()
    {
        // Used by onTouch to report MOVE and DELETE events as unhandled.
        return (mDrawingTool == DrawingTool.MOVE) || (mDrawingTool == DrawingTool.DELETE);
    }

    /**
     * <p>Called when touch occurs.</p>
     *
     * @param event
     *      The {@link android.view.MotionEvent}.
     * @return
     *      <code>true</code> if the event has been handled, otherwise <code>false</code>.
     */
    public boolean onTouch(MotionEvent event)
    {
        // Down and move events inside the image add a point and redraw the stroke; up, cancel or
        // leaving the image ends the stroke. The return value is true while a shape is picked, and
        // otherwise depends on the tool.
        boolean handled = true;

        // Without a bitmap nothing is drawn, but the tool still decides the return value.
        if ((mContainer.getImageBitmap() != null))
        {
            // Coordinates come from the pointer that caused the event, not always the first
            // pointer.
            final int actionIndex = event.getActionIndex();
            final float x = event.getX(actionIndex);
            final float y = event.getY(actionIndex);

            boolean isXYinBounds = true;

            // If there are no image bounds, every touch counts as inside.
            if (mContainer.getImageBoundsRect() != null)
            {
                // check if x, y is within image bounds
                isXYinBounds = mContainer.getImageBoundsRect().contains(x, y);
            }

            // MOVE and DELETE keep no stroke, so the handler gets only the current point.
            if ((mDrawingTool == DrawingTool.MOVE) || (mDrawingTool == DrawingTool.DELETE))
            {
                mPoints.clear();
            }

            final int action = event.getAction();
            // A down or move outside the image falls to the next branch and ends the stroke as an
            // up would.
            if (((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_MOVE)) && isXYinBounds)
            {
                final PointF imagePoint = mContainer.getActualBitmapTouch(new Point((int) x, (int) y).getPointF());
                if (imagePoint != null)
                {
                    final Point point = new Point((int) imagePoint.x, (int) imagePoint.y);

                    // The point is added before the handler call, so the handler sees the whole
                    // stroke so far.
                    mPoints.add(point);

                    mDrawingHandler.drawShape(mDrawingTool, mPoints, action);
                    invalidate();
                    // While a shape is picked the event counts as handled, even under MOVE or
                    // DELETE.
                    if (shapeWasPicked())
                    {
                        return true;
                    }
                }
            }
            else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL) || !isXYinBounds)
            {
                // The handler reads mPoints before they are cleared, so these steps must keep this
                // order.
                mDrawingHandler.endDrawingShape(mDrawingTool, mPoints);
                mPickedShape = null;
                mPoints.clear();
            }
        }

        // Reached only when no shape was picked, or after the stroke has ended.
        if (toolThanMoveOrDeleteIsSelected())
        {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onBitmapChanged(Bitmap newBitmap)
    {
        //noop
    }

    @Override
    public void onScaleOrPositionChanged(float scale, PointF translationXY, RectF displayBounds)
    {
        // Only the scale is kept; translation and display bounds are not used here. The redraw
        // applies the new scale in onDraw.
        mContainerScale = scale;

        invalidate();
    }
}
