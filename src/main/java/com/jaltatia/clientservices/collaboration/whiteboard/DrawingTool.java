/*
 * Whiteboard drawing tools: freehand pens, lines and text in three sizes, outlined or filled
 * shapes, stamps, deletion and moving.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

/**
 * Tools for drawing on a whiteboard.
 */
public enum DrawingTool {
    PEN,
    MARKER,
    LINE_SMALL,
    LINE_MEDIUM,
    LINE_BIG,
    RECTANGLE,
    RECTANGLE_FILLED,
    ELLIPSE,
    ELLIPSE_FILLED,
    STAMP,
    TEXT_SMALL,
    TEXT_MEDIUM,
    TEXT_BIG,
    DELETE,
    MOVE
}
