/*
 * Immutable width-and-height pair whose equality and hash code depend only on the two ints, so
 * equal sizes match as map or set keys.
 */
package com.jaltatia.clientservices.collaboration.drawing;

public class Size {

    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return "Size{" +
                "width=" + mWidth +
                ", height=" + mHeight +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain Size, even when
        // both dimensions match.
        if (o == null || getClass() != o.getClass()) return false;

        Size size = (Size) o;

        if (mWidth != size.mWidth) return false;
        if (mHeight != size.mHeight) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = mWidth;
        // Combines the two values with the usual 31 multiplier; for example, width 2 and height 3
        // give 31*2+3 = 65.
        result = 31 * result + mHeight;
        return result;
    }
}
