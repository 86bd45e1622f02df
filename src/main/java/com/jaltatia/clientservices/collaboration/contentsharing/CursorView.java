package com.jaltatia.clientservices.collaboration.contentsharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.Point;

/**
 * Represents view for drawing remote participant cursor on Share Surface. The main purpose of this class it animates the process of cursor movement.<br>
 * When cursor moves from first point to second one, every FRAME_RATE milliseconds the cursor bitmap is painted on canvas
 * with step equal to VELOCITY, so there always will be a smooth movement of the cursor.
 */
class CursorView<T extends View & ZoomableSharingView> extends View implements ZoomableSharingView.ZoomableSharingViewStateListener, Runnable {

    public static final String TAG = CursorView.class.getSimpleName();

    private Vector mCursorVector;

    private Handler mHandler;

    private Bitmap mCursorBitmap;

    private T mContainer;

    private float mOldScale = 0.0f;

    /** For optimized scaling */
    private Bitmap mScaledBitmap;

    /**
     * Delay in milliseconds between two frames of the animated moving.
     */
    private static final long FRAME_RATE = 30;

    /**
     * Step in pixels by which the cursor moves on each frame.
     */
    private static final int VELOCITY = 10;

    /**
     * Creates new instance of {@link CursorView} (touch events are not forwarded)
     * 
     * @param context
     *            The application-specific context.
     * @param btm
     *            the bitmap that displays cursor projection
     */
    public CursorView(Context context, Bitmap btm) {
        super(context);
        init(btm);
    }

    /**
     * Creates new instance of {@link CursorView} (touch events are forwarded to the container)
     * 
     * @param context
     *            The application-specific context.
     * @param container
     *            The container for {@link CursorView}
     * @param btm
     *            The bitmap that displays cursor projection
     */
    public CursorView(Context context, T container, Bitmap btm) {
        super(context);
        init(btm);
        mContainer = container;
        mContainer.addStateListener(this);
    }

    /**
     * Initialize {@link CursorView} with bitmap, touch mode and animation parameters
     */
    private void init(Bitmap btm) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.TRANSPARENT);
        mHandler = new Handler();
        mCursorBitmap = btm;
        setLongClickable(true);
        setClickable(true);

        mCursorVector = new Vector();
        mCursorVector.setStart(new PointF(-btm.getWidth(), -btm.getHeight()));
        mCursorVector.setEnd(new PointF(-btm.getWidth(), -btm.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContainer != null) {
            return mContainer.onTouchEvent(event); // send touch event to container
        }
        return true;
    }

    /**
     * Draws the cursor one step closer to its target and schedules the next frame while the cursor is still moving.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Do not show cursor until it has been moved to a positive position.
        if (mCursorVector == null || mCursorVector.end.x <= 0 || mCursorVector.end.y <= 0)
            return;

        PointF projection = null;
        float velocity = VELOCITY;

        final float diffX = mCursorVector.calculateLength();

        if (diffX <= 0) {
            // Animation is over, just draw the the end vector.
            if (mCursorVector.end.x < 0 || mCursorVector.end.y < 0) {
                return;
            }

            if (mContainer != null) {
                projection = mContainer.getActualDisplayTouch(mCursorVector.end);
            }
            else {
                projection = mCursorVector.end;
            }

            if (projection != null) {
                drawCursorBitmap(canvas, projection);
            }
            return;
        }

        if (mCursorVector.start.x < mCursorVector.end.x) {
            mCursorVector.start.x += velocity;

            if (mCursorVector.start.x > mCursorVector.end.x) {
                mCursorVector.start.x = mCursorVector.end.x;
            }

        }
        else if (mCursorVector.start.x > mCursorVector.end.x) {
            mCursorVector.start.x -= velocity;

            if (mCursorVector.start.x < mCursorVector.end.x) {
                mCursorVector.start.x = mCursorVector.end.x;
            }
        }

        if (mCursorVector.start.y < mCursorVector.end.y) {
            mCursorVector.start.y += velocity;

            if (mCursorVector.start.y > mCursorVector.end.y) {
                mCursorVector.start.y = mCursorVector.end.y;
            }

        }
        else if (mCursorVector.start.y > mCursorVector.end.y) {
            mCursorVector.start.y -= velocity;

            if (mCursorVector.start.y < mCursorVector.end.y) {
                mCursorVector.start.y = mCursorVector.end.y;
            }
        }

        if (mContainer != null) {
            projection = mContainer.getActualDisplayTouch(mCursorVector.start);
        }
        else {
            projection = mCursorVector.start;
        }

        if (projection != null) {
            drawCursorBitmap(canvas, projection);
        }

        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, FRAME_RATE);
    }

    private void drawCursorBitmap(Canvas canvas, PointF projection) {
        // use the scaled cursor bitmap once a scale has been applied
        if (mOldScale != 0.0f) {
            canvas.drawBitmap(mScaledBitmap, projection.x, projection.y, null);
        }
        else {
            canvas.drawBitmap(mCursorBitmap, projection.x, projection.y, null);
        }
    }

    /**
     * Updates cursor view according to location of the specified point. All coordinates of input point must be transformed to content coordinates.
     * 
     * @param newPoint
     *            <code>Point</code> that indicates new position of cursor view.
     */
    public void moveCursorTo(Point newPoint) {
        if (newPoint != null) {
            mCursorVector.setStart(new PointF(mCursorVector.start.x, mCursorVector.start.y));
            mCursorVector.setEnd(newPoint.getPointF());
            invalidate();
        }
    }

    /**
     * Invoked by the handler to draw the next animation frame.
     */
    @Override
    public void run() {
        invalidate();
    }

    @Override
    public void onBitmapChanged(Bitmap newBitmap) {
        // nothing
    }

    @Override
    public void onScaleOrPositionChanged(float scale, PointF position, RectF visibleRect) {

        if (mCursorBitmap.isRecycled()) {
            Log.e(TAG + ".onScaleOrPositionChanged() - mCursorBitmap is recycled");
            return;
        }

        if (scale != mOldScale) {

            if (scale > 5.0f) {
                scale = 5.0f;
            }
            else if (scale < 0.0f) {
                scale = mOldScale;
            }

            if (mScaledBitmap != null && mScaledBitmap != mCursorBitmap) {
                mScaledBitmap.recycle();
            }

            mScaledBitmap = scaleBitmap(mCursorBitmap, scale);

            mOldScale = scale;
        }
        invalidate();
    }

    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scale, scale);

        // recreate the new Bitmap
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

        return scaledBitmap;
    }
}
