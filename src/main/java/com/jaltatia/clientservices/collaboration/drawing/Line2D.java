package com.jaltatia.clientservices.collaboration.drawing;

import android.graphics.PointF;

/**
 * Class represents infinite line which contains two given points.
 */
public class Line2D {
    private float x1;
    private float y1;
    private float x2;
    private float y2;

    /**
     * Constructs Line2D for given points
     *
     * @param p1 first point
     * @param p2 second point
     */
    public Line2D(PointF p1, PointF p2) {
        set(p1, p2);
    }

    /**
     * Constructs Line2D for coordinates of two points
     *
     * @param x1 X coordinate of first point
     * @param y1 Y coordinate of first point
     * @param x2 X coordinate of second point
     * @param y2 Y coordinate of second point
     */
    public Line2D(float x1, float y1, float x2, float y2) {
        set(x1, y1, x2, y2);
    }

    /**
     * @return X coordinate of first point
     */
    public float getX1() {
        return x1;
    }

    /**
     * @return Y coordinate of first point
     */
    public float getY1() {
        return y1;
    }

    /**
     * @return X coordinate of second point
     */
    public float getX2() {
        return x2;
    }

    /**
     * @return Y coordinate of second point
     */
    public float getY2() {
        return y2;
    }

    /**
     * Sets line for given coordinates of two points
     *
     * @param x1 X coordinate of first point
     * @param y1 Y coordinate of first point
     * @param x2 X coordinate of second point
     * @param y2 Y coordinate of second point
     */
    public final void set(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Sets line for given two points
     *
     * @param p1 first point
     * @param p2 second point
     */
    public final void set(PointF p1, PointF p2) {
        set(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Calculates distance between point and line.
     * If line was created for same coordinates being point is calculated as distance between two points.
     *
     * @param p point
     *
     * @return distance between point and line
     */
    public double distance(PointF p) {
        //Calculate coefficients of line equation: A*x + By + C = 0
        float A = y1 - y2;
        float B = x2 - x1;
        float C = x1 * y2 - x2 * y1;

        float denominator = A * A + B * B;
        if(denominator == 0) { //check to prevent numerical anomalies
            //Degenerated line, treat distance as point distance
            return MathUtils.distance(new PointF(x1, y1), p);
        }
       return Math.abs(A * p.x + B * p.y + C) / Math.sqrt(denominator);
    }
}
