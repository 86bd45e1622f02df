package com.jaltatia.clientservices.collaboration.contentsharing;

import android.graphics.PointF;

import com.jaltatia.clientservices.collaboration.drawing.MathUtils;

/**
 * Class that represents vector used by content sharing remote cursor animation.
 */
public class Vector {
    /** Starting point of movement */
    public final PointF start = new PointF();
    /** Ending point of movement */
    public final PointF end = new PointF();

    /**
     * Set vector starting point
     * @param startParam starting point
     */
    public void setStart(PointF startParam) {
        this.start.x = startParam.x;
        this.start.y = startParam.y;
    }

    /**
     * Set vector ending point
     * @param endParam ending point
     */
    public void setEnd(PointF endParam) {
        this.end.x = endParam.x;
        this.end.y = endParam.y;
    }

    /**
     * Calculate distance between vector's starting point and vector's ending point
     * @return distance between vector's starting point and vector's ending point
     */
    public float calculateLength() {
        return MathUtils.distance(start, end);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Vector vector = (Vector)obj;

        return (start.equals(vector.start) && end.equals(vector.end));
    }

    @Override
    public int hashCode() {
        int result = start.hashCode();
        result = 31 * result + end.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Vector{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }
}
