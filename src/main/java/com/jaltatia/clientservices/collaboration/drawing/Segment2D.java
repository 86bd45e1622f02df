package com.jaltatia.clientservices.collaboration.drawing;

import android.graphics.PointF;

/**
 * Class represents segment which ends are two given points.
 */
public class Segment2D extends Line2D {
    /**
     * Constructs Segment2D for given points
     *
     * @param p1 first point
     * @param p2 second point
     */
    public Segment2D(PointF p1, PointF p2) {
        super(p1, p2);
    }

    /**
     * Constructs Segment2D for coordinates of ends
     *
     * @param x1 X coordinate of first point
     * @param y1 Y coordinate of first point
     * @param x2 X coordinate of second point
     * @param y2 Y coordinate of second point
     */
    public Segment2D(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }

    /**
     * Calculates distance between point and line segment.
     * If segment was created for same ends being point is calculated as point distance between two points.
     *
     * @param point point
     *
     * @return distance between point and segment
     */
    @Override
    public double distance(PointF point) {

        // direction vector
        // D = P2 - P1;
        float Dx = getX2() - getX1();
        float Dy = getY2() - getY1();
        PointF D = new PointF(Dx, Dy);

        // vector from P1
        //G = P - P1;
        float Gx = point.x - getX1();
        float Gy = point.y - getY1();
        PointF G = new PointF(Gx, Gy);

        double c1 = dot(G, D);
        double c2;
        if(c1 <= 0) {
            // G does not make an angle of less then 90 degrees with D
            // the nearest point is the segment's end P1
            return pointDistance(point, new PointF(getX1(), getY1()));
        }
        c2 = dot(D, D);
        if (c2 <= c1) {
            // projection on the line not indicates an inner point between P1 and P2
            // the nearest point is the segment's end P2
            return pointDistance(point, new PointF(getX2(), getY2()));
        }
        //projection of the point on the segment
        PointF S = new PointF(getX1() + (float)(c1/c2)*D.x, getY1() + (float)(c1/c2)*D.y);

        return pointDistance(point, S);
    }

    private float dot(PointF u, PointF v) {
        return u.x * v.x + u.y * v.y;
    }

    private double norm(PointF v)
    {
        return Math.sqrt(dot(v, v));    // norm = square root of dot product
    }

    private double pointDistance(PointF u, PointF v)
    {
        return norm(new PointF(u.x - v.x, u.y - v.y));
    }

}
