package com.jaltatia.clientservices.collaboration.drawing;

import android.graphics.PointF;

/**
 * <code>Object</code> representing point wit x and y coordinate.
 *
 */
public class Point {

    private final int mX;
    private final int mY;

    /**
     * Constructor initializes x and y coordinate.
     *
     * @param x x coordinate of the point
     * @param y y coordinate of the point
     */
    public Point(int x, int y) {
        mX = x;
        mY = y;
    }

    /**
     * Get x coordinate of the point.
     *
     * @return integer representing x coordinate of <code>Point</code>.
     */
    public int getX() {
        return mX;
    }

    /**
     * Get y coordinate of the point.
     *
     * @return integer representing y coordinate of <code>Point</code>.
     */
    public int getY() {
        return mY;
    }

    /**
     * Get converted Point as PointF
     *
     * @return <code>PointF</code> converted point
     */
    public PointF getPointF() {
        return new PointF(mX, mY);
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + mX +
                ", y=" + mY +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Point point = (Point)o;

        if (mX != point.mX) {
            return false;
        }
        if (mY != point.mY) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 31 * mX;
        result = result + mY;
        return result;
    }
}
