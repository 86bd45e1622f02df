package com.jaltatia.clientservices.collaboration;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

/**
 * An interface for views that add image scaling and tracking.
 *
 */
public interface ZoomableSharingView {

    float MAX_SCALE = 5.0f;

    /**
     * Returns the image Bitmap.
     *
     * @return The image Bitmap
     */
    Bitmap getImageBitmap();

    /**
     * Sets the image Bitmap.
     *
     * @param bitmap The image Bitmap
     * @param isNeedToUpdate Update bitmap state
     */
    void setImageBitmap(Bitmap bitmap, boolean isNeedToUpdate);


    /**
     * Add a listener to this view to have its callbacks executed when the state change.
     *
     * @param listener The listener to add
     */
    void addStateListener(ZoomableSharingViewStateListener listener);

    /**
     * Add an action listener to this view to have its callbacks executed when the view performed an action.
     *
     * @param listener The listener to add
     */
    void addActionListener(ZoomableSharingViewActionListener listener);

    /**
     * Remove a state listener
     *
     * @param listener The listener to remove
     */
    void removeStateListener(ZoomableSharingViewStateListener listener);

    /**
     * Remove an action listener
     *
     * @param listener The action listener to remove
     */
    void removeActionListener(ZoomableSharingViewActionListener listener);

    /**
     * Add a touch listener to this view to have its callbacks executed when the user touches the screen.
     *
     * @param listener The listener to add
     */
    void addOnTouchListener(View.OnTouchListener listener);

    /**
     * Returns the image touchable rectangle in absolute coordinates.
     */
    RectF getImageBoundsRect();

    /**
     * Returns the touched point on the image Bitmap. Coordinates are relative to the actual size of the image.
     * This means that if the image displayed is of size 100,100, and the actual image is of size
     * 1000, 1000, and the user touched the screen at 10,10 of the displayed image, then the value
     * this method will return will be 100,100.
     *
     * @param displayTouch The PointF of the user's touch on the screen
     * @return The point on the image
     */
    PointF getActualBitmapTouch(PointF displayTouch);

    /**
     * Returns the touched point on the image. Coordinates are relative to the absolute screen real estate.
     * This means that if the image displayed is of size 100,100, and the actual image is of size
     * 1000, 1000, and the user touched the screen at 50,50 of the displayed image, then the value
     * this method will return will be 10,10.
     *
     * @param screenTouch The PointF of the user's touch on the screen
     * @return The point on the image
     */
    PointF getActualDisplayTouch(PointF screenTouch);

    /**
     * Returns the current Matrix (the Scale and Transition) of the image.
     *
     * @return The current Matrix
     */
    Matrix getCurrentMatrix();

    /**
     * Returns the current Scale of the image.
     */
    float getCurrentScale();

    /**
     * An interface for state listeners.
     */
    public interface ZoomableSharingViewStateListener
    {
        /**
         * Invoked when the view's scale is changed.
         *
         * @param scaling The current scaling
         */
        void onScaleOrPositionChanged(float scaling, PointF position, RectF currentImageRectBounds);

        /**
         * Invoked when the view's bitmap is changed
         *
         * @param newBitmap The new bitmap assigned
         */
        void onBitmapChanged(Bitmap newBitmap);
    }

    /**
     * An interface for action listeners.
     */
    public interface ZoomableSharingViewActionListener
    {
        /**
         * Invoked when the internal imageView instigates a single tap action.
         *
         * @param x Position on x axis of finger press
         * @param y Position on y axis of finger press
         */
        void onSingleTap(float x, float y);

        /**
         * Invoked when the internal imageView instigates a long press action.
         *
         * @param x Position on x axis of finger press
         * @param y Position on y axis of finger press
         */
        void onLongPress(float x, float y);
    }
}
