package com.jaltatia.clientservices.collaboration.drawing;

/**
 * <code>Object</code> representing circle.
 */
public class Circle extends AbstractShape {

    private static final String INVALID_STATE_OF_CIRCLE = "Invalid state of java Circle. Native object is destroyed.";

    Circle() {
    }

    /**
     * Get the up-left corner of surrounding rectangle.
     *
     * @return <code>Point</code> representing the up-left corner of the surrounding rectangle.
     */
    public Point getTopLeft() {
        if (hasNativeAbstractShape()) {
            return nativeGetTopLeft();
        }
        throw new IllegalStateException(INVALID_STATE_OF_CIRCLE);
    }

    /**
     * Get the bottom-right corner of surrounding rectangle.
     *
     * @return <code>Point</code> representing the bottom-right corner of the surrounding rectangle.
     */
    public Point getBottomRight() {
        if (hasNativeAbstractShape()) {
            return nativeGetBottomRight();
        }
        throw new IllegalStateException(INVALID_STATE_OF_CIRCLE);
    }

    /**
     * Check if circle is filled with color.
     *
     * @return <code>Boolean</code> true if circle is filled, false otherwise.
     */
    public boolean isFilled() {
        if (hasNativeAbstractShape()) {
            return nativeIsFilled();
        }
        throw new IllegalStateException(INVALID_STATE_OF_CIRCLE);
    }

    private native Point nativeGetBottomRight();
    private native Point nativeGetTopLeft();
    private native boolean nativeIsFilled();
}
