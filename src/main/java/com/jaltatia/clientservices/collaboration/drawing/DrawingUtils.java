package com.jaltatia.clientservices.collaboration.drawing;

import android.graphics.Paint;

/**
 * Collection of all the utility methods related to shape drawing.
 *
 */
public final class DrawingUtils {

    private final static String TAG = DrawingUtils.class.getSimpleName();

    private DrawingUtils() {}

    /**
     * Default width of line used in drawing
     */
    public static int DEFAULT_LINE_WIDTH = 6;

    /**
     * Default font size used in drawing
     */
    public static int DEFAULT_FONT_SIZE = 19;

    /**
     * Types of stroke supported by Share Screen
     */
    public enum StrokeWidth {SMALL, MEDIUM, BIG};

    /**
     * Types of font size supported by Share Screen
     */
    public enum FontSize {SMALL, MEDIUM, BIG};

    /**
     * Types of line thickness supported by Share Screen
     */
    public enum LineWidth {SMALL, MEDIUM, BIG};

    /**
     * Converts the components of a <code>AbstractShape color</code> to an equivalent opaque RGB value. The alpha
     * component of the given color is ignored.
     *
     * @param c
     *            - color to convert
     *
     * @return int value of a color.
     */
    public static int convertColorToInt(Color c) {
        return android.graphics.Color.rgb(c.getRed(), c.getGreen(), c.getBlue());
    }

    /**
     * Set default paint style. Parameters of paint: AntiAlias = true, round stroke cap and round stroke join.
     *
     * @param paint
     *            - <code>Paint</code> which will be paint shape using parameters provided by this method.
     */
    public static void setDefaultPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Set <code>Paint</code> style and colors according to provided parameters.
     *
     * @param paint
     *            - <code>Paint</code> which will be paint shape using style and colors provided by this method.
     * @param filled
     *            - filled    - <code>boolean</code> which marks shape as filled or not filled.
     * @param color
     *            - color   - <code>Color</code> which will be used in painting as color.
     */
    public static void setStyleAndColors(Paint paint, boolean filled, Color color) {
        if (!filled) {
            paint.setColor(DrawingUtils.convertColorToInt(color));
            paint.setStyle(Paint.Style.STROKE);
        }
        else {
            paint.setColor(DrawingUtils.convertColorToInt(color));
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Returns width of the line in pixels for specified stroke width.
     *
     * @param strokeWidth
     *            width of the line in application
     * @return width of the line in pixels. Returns 6 for any width other than SMALL and BIG.
     */
    public static int getStrokeWidth(StrokeWidth strokeWidth) {
        int width = 6;
        switch (strokeWidth) {
        case SMALL:
            width = 4;
            break;
        case BIG:
            width = 12;
            break;
        }
        return width;
    }

    /**
     * Returns size related to font size in pixels for font size provided by application.
     *
     * @param fontSize
     *            size of font in application
     * @return size of font in pixels. Returns 19 for any size other than MEDIUM and BIG.
     */
    public static int getFontSize(FontSize fontSize) {
        int size = 19;
        switch (fontSize) {
        case MEDIUM:
            size = 23;
            break;
        case BIG:
            size = 27;
            break;
        }
        return size;
    }


    /**
     * Returns width of the line in pixels for specified thickness.
     *
     * @param lineWidth
     *            width of the line in application
     * @return width of the line in pixels. Returns 4 (means small stroke width) for any width other than MEDIUM and BIG.
     */
    public static int getLineThickness(LineWidth lineWidth) {
        int width = 4;
        switch (lineWidth) {
        case MEDIUM:
            width = 8;
            break;
        case BIG:
            width = 12;
            break;
        }
        return width;
    }
}
