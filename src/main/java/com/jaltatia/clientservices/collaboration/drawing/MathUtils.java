/*
 * Plane geometry helpers: distance, midpoint, rotation of a point about another and direction
 * angle, with PointF overloads delegating to the coordinate forms.
 */
package com.jaltatia.clientservices.collaboration.drawing;

import android.graphics.PointF;

public class MathUtils {

    public static float distance(PointF startPoint, PointF endPoint) {
        return distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
    }

    public static float distance(float startX, float startY, float endX, float endY) {
        return (float) Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
    }

    public static void midpoint(int startX, int startY, int endX, int endY , PointF output) {
        float midpointX = (startX + endX)/2f;
        float midpointY = (startY + endY)/2f;
        output.x = midpointX;
        output.y = midpointY;
    }

    public void rotate(PointF targetPoint, PointF rotationPoint,float angle) {
       // Original coordinates are saved because targetPoint.x is overwritten before y is computed.
       float tx = targetPoint.x;
       float ty = targetPoint.y;

       float rx = rotationPoint.x;
       float ry = rotationPoint.y;

       // Rotates by angle in radians about the rotation point, e.g. (2,1) about (1,1) by pi/2
       // gives (1,2).
       targetPoint.x = (float) Math.cos(angle) * (tx - rx) - (float) Math.sin(angle) * (ty - ry) + rx;
       targetPoint.y = (tx - rx) * (float) Math.sin(angle) + (ty - ry) * (float) Math.cos(angle) + ry;
    }

    public static float angle(PointF startPoint, PointF endPoint) {
        return angle(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
    }

    public static float angle(float startX, float startY, float endX, float endY) {
        // Result is in radians from -pi to pi, e.g. (0,0) to (0,1) gives pi/2.
        return (float) Math.atan2(endY - startY, endX - startX);
    }
}
