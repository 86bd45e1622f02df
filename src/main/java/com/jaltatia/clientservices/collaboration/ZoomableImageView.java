/*
 * Shows a bitmap through one Matrix that maps bitmap pixels to view coordinates, and lets touch
 * gestures drag, pinch-zoom and double-tap-reset that matrix. currentScale and currentCoords cache
 * the matrix's uniform scale and translation, and every gesture step refreshes them from the
 * matrix. When the bitmap or view size changes, calcFitInsideParameters or calcStandardParameters
 * sets the initial transform and minScale. When a gesture ends, checkImageConstraints clamps the
 * scale to minScale and schedules updateImagePositionTask on the main-thread handler, which slides
 * the image back inside the view. A double tap runs updateImageScaleTask, which animates toward
 * minScale. Each non-animating draw recomputes imageBoundsRect and notifies state listeners, while
 * taps and long presses go to action listeners.
 */
package com.jaltatia.clientservices.collaboration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.clientservices.client.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A <code>View</code> that allows a <code>Bitmap</code> to be scaled and panned while the user 
 * touches and drags the display.
 * <p>The rendered <code>Bitmap</code> will be scaled to completely fit into the display bounds of
 * this <code>View</code>. However the scale factor can be altered by the user 
 * (and can also be set via methods of this class). However it is not possible to scale below the 
 * scaling that would fit the bitmap inside the views bounds.</p> 
 * <p>If the current <code>Bitmap</code> backdrop is not big enough to fill the <code>View</code>'s 
 * bounds (due to layout changes etc.), this class will reposition the backdrop automatically
 * to avoid grey areas drawn in with <code>View</code>'s background color.</p> 
 * <p>The precondition for this class to work properly is, that no padding of the parent view is used.
 * In addition no other attributes of this <code>View</code> should influence how it is rendered.</p>
 * 
 */

@Deprecated
public class ZoomableImageView extends View implements ZoomableSharingView {

    /**
     * Prefixes every log message written by the outer class; the double-tap detector shadows it
     * with its own name.
     */
    private static final String TAG = ZoomableImageView.class.getSimpleName();

    // Transformation variables
    /**
     * Maximum allowed scaling factor
     */
    public static final float MAX_SCALE = 5f;

    /**
     * Default scaling mode 
     */
    public enum Scale {
        /**
         * DEFAULT_SCALE_FIT_INSIDE selects calcFitInsideParameters; the other value selects
         * calcStandardParameters, which shows the bitmap at scale 1.
         */
        DEFAULT_SCALE_FIT_INSIDE,
        DEFAULT_SCALE_ORIGINAL
    }

    // Zoom and Drag 
    // These constants are used to indicate what type of action can currently be performed on the image: none, zoom, drag
    private enum State {
        /**
         * Controls only how ACTION_MOVE is read; in STATE_NONE, moves change nothing.
         */
        STATE_NONE, 
        STATE_DRAG, 
        STATE_ZOOM
    }

    // Handler on the main looper used to run the animation tasks.
    private final Handler osHandler = new Handler(Looper.getMainLooper());

    // Dimensions of the drawing area
    private int containerHeight;
    /**
     * Copied from onSizeChanged, or from getWidth/getHeight in setImageBitmap; a zero in either
     * forces a full transform reset when a bitmap arrives.
     */
    private int containerWidth;

    // What to do with the image initially
    private Scale defaultScale = Scale.DEFAULT_SCALE_FIT_INSIDE;

    // State that image is currently in
    private State currentState = State.STATE_NONE;
    /**
     * Cached MSCALE_X of currentMatrix; only the x scale is read because every postScale here uses
     * the same factor on both axes.
     */
    private float currentScale;
    /**
     * Cached translation of currentMatrix, which is the view position of the bitmap's top-left
     * corner.
     */
    private PointF currentCoords;
    /**
     * getCurrentMatrix returns this instance itself, so a caller that mutates it changes what
     * onDraw renders.
     */
    private Matrix currentMatrix = new Matrix(); // transforms bitmap into actual display coordinates

    // Image Details
    private Bitmap imageBitmap;
    private float screenDensity;
    /**
     * Refreshed only in fireScaleOrPositionChanged, so getActualBitmapTouch hit-tests against the
     * bounds from the last notification.
     */
    private RectF imageBoundsRect;


    // Paints
    private Paint background;

    // Touch detectors
    private GestureDetector clickingDetector;

    // Animation related variables
    private float targetScale;
    /**
     * Per-frame multiplier applied by updateImageScaleTask; the value 1f tells the task to snap to
     * targetScale and stop.
     */
    private float scaleChange;
    /**
     * Focal point of the double tap; the animated scaling is applied about this view coordinate.
     */
    private PointF targetScalePoint;
    private float targetRatio;
    /**
     * Scale of the fitted layout; pinches and checkImageConstraints never let the scale drop below
     * it.
     */
    private float minScale;
    /**
     * Destination translation computed by checkImageConstraints and approached by
     * updateImagePositionTask.
     */
    private float targetX;
    private float targetY;
    /**
     * While true, onTouchEvent ignores drag and pinch input, and onDraw skips notifications
     * because the animation tasks send their own.
     */
    private boolean animating;

    // Lists of listeners
    private Set<ZoomableSharingViewStateListener>   stateListeners;
    /**
     * CopyOnWriteArraySet lets listeners be added or removed while a notification loop is
     * iterating; adding the same listener twice keeps one entry.
     */
    private Set<ZoomableSharingViewActionListener>  actionListeners;

    /**
     * Constructor
     *
     * @param context
     */
    public ZoomableImageView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // A transparent background lets the parent show through the margins left around a fitted
        // image.
        setBackgroundColor(Color.TRANSPARENT);
        constructZoomableImageView(context);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public ZoomableImageView(Context context, AttributeSet attrs) {
        // Unlike the single-argument constructor, this one leaves focusability and background to
        // the layout attributes.
        super(context, attrs);
        constructZoomableImageView(context);
    }

    // Private constructor initialization
    private void constructZoomableImageView(Context context) {
        // init view related variables
        currentCoords = new PointF(0, 0);
        // These objects must exist before onSizeChanged, onTouchEvent or the animation tasks call
        // set on them.
        targetScalePoint = new PointF(0, 0);
        animating = false;
        imageBoundsRect = new RectF();

        // Initialize list of listeners
        stateListeners  = new CopyOnWriteArraySet<ZoomableSharingViewStateListener>();
        actionListeners = new CopyOnWriteArraySet<ZoomableSharingViewActionListener>();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenDensity = dm.density;

        // pinchOrZoomDetector only acts on double taps, and clickingDetector handles single taps
        // and long presses; onTouchEvent feeds clickingDetector first.
        pinchOrZoomDetector = new GestureDetector(context, new ZoomAndPinchGestureDetector());
        clickingDetector = new GestureDetector(context, new ClickingGestureDetector());

        // Being clickable and long-clickable keeps the view receiving whole touch sequences, so
        // long presses can be detected.
        setLongClickable(true);
        setClickable(true);

        initializePainting();
    }

    //-----------------------------------------------------------------------------
    // Methods for ZoomableImageViewActionListener and ZoomableImageViewStateListener
    //-----------------------------------------------------------------------------

    @Override
    public final void addActionListener(ZoomableSharingViewActionListener listener) {
        // Set semantics: adding a listener that is already registered has no effect.
        this.actionListeners.add(listener);
    }

    @Override
    public final void removeActionListener(ZoomableSharingViewActionListener listener) {
        this.actionListeners.remove(listener);
    }

    @Override
    public final void addStateListener(ZoomableSharingViewStateListener listener) {
        this.stateListeners.add(listener);
    }

    @Override
    public final void removeStateListener(ZoomableSharingViewStateListener listener) {
        this.stateListeners.remove(listener);
    }

    private OnTouchListener mOnTouchListener;

    @Override public void addOnTouchListener(OnTouchListener onTouchListener) {
        // Only one touch listener is kept, and each call replaces the previous one. onTouchEvent
        // consults it after the tap detector and before pinch handling, and a true result consumes
        // the event.
        mOnTouchListener = onTouchListener;
    }


    //-------------------------------------
    // Getters and Setters
    //-------------------------------------

    /**
     * Returns the current default scale type
     * @return  current default scale type
     */
    public final Scale getDefaultScale() {
        return this.defaultScale;
    }

    /**
     * Sets the default scale type
     * @param defaultScale  new default scale type
     */
    public final void setDefaultScale(Scale defaultScale) {
        // Takes effect only at the next transform reset in setImageBitmap or the next
        // onSizeChanged.
        this.defaultScale = defaultScale;
    }

    @Override
    public final float getCurrentScale() {
        return currentScale;
    }

    @Override
    public final Matrix getCurrentMatrix() {
        return currentMatrix;
    }

    @Override
    public final RectF getImageBoundsRect() {
        return imageBoundsRect;
    }

    @Override
    public final Bitmap getImageBitmap() {
        return imageBitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap, boolean resetTransform) {
        // A null bitmap is logged and ignored, so the previous bitmap and transform stay.
        if (bitmap != null) {
            this.imageBitmap = bitmap;
            // Listeners are told before the transform is recomputed, so anything they query right
            // away still reflects the old layout.
            fireBitmapChanged();

            // With resetTransform false and a known container size, the user's zoom and position
            // are kept for the new bitmap; an unknown size forces a reset, because there is
            // nothing to fit against.
            if (resetTransform || this.containerHeight == 0 || this.containerWidth == 0) {
                // Takeover the current borders instead of referencing the super class
                this.containerWidth = getWidth();
                this.containerHeight = getHeight();

                // Reset is required because the calc methods only post-translate or set scale;
                // calcStandardParameters relies on the identity matrix for its scale of 1.
                currentMatrix.reset();
                if (this.defaultScale == Scale.DEFAULT_SCALE_FIT_INSIDE) {
                    calcFitInsideParameters();
                } else {
                    calcStandardParameters();
                }
            }
            invalidate();
        } else {
            Log.e(TAG + " - Nothing to set! Bitmap is null.");
        }
    }

    /**
     * Overrides the view's own invalidate() method just to make sure that this will definitely work
     * even when called outside the UI thread.
     */
    @Override
    public void invalidate() {
        // super.invalidate must run on the UI thread; from other threads postInvalidate queues the
        // redraw instead.
        if (isUIThread()) {
            super.invalidate();
        } else {
            super.postInvalidate();
        }
    }

    /**
     * Checks currently running thread to determine if the current thread is the UI thread.
     *
     * @return <code>true</code> if this method is called in the UI thread.
     */
    private boolean isUIThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public final PointF getActualBitmapTouch(PointF touchPoint) {

        // Calculate bitmap coordinates from the touch coordinates
        float touchX = touchPoint.x;
        float touchY = touchPoint.y;

        PointF actualBitmapCoordinates = null;

        if (this.imageBoundsRect == null) {
            this.imageBoundsRect = getActualBitmapRect();
        }

        // Touches on the margins around the image fall outside the rect, so the method returns
        // null there.
        if (this.imageBitmap != null && !this.imageBoundsRect.isEmpty()
                && this.imageBoundsRect.contains(touchX, touchY)) {
            // Inverts display = bitmap * scale + coords. For example, with scale 2 and coords
            // (10,20), a touch at (50,60) maps to bitmap point (20,20).
            float bitmapX = (touchX - currentCoords.x) / currentScale;
            float bitmapY = (touchY - currentCoords.y) / currentScale;

            actualBitmapCoordinates = new PointF(bitmapX, bitmapY);
        } else {
            Log.w(TAG + " - Cannot calculate bitmap coordinates from display touch!");
        }

        return actualBitmapCoordinates;
    }

    @Override
    public final PointF getActualDisplayTouch(PointF bitmapPoint) {
        PointF actualDisplayCoordinates = null;
        if (imageBitmap != null) {
            float bitmapX = bitmapPoint.x;
            float bitmapY = bitmapPoint.y;
            float imageWidth = imageBitmap.getWidth();
            float imageHeight = imageBitmap.getHeight();

            // Points outside 0..width by 0..height, with both edges included, give null, as does a
            // missing bitmap.
            if (!((bitmapX < 0) || (bitmapX > imageWidth) || (bitmapY < 0) || (bitmapY > imageHeight))) {
                // Forward mapping: with scale 2 and coords (10,20), bitmap point (20,20) maps to
                // display (50,60).
                float scaledX = bitmapX * currentScale;
                float displayX = scaledX + currentCoords.x;
                float scaledY = bitmapY * currentScale;
                float displayY = scaledY + currentCoords.y;
                actualDisplayCoordinates = new PointF(displayX, displayY);
            }
        }
        return actualDisplayCoordinates;
    }




    //-------------------------------------------------------------
    // Methods and attributes for managing the image like zooming,
    // panning, positioning, etc.
    //-------------------------------------------------------------

    /**
     * Position an image at its original size such that it will be centered in the container
     * where it fits.
     */
    private void calcStandardParameters() {
        // Requires a non-null bitmap and a freshly reset matrix, because only a translation is
        // added.
        int imageHeight = this.imageBitmap.getHeight();
        int imageWidth = this.imageBitmap.getWidth();
        int posX;
        int posY;
        // A bitmap wider than the container is pinned to the left edge; a narrower one is
        // centered. For example, width 200 in a 500 container gives posX 150.
        if (imageWidth > containerWidth) {
            // very wide image
            posX = 0;
            posY = imageHeight > containerHeight ? 0 : (containerHeight - imageHeight) / 2;
            this.currentMatrix.postTranslate(posX, posY);
        } else {
            // med and tall images
            posX = (containerWidth - imageWidth) / 2;
            posY = imageHeight > containerHeight ? 0 : (containerHeight - imageHeight) / 2;
            this.currentMatrix.postTranslate(posX, posY);
        }

        this.currentCoords.set(posX, posY);
        // With minScale 1, the user can zoom in but never out below the native size.
        this.currentScale = 1.f; // original size => unchanged
        this.minScale = 1.f;
    }

    /**
     * Checks current transformation and ensures that the minimum scale is not undercut and the
     * bitmap is not placed outside the view's bounds. If it is the view will be shifted into
     * correct position with an animation.
     *
     */
    private void checkImageConstraints() {
        if (imageBitmap != null) {
            float[] values = new float[9];
            this.currentMatrix.getValues(values);
            // Refresh the cached scale, since a pinch may have left currentScale stale.
            this.currentScale = values[Matrix.MSCALE_X];

            // check minimum scale
            if (currentScale < minScale) {
                // Example: minScale 0.5 and currentScale 0.25 give factor 2, applied about the
                // view center.
                float factor = minScale / currentScale;
                int centerX = containerWidth / 2;
                int centerY = containerHeight / 2;
                this.currentMatrix.postScale(factor, factor, centerX, centerY);
                invalidate();
            }

            // update current scale and coordinate pairs from changed matrix
            this.currentMatrix.getValues(values);
            this.currentScale = values[Matrix.MSCALE_X];
            this.currentCoords.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);

            // check, whether image fits into view horizontally or not
            int xOutside = containerWidth - (int) (imageBitmap.getWidth() * currentScale);
            int yOutside = containerHeight - (int) (imageBitmap.getHeight() * currentScale);

            boolean moveImage = false;
            boolean updateY = false;
            boolean updateX = false;
            if (xOutside < 0) {
                // picture doesn't fit into screen => do not leave empty space
                if (this.currentCoords.x > 0) {
                    this.targetX = 0;
                    moveImage = true;
                    updateX = true;
                } else if (this.currentCoords.x < xOutside) { // right border violation
                    this.targetX = xOutside;
                    moveImage = true;
                    updateX = true;
                }
            } else {
                // bitmap fits inside view horizontally => center it
                moveImage = true;
                updateX = true;
                this.targetX = xOutside / 2;
            }

            if (yOutside < 0) {
                // picture doesn't fit into screen => do not leave empty space
                if (this.currentCoords.y > 0) {
                    this.targetY = 0;
                    moveImage = true;
                    updateY = true;
                } else if (this.currentCoords.y < yOutside) { // bottom border violation
                    this.targetY = yOutside;
                    moveImage = true;
                    updateY = true;
                }
            } else {
                // image fits into view vertically => center it
                moveImage = true;
                updateY = true;
                this.targetY = yOutside / 2;
            }

            // An axis that needs no correction keeps its current coordinate as its target, so the
            // task moves only the other axis.
            if (moveImage) {
                if (!updateY) {
                    this.targetY = this.currentCoords.y;
                }
                if (!updateX) {
                    this.targetX = this.currentCoords.x;
                }
                this.animating = true;
                // Removing before posting keeps repeated constraint checks from stacking several
                // runnables; the first step starts after 100 ms.
                this.osHandler.removeCallbacks(this.updateImagePositionTask); // remove pending messages from handler
                this.osHandler.postDelayed(this.updateImagePositionTask, 100); // start animating with a small delay
            }
        }
    }

    /**
     * Calculates the scale and position that fit an image of the given size into the container.
     *
     * @param imageWidth
     * @param imageHeight
     * @return array [0] - new scaling factor [1] newPositionX in container coordinate system [2]
     *         newPositionY in container coordinate system (position of the 0,0 in image coordinate
     *         space makes it position of the image)
     */
    private Object[] handleNewFittingScale(int imageWidth, int imageHeight) {
        // First tries fitting the width. Example: a 1000x600 view with a 500x500 image gives 2,
        // but the height 1000 exceeds 600, so the scale becomes 1.2 with x (1000-600)/2 = 200 and
        // y 0. The result holds a boxed Float and two Integers, and callers cast them in that
        // order.
        float newScale = (float) containerWidth / (float) imageWidth;
        // first try deciding length based on width
        if (imageHeight * newScale > containerHeight) {
            // width fits but height is too big => fit the height instead
            int targetPositionY = 0;
            newScale = (float) containerHeight / (float) imageHeight;
            int targetPositionX = (containerWidth - (int) (imageWidth * newScale)) / 2;
            return new Object [] { newScale, targetPositionX, targetPositionY };
        } else {
            // The width fits exactly, so the leftover height is split into equal bands above and
            // below.
            int targetPositionY = (containerHeight - (int) (imageHeight * newScale)) / 2;
            int targetPositionX = 0;
            return new Object [] { newScale, targetPositionX, targetPositionY };
        }
    }

    /**
     * A call to cause the image to fit inside the view bounds. Wrapper for the full version of
     * method calcFitInsideParameters()
     *
     * @see #calcFitInsideParameters(boolean, boolean)
     */
    private void calcFitInsideParameters() {
        // Full fit: both scale and translation are replaced.
        calcFitInsideParameters(true, true);
    }

    /**
     * Position and scale an image such that it will be fittingly centered inside the
     * container
     *
     */
    private void calcFitInsideParameters(boolean init, boolean repos) {
        // The image should be scaled so that it fits into the display
        int imageWidth = imageBitmap.getWidth();
        int imageHeight = imageBitmap.getHeight();
        float scale = 1f;
        int posX = 0;
        int posY = 0;

        // first option - scale to the same width
        if (imageWidth != containerWidth) {
            Object returnObjects [] = handleNewFittingScale(imageWidth, imageHeight);
            if (returnObjects != null) {
                scale = (Float) returnObjects[0];
                posX =  (Integer)returnObjects[1];
                posY =  (Integer)returnObjects[2];
            }
        } else if (imageHeight != containerHeight) {
            // horizontally it was same, vertically we need some scaling
            scale = (float) containerHeight / (float) imageHeight;
            posX = (containerWidth - (int) (imageWidth * scale)) / 2;
            posY = 0;
        }

        // With init false, the user's scale is kept; with repos false, the translation is kept.
        // minScale is always updated, so the next constraint check clamps to the new fit.
        if (init) {
            this.currentMatrix.setScale(scale, scale);
            this.currentScale = scale;
        }
        if (repos) {
            this.currentMatrix.postTranslate(posX, posY);
            this.currentCoords.set(posX, posY);
        }
        this.minScale = scale;
    }

    /**
     * Prepare Paint objects for drawing the bitmap and its background
     */
    private void initializePainting() {
        // A default Paint, passed to drawBitmap in onDraw.
        this.background = new Paint();
    }

    /**
     * Calculates the actual Display rectangle that the bitmap takes up on screen
     * @return  the actual Rect of the bitmap, or if no Bitmap was set, an emtpy Rect.
     */
    private RectF getActualBitmapRect() {
        RectF drawRect;
        if (imageBitmap != null) {
            float imageWidth = imageBitmap.getWidth();
            float imageHeight = imageBitmap.getHeight();

           // Screen rect of the scaled bitmap. For example, coords (10,20), a 100x50 bitmap and
           // scale 2 give (10,20)-(210,120).
           drawRect = new RectF(
                  this.currentCoords.x,
                  this.currentCoords.y,
                  this.currentCoords.x + (imageWidth * this.currentScale),
                  this.currentCoords.y +  (imageHeight * this.currentScale)
           );
        } else {
            Log.w(TAG + " - Cannot calculate bitmap rect! Bitmap was not set!");
            drawRect = new RectF();
        }
        return drawRect;
    }

    /**
     * If this view changes its size, this method will check if the currently
     * loaded image needs to be re-positioned and re-zoomed.
     */
    @Override
    protected void onSizeChanged(int nw, int nh, int ow, int oh) {
        super.onSizeChanged(nw, nh, ow, oh);

        // Stored first, because the calc methods and checkImageConstraints read these fields.
        this.containerWidth = nw;
        this.containerHeight = nh;

        boolean initializeScale = false;
        boolean reposition = false;
        if (imageBitmap != null) {
            // The first real size after a zero size needs a complete fit, not an adjustment.
            if (ow == 0 || oh == 0) {
                initializeScale = true;
                reposition = true;
            }

            // The first size change seen with a bitmap loaded forces a full fit. Later changes
            // only refresh minScale and let checkImageConstraints re-clamp the existing transform.
            if (oneTime) {
                initializeScale = true;
                reposition = true;
                oneTime = false;
            }

            if (this.defaultScale == Scale.DEFAULT_SCALE_FIT_INSIDE) {
                calcFitInsideParameters(initializeScale, reposition);
            } else {
                calcStandardParameters();
            }

            invalidate();
            // Runs after the recalculation, so a shrunken view animates the image back inside its
            // bounds or recenters it.
            checkImageConstraints();
        }
    }

    /**
     * Cleared only inside onSizeChanged when a bitmap is present, so size changes before any
     * bitmap is set leave it true.
     */
    private boolean oneTime = true;

    /**
     * Method to draw the bitmap without the need to do anything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap != null && canvas != null) {
            // The matrix holds both scale and translation, so no other transform is applied to the
            // canvas.
            canvas.drawBitmap(this.imageBitmap, currentMatrix, this.background);
            // The animation runnables notify on every frame themselves, so this avoids a second
            // notification per frame.
            if (!animating) {
                fireScaleOrPositionChanged();
            }
        }
    }

    // Process touch events
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even without a bitmap keeps the touch sequence in this view, with no drag
        // or zoom state changed.
        if (this.imageBitmap == null) {
            Log.d(TAG + ".onTouchEvent() - Bitmap was not set");
            return true;
        }

        // do for the first touch as defined by the detectors in this class
        if (clickingDetector.onTouchEvent(event)) {
            return true;
        }

        if (mOnTouchListener != null && mOnTouchListener.onTouch(this, event)) {
            return true;
        }

        // The double-tap detector returns true on a double tap, which consumes that event. While
        // an animation runs, all manual drag and pinch input is ignored.
        if (this.pinchOrZoomDetector.onTouchEvent(event)) {
            return true;
        } else if (this.animating) {
            return true;
        }

        // handle drags and multi-touch zooming here
        float[] values = new float[9];

        // ACTION_MASK strips the pointer index bits, so pointer down and up match whichever finger
        // caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // here the dragging is to be prepared
            if (!this.animating) {
                // The drag is measured from this snapshot and start point, so each move applies
                // the total delta, not an accumulated one.
                savedMatrix.set(this.currentMatrix);
                start.set(event.getX(), event.getY());
                this.currentState = State.STATE_DRAG;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            // Lifting any finger ends the gesture; a remaining finger does not resume dragging
            // until a new ACTION_DOWN.
            this.currentState = State.STATE_NONE;
            this.currentMatrix.getValues(values);
            this.currentCoords.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
            this.currentScale = values[Matrix.MSCALE_X];
            if (!this.animating) {
                checkImageConstraints(); // Checks if border violations have occurred
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            this.oldDist = spacing(event);
            // Fingers closer than 10px are ignored, which also keeps oldDist away from tiny values
            // that would blow up the scale ratio.
            if (this.oldDist > 10f) {
                savedMatrix.set(this.currentMatrix);
                midPoint(this.mid, event);
                this.currentState = State.STATE_ZOOM;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (this.currentState == State.STATE_DRAG) {
                // Starting again from savedMatrix on every move keeps the transform equal to the
                // snapshot plus the total drag.
                this.currentMatrix.set(savedMatrix);
                float currentDragDeltaX = event.getX() - start.x;
                float currentDragDeltaY = event.getY() - start.y;
                this.currentMatrix.postTranslate(currentDragDeltaX, currentDragDeltaY);
                this.currentMatrix.getValues(values);
                this.currentCoords.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
                this.currentScale = values[Matrix.MSCALE_X];
            } else if (this.currentState == State.STATE_ZOOM) {
                float newDist = spacing(event);
                if (newDist > 10f) {
                    this.currentMatrix.set(savedMatrix);
                    // The ratio is relative to the pinch start, and currentScale is read from the
                    // restored snapshot. Example: snapshot 1.0, minScale 0.8, fingers going from
                    // 100px to 60px apart gives 0.6, which is clamped to 0.8 / 1.0.
                    float scale = (newDist / this.oldDist);
                    this.currentMatrix.getValues(values);
                    this.currentScale = values[Matrix.MSCALE_X];
                    // new scale would be less than the minimal
                    if (this.currentScale * scale <= this.minScale) {
                        // clamp to the minimal scale
                        scale = this.minScale / this.currentScale;
                        this.currentMatrix.postScale(scale, scale, this.mid.x, this.mid.y);
                    } else {
                        // clamp to the maximal scale
                        if (this.currentScale * scale >= ZoomableImageView.MAX_SCALE) {
                            // Example: a snapshot at 4.0 with ratio 1.5 would reach 6, so the
                            // ratio becomes 5 / 4 = 1.25.
                            scale = ZoomableImageView.MAX_SCALE / this.currentScale;
                        }
                        this.currentMatrix.postScale(scale, scale, this.mid.x, this.mid.y);
                    }
                    this.currentMatrix.getValues(values);
                    this.currentCoords.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
                    this.currentScale = values[Matrix.MSCALE_X];
                }
            }
            break;
        }
        invalidate();
        return true;
    }

    // Detects double taps to reset the zoom to the best fit
    private class ZoomAndPinchGestureDetector extends GestureDetector.SimpleOnGestureListener {

        private final String TAG = ZoomAndPinchGestureDetector.class.getSimpleName();

        @Override
        public boolean onDown (MotionEvent e) {
            // Not claiming ACTION_DOWN lets the down event fall through, so onTouchEvent can start
            // a drag.
            return false;
        }

        // this will handle double tap to reset zoom to the best fit
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (imageBitmap == null) {
                Log.d(TAG + ".onDoubleTap() - Bitmap was not set");
            } else {
                if (!animating) {
                    // A double tap during an animation is ignored. Otherwise the scale task starts
                    // right away, zooming about the tap point toward minScale.
                    scaleChange = 1f;
                    animating = true;
                    targetScalePoint.set(event.getX(), event.getY());
                    targetScale = minScale; // return to the minimal scale
                    targetRatio = targetScale / currentScale;
                    osHandler.removeCallbacks(updateImageScaleTask); // remove pending messages
                    osHandler.post(updateImageScaleTask);
                }
            }
             return true;
        }
    }

    // Detects single taps and long presses on the touched View
    private class ClickingGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Coordinates are in view space; getActualBitmapTouch converts them to bitmap pixels.
            for (ZoomableSharingViewActionListener listener : actionListeners) {
                listener.onSingleTap(event.getX(), event.getY());
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            for (ZoomableSharingViewActionListener listener : actionListeners) {
                listener.onLongPress(event.getX(), event.getY());
            }
        }

    }
    // detects double taps that reset the zoom
    private GestureDetector pinchOrZoomDetector;

    /**
     * Determine the space between the first two fingers
     */
    private float spacing (MotionEvent event) {
        // Requires at least two pointers; it is called only on a second finger down and on zoom
        // moves.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Determine the mid point between the first two fingers
     */
    private void midPoint (PointF point, MotionEvent event) {
        // Averages the first two pointers into the given point, reusing it so no allocation
        // happens per event.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Notifies listeners about a new bitmap.
     */
    private void fireBitmapChanged() {
        // Requires a non-null bitmap, which setImageBitmap ensures before calling.
        Log.d(TAG + " - New bitmap: " + this.imageBitmap.getWidth() + "x" + this.imageBitmap.getHeight());
        for (ZoomableSharingViewStateListener listener : stateListeners) {
            listener.onBitmapChanged(this.imageBitmap);
        }
    }

    /**
     * Notifies listeners about the current zoom factor and bounding rectangle.
     * Fires only if the bounding rectangle is not empty.
     */
    private void fireScaleOrPositionChanged() {
        Log.d(TAG + " - New scale: " + this.currentScale);
        Log.d(TAG + " - New position: (" + this.currentCoords.x + "," + this.currentCoords.y + ")");

        // Recomputed from the cached coords and scale; the result is empty when there is no bitmap
        // or the scale is 0.
        this.imageBoundsRect = getActualBitmapRect();
        if (!imageBoundsRect.isEmpty()) {
            for (ZoomableSharingViewStateListener listener : stateListeners) {
                listener.onScaleOrPositionChanged(currentScale, this.currentCoords, this.imageBoundsRect);
            }
        } else {
            Log.e(TAG + " - imageBoundsRect is empty");
        }
    }

    // Animation tasks
    private Runnable updateImagePositionTask = new Runnable() {
        @Override
        public void run() {
            // Within 5px on both axes, the remaining distance is applied in one step and the
            // animation stops.
            if ((Math.abs(targetX - currentCoords.x) < 5f) && (Math.abs(targetY - currentCoords.y) < 5f)) {
                // end of the repositioning
                animating = false;
                osHandler.removeCallbacks(updateImagePositionTask);
                float[] values = new float[9];
                currentMatrix.getValues(values);
                currentScale = values[Matrix.MSCALE_X];
                currentCoords.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
                float diffX = targetX - currentCoords.x;
                float diffY = targetY - currentCoords.y;
                currentMatrix.postTranslate(diffX, diffY);
                currentCoords.set(targetX, targetY);
            } else {
                animating = true;
                // still animating
                float[] values = new float[9];
                currentMatrix.getValues(values);
                currentScale = values[Matrix.MSCALE_X];
                currentCoords.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
                // Each 25 ms frame covers 30% of the remaining distance. A 100px gap becomes 70,
                // then 49, and so on, dropping under 5px after nine frames.
                float diffX = (targetX - currentCoords.x) * 0.3f;
                float diffY = (targetY - currentCoords.y) * 0.3f;
                currentMatrix.postTranslate(diffX, diffY);
                osHandler.postDelayed(updateImagePositionTask, 25);
            }
            invalidate();
            fireScaleOrPositionChanged();
        }
    };

    private Runnable updateImageScaleTask = new Runnable() {
        @Override
        public void run() {

            // Within 5% of the target, the scale snaps straight to it.
            float ratio = targetScale / currentScale;

            if (Math.abs(ratio - 1f) > 0.05d) {
                animating = true;
                // still animating
                if (targetScale > currentScale) {
                    // this has to grow (zoom in)
                    scaleChange = 1f + ((ratio - 1f) * 0.2f);
                    currentScale *= scaleChange;
                    // An overshoot is undone, and scaleChange 1 sends the run to the final snap
                    // below.
                    if (currentScale > targetScale) { // jump back to the final scale when
                                                     // overshot
                        currentScale = currentScale / scaleChange;
                        scaleChange = 1f;
                    }
                } else {
                    // this has to shrink (zoom out)
                    scaleChange = 1f - ((1f - ratio) * 0.5f);
                    currentScale *= scaleChange;
                    if (currentScale < targetScale) { // jump back to the final scale when
                                                     // overshot
                        currentScale = currentScale / scaleChange;
                        scaleChange = 1f;
                    }
                }
                if (scaleChange != 1f) {
                    currentMatrix.postScale(scaleChange, scaleChange, targetScalePoint.x, targetScalePoint.y);
                    osHandler.postDelayed(updateImageScaleTask, 15);
                    invalidate();
                } else {
                    animating = false;
                    scaleChange = 1f;
                    // Applies the exact remaining factor about the focal point, then
                    // checkImageConstraints re-centers or pulls the image inside the view.
                    currentMatrix.postScale(targetScale / currentScale, targetScale / currentScale,
                            targetScalePoint.x, targetScalePoint.y);
                    currentScale = targetScale;
                    osHandler.removeCallbacks(updateImageScaleTask);
                    invalidate();
                    checkImageConstraints();
                }
            } else {
                animating = false;
                scaleChange = 1f;
                currentMatrix.postScale(targetScale / currentScale, targetScale / currentScale,
                        targetScalePoint.x, targetScalePoint.y);
                currentScale = targetScale;
                osHandler.removeCallbacks(updateImageScaleTask);
                invalidate();
                checkImageConstraints();
            }
            // Listeners receive every animation frame, since onDraw skips notifying while
            // animating is true.
            fireScaleOrPositionChanged();
        }
    };


    // BEGIN Stuff to process pinch and zoom the bitmap
    private Matrix savedMatrix = new Matrix();
    /**
     * Position of the first finger at ACTION_DOWN, the origin of the drag delta.
     */
    private PointF start = new PointF();
    /**
     * Pinch focal point, fixed when the second finger lands.
     */
    private PointF mid = new PointF();
    /**
     * Finger spacing when the pinch began; the pinch scale is newDist / oldDist.
     */
    private float oldDist = 1f;
    // END Stuff to process pinch and zoom the bitmap

    //-----------
    // Interface
    //-----------

    /**
     * 
     * <p><code>ZoomableImageViewStateListener</code> is a listener interface for 
     * receiving events related to the current zoom scale and position of the 
     * <code>ZoomableImageView</code>.</p> 
     * <p> The class that is interested in processing the change in <code>com.jaltatia.clientservices.collaboration.ZoomableImageView</code> 
     * implements this interface, and the object created with that class is registered 
     * to the <code>ZoomableImageView</code> so that when properties are changed in it, the 
     * listener object's appropriate callback method is called.</p>
     * 
     */
    public interface ZoomableImageViewStateListener extends ZoomableSharingViewStateListener {
        // We simply inherit everything from the sharing sibling
    }

    /**
     * 
     * <p><code>ZoomableImageViewActionListener</code> defines callback methods that trigger when 
     * certain actions related to this <code>ZoomableImageView</code> occur.<br> 
     * <code>ZoomableImageViewActionListener</code> is an interface that is to be implemented by 
     * an application client and provide an implementation of the callback methods.</p>
     *  
     * <p>The default <code>ZoomableImageView</code> implementation does not handle all motion events.
     * It will: <ul>
     * <li> Invoke <code>onSingleTap</code> when the user taps the display.</li> 
     * <li> Invoke <code>onLongPress</code> when the user long-presses the display.</li> 
     * </ul></p>
     * 
     * @see ZoomableImageView
     */
    public interface ZoomableImageViewActionListener extends ZoomableSharingViewActionListener {
        // We simply inherit everything from the sharing sibling
    }
}
