/*
 * Paints a table header cell: a title, optional left and right icons, and a small filled arrow
 * that marks an ascending or descending sort. The sortOrder state chooses the text style in draw:
 * the cell's own style field while sorted, the inherited text style while unsorted. It also
 * chooses which arrow shape is painted. The state changes through setSortOrder, toggleSortOrder
 * and resetSortOrder. draw first derives four anchor coordinates from the target rectangle and the
 * font metrics, then branches on getAlignment() to place the title and arrow relative to them. A
 * single Paint is reused across calls, and each draw resets its size, color and bold flag before
 * any painting.
 */
package com.elveza.crmapp.views.tableview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import com.elveza.crmapp.util.DisplayUtil;

/**
 * Alignment, the base text style and the leftIcon/rightIcon fields used below all come from
 * CellStyle rather than being declared here.
 */
public class SortableHeaderCell extends CellStyle {

    /**
     * A cell starts at NONE and returns to it only through resetSortOrder or setSortOrder;
     * toggling alternates between DESC and ASC.
     */
    public enum SortOrder {
        NONE,
        ASC,
        DESC
    }

    private String title;
    private int textSize = 32;
    /**
     * Added to the title's x only in the LEFT_TOP and LEFT_BOTTOM alignments; every other branch
     * ignores it.
     */
    private int textPadding = 5;
    /**
     * Used only by RIGHT alignment, both to keep the icon box off the right edge and to push the
     * title further left.
     */
    private int iconMargin = DisplayUtil.dp(2.0f);

    /**
     * Style applied while a sort is active; if set to null, draw falls back to the inherited text
     * style and stores that back into this field.
     */
    private TextStyle style = new TextStyle(16, 0, 0);
    /**
     * Gates toggleSortOrder, the idle triangle in CENTER alignment and the icon space reserved in
     * RIGHT alignment; the TOP, BOTTOM and CENTER arrows for ASC and DESC depend on sortOrder
     * alone.
     */
    private boolean sortable = true;
    private SortOrder sortOrder = SortOrder.NONE;
    /**
     * Shared by the title text, arrow stems and arrow heads, so an arrow always takes the title's
     * color; the Paint default fill style makes the paths solid shapes.
     */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Package-private, so header cells are created only from within this package, starting from
     * the field defaults above.
     */
    SortableHeaderCell() {}

    private String getTitle() {
        return title;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    int getTextSize() {
        return textSize;
    }

    void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private TextStyle getStyle() {
        // Gives the sorted-state style, or the inherited base style when none is set.
        return style == null ? super.getTextStyle() : style;
    }

    /**
     * Null is accepted; the next sorted draw substitutes the inherited text style.
     */
    void setStyle(TextStyle style) {
        this.style = style;
    }

    boolean isSortable() {
        return sortable;
    }

    /**
     * Turning this off leaves sortOrder as it is, so an arrow already set keeps drawing in the
     * alignments that ignore this flag.
     */
    void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    private SortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Sets the state directly, bypassing the sortable check that toggleSortOrder applies.
     */
    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    void resetSortOrder() {
        // Returns the cell to the unsorted state, which toggleSortOrder never produces.
        setSortOrder(SortOrder.NONE);
    }

    @Override
    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
    }

    @Override
    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
    }

    @Override
    protected void toggleSortOrder() {
        if (this.sortable) {
            switch (sortOrder) {
                case NONE:
                case ASC:
                    sortOrder = SortOrder.DESC;
                    break;
                case DESC:
                    sortOrder = SortOrder.ASC;
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        int size;
        int color;
        int bg;
        // Unsorted headers take the inherited text style and sorted ones take this cell's style,
        // which lets the active sort column look different from the rest.
        if (getSortOrder() == SortOrder.NONE) {
            TextStyle ts = getTextStyle();
            size = ts.getTextSize();
            color = ts.getTextColor();
            bg = ts.getBackgroundColor();
            textPaint.setFakeBoldText(ts.isBold());
        } else {
            // Writing the result back into the field means a null style is replaced by the
            // inherited one on the first sorted draw, and later draws reuse that stored object.
            style = getStyle();
            size = style.getTextSize();
            color = style.getTextColor();
            bg = style.getBackgroundColor();
            textPaint.setFakeBoldText(style.isBold());
        }
        // The style's size goes through DisplayUtil.dpFloat before reaching the paint, and color
        // and bold are reset as well, so no state from the previous draw carries over into these
        // properties.
        textPaint.setTextSize(DisplayUtil.dpFloat(size));
        textPaint.setColor(color);
        // Android reports ascent as negative (above the baseline) and descent as positive;
        // together they give the baselines that put the text flush with the rect's top or bottom.
        float menloTop = textPaint.getFontMetrics().ascent;
        float menloBottom = textPaint.getFontMetrics().descent;

        // A background of 0 means no fill. Otherwise drawColor floods the canvas's current clip
        // rather than just rect, so the cell fill depends on how the canvas is clipped.
        if (bg != 0) {
            canvas.drawColor(bg);
        }

        // titleCenterTop is the baseline that puts the ascent at rect.top, titleCenterBottom the
        // baseline that puts the descent at rect.bottom, and titleCenterRight the x at which the
        // title ends exactly at rect.right. Example: rect top 0 and bottom 100, with ascent -28
        // and descent 7, gives 28 and 93. Their integer midpoint, 60, is the vertically centered
        // baseline used by LEFT and CENTER, placing the glyph box from 32 to 67.
        int titleCenterLeft = rect.left;
        int titleCenterTop = (int) (rect.top - menloTop);
        int titleCenterRight = (int) (rect.right - textPaint.measureText(getTitle()));
        int titleCenterBottom = (int) (rect.bottom - menloBottom);
        switch (getAlignment()) {
            case LEFT:
                // The title starts 15dp in and sits on the centered baseline; with a left icon it
                // is pushed to the icon's right edge instead.
                int x1 = DisplayUtil.dp(15.0f) + titleCenterLeft;
                int y1 = (titleCenterTop + titleCenterBottom) / 2;
                if (leftIcon != null) {
                    float iconSize = DisplayUtil.dp(18.0f);
                    int iconLeft = titleCenterLeft + DisplayUtil.dp(15.0f);
                    // The icon is centered vertically using (top+bottom-size)/2 and
                    // (top+bottom+size)/2, each rounded by adding 0.5 and truncating. With rect
                    // 0..100 and a 54px icon this gives 23.5 to 23 and 77.5 to 77, a box 54px
                    // tall.
                    int iconTop = (int) ((rect.bottom + rect.top - iconSize) / 2 + 0.5);
                    int iconRight = (int) (iconLeft + iconSize + 0.5);
                    int iconBottom = (int) ((iconSize + rect.bottom + rect.top) / 2 + 0.5);
                    leftIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                    leftIcon.draw(canvas);
                    // The text x moves to the icon's right edge with no extra gap, so the title
                    // abuts the icon.
                    x1 = (int) (iconLeft + iconSize + 0.5);
                }
                canvas.drawText(getTitle(), x1, y1, textPaint);

                if (rightIcon != null) {
                    float iconSize = DisplayUtil.dp(14.0f);
                    // Placed 2dp past the measured end of the title, using x1 after any left-icon
                    // shift, so it follows the text whatever its width.
                    int iconLeft = (int) (x1 + textPaint.measureText(getTitle()) + DisplayUtil.dp(2.0f));
                    int iconTop = (int) ((rect.bottom + rect.top - iconSize) / 2 + 0.5);
                    int iconRight = (int) (iconLeft + iconSize + 0.5);
                    int iconBottom = (int) ((iconSize + rect.bottom + rect.top) / 2 + 0.5);
                    rightIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                    rightIcon.draw(canvas);
                }
                break;
            case LEFT_TOP:
                // The title sits on the top baseline, shifted by textPadding; the arrow x values
                // below are measured from titleCenterLeft plus the title width.
                canvas.drawText(getTitle(), titleCenterLeft + textPadding, titleCenterTop, textPaint);
                //绘制箭头或线
                switch (this.sortOrder) {
                    case NONE:
                        break;
                    case DESC:
                        // Descending arrow: a stem from 3dp to 6dp past the title width, running
                        // from 12dp to 4dp above the baseline. Below it is a triangle whose base
                        // spans 1dp to 8dp at 4dp above the baseline, with its tip pointing down
                        // to 1dp below the baseline at the 4.5dp midpoint.
                        canvas.drawRect((titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterTop - DisplayUtil.dpFloat(12.0f)), (titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterTop - DisplayUtil.dpFloat(4.0f)), textPaint);
                        Path iconPath = new Path();
                        iconPath.moveTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f), titleCenterTop - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f), titleCenterTop - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f), titleCenterTop + DisplayUtil.dpFloat(1.0f));
                        iconPath.close();
                        canvas.drawPath(iconPath, textPaint);
                        break;
                    case ASC:
                        // The ascending arrow mirrors the descending one: the stem runs from 7dp
                        // above to 1dp below the baseline, and the triangle's base lies 7dp above
                        // with its tip pointing up to 12dp above.
                        canvas.drawRect((titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterTop - DisplayUtil.dpFloat(7.0f)), (titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterTop + DisplayUtil.dpFloat(1.0f)), textPaint);
                        Path iconPath2 = new Path();
                        iconPath2.moveTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f), titleCenterTop - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f), titleCenterTop - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f), titleCenterTop - DisplayUtil.dpFloat(12.0f));
                        iconPath2.close();
                        canvas.drawPath(iconPath2, textPaint);
                        break;
                }
                break;
            case LEFT_BOTTOM:
                // Same text offset and arrow shapes as LEFT_TOP, measured from the bottom baseline
                // instead.
                canvas.drawText(getTitle(), titleCenterLeft + textPadding, titleCenterBottom, textPaint);
                //绘制箭头或线
                switch (this.sortOrder) {
                    case NONE:
                        break;
                    case DESC:
                        canvas.drawRect((titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterBottom - DisplayUtil.dpFloat(12.0f)), (titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterBottom - DisplayUtil.dpFloat(4.0f)), textPaint);
                        Path iconPath = new Path();
                        iconPath.moveTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f), titleCenterBottom - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f), titleCenterBottom - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f), titleCenterBottom + DisplayUtil.dpFloat(1.0f));
                        iconPath.close();
                        canvas.drawPath(iconPath, textPaint);
                        break;
                    case ASC:
                        canvas.drawRect((titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterBottom - DisplayUtil.dpFloat(7.0f)), (titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterBottom + DisplayUtil.dpFloat(1.0f)), textPaint);
                        Path iconPath2 = new Path();
                        iconPath2.moveTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f), titleCenterBottom - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f), titleCenterBottom - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo(titleCenterLeft + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f), titleCenterBottom - DisplayUtil.dpFloat(12.0f));
                        iconPath2.close();
                        canvas.drawPath(iconPath2, textPaint);
                        break;
                }
                break;
            case CENTER:
                // The x (rect.left + titleCenterRight)/2 centers the title because
                // titleCenterRight already subtracts the title width. Example: rect 0..200 with an
                // 80px title gives (0+120)/2 = 60, so the text spans 60..140 around 100. The
                // arrows start past the text's end at that x.
                canvas.drawText(getTitle(), ((titleCenterLeft + titleCenterRight) / 2), ((titleCenterTop + titleCenterBottom) / 2), textPaint);
                //绘制箭头或线
                switch (this.sortOrder) {
                    case NONE:
                        // An idle sortable column gets a small right triangle 1dp to 7dp past the
                        // title, from 5dp above to 1dp below the centered baseline, with its right
                        // angle at the lower right. Non-sortable idle columns get nothing.
                        if (isSortable()) {
                            Path iconPath = new Path();
                            iconPath.moveTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(7.0f)), ((titleCenterTop + titleCenterBottom) / 2 - DisplayUtil.dpFloat(5.0f)));
                            iconPath.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), ((titleCenterTop + titleCenterBottom) / 2 + DisplayUtil.dpFloat(1.0f)));
                            iconPath.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(7.0f)), ((titleCenterTop + titleCenterBottom) / 2 + DisplayUtil.dpFloat(1.0f)));
                            iconPath.close();
                            canvas.drawPath(iconPath, textPaint);
                        }
                        break;
                    case DESC:
                        // This stem spans 3.4dp to 5.7dp past the text, a little narrower than the
                        // 3dp to 6dp stem used by every other branch.
                        canvas.drawRect(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.4f)), ((titleCenterTop + titleCenterBottom) / 2 - DisplayUtil.dpFloat(10.0f)), ((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(5.7f)), ((titleCenterTop + titleCenterBottom) / 2 - DisplayUtil.dpFloat(4.0f)), textPaint);
                        Path iconPath2 = new Path();
                        iconPath2.moveTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), ((titleCenterTop + titleCenterBottom) / 2 - DisplayUtil.dpFloat(4.0f)));
                        iconPath2.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), ((titleCenterTop + titleCenterBottom) / 2 - DisplayUtil.dpFloat(4.0f)));
                        iconPath2.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), ((titleCenterTop + titleCenterBottom) / 2 + DisplayUtil.dpFloat(1.0f)));
                        iconPath2.close();
                        canvas.drawPath(iconPath2, textPaint);
                        break;
                    case ASC:
                        canvas.drawRect(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), ((titleCenterTop + titleCenterBottom) / 2 - DisplayUtil.dpFloat(7.0f)), ((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), ((titleCenterTop + titleCenterBottom) / 2 + DisplayUtil.dpFloat(1.0f)), textPaint);
                        Path iconPath3 = new Path();
                        iconPath3.moveTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), ((titleCenterTop + titleCenterBottom) / 2 - DisplayUtil.dpFloat(7.0f)));
                        iconPath3.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), ((titleCenterTop + titleCenterBottom) / 2 - DisplayUtil.dpFloat(7.0f)));
                        iconPath3.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), ((titleCenterTop + titleCenterBottom) / 2 - DisplayUtil.dpFloat(12.0f)));
                        iconPath3.close();
                        canvas.drawPath(iconPath3, textPaint);
                        break;
                }
                break;
            case CENTER_TOP:
                // Centered horizontally as in CENTER but on the top baseline; the arrow offsets
                // match LEFT_TOP.
                canvas.drawText(getTitle(), ((titleCenterLeft + titleCenterRight) / 2), titleCenterTop, textPaint);
                //绘制箭头或线
                switch (this.sortOrder) {
                    case NONE:
                        break;
                    case DESC:
                        canvas.drawRect(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterTop - DisplayUtil.dpFloat(12.0f)), ((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterTop - DisplayUtil.dpFloat(4.0f)), textPaint);
                        Path iconPath = new Path();
                        iconPath.moveTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), titleCenterTop - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), titleCenterTop - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), titleCenterTop + DisplayUtil.dpFloat(1.0f));
                        iconPath.close();
                        canvas.drawPath(iconPath, textPaint);
                        break;
                    case ASC:
                        canvas.drawRect(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterTop - DisplayUtil.dpFloat(7.0f)), ((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterTop + DisplayUtil.dpFloat(1.0f)), textPaint);
                        Path iconPath2 = new Path();
                        iconPath2.moveTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), titleCenterTop - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), titleCenterTop - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), titleCenterTop - DisplayUtil.dpFloat(12.0f));
                        iconPath2.close();
                        canvas.drawPath(iconPath2, textPaint);
                        break;
                }
                break;
            case CENTER_BOTTOM:
                // Centered horizontally as in CENTER but on the bottom baseline; the arrow offsets
                // match LEFT_BOTTOM.
                canvas.drawText(getTitle(), ((titleCenterLeft + titleCenterRight) / 2), titleCenterBottom, textPaint);
                //绘制箭头或线
                switch (this.sortOrder) {
                    case NONE:
                        break;
                    case DESC:
                        canvas.drawRect(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterBottom - DisplayUtil.dpFloat(12.0f)), ((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterBottom - DisplayUtil.dpFloat(4.0f)), textPaint);
                        Path iconPath = new Path();
                        iconPath.moveTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), titleCenterBottom - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), titleCenterBottom - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), titleCenterBottom + DisplayUtil.dpFloat(1.0f));
                        iconPath.close();
                        canvas.drawPath(iconPath, textPaint);
                        break;
                    case ASC:
                        canvas.drawRect(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterBottom - DisplayUtil.dpFloat(7.0f)), ((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterBottom + DisplayUtil.dpFloat(1.0f)), textPaint);
                        Path iconPath2 = new Path();
                        iconPath2.moveTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), titleCenterBottom - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), titleCenterBottom - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo(((titleCenterLeft + titleCenterRight) / 2 + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), titleCenterBottom - DisplayUtil.dpFloat(12.0f));
                        iconPath2.close();
                        canvas.drawPath(iconPath2, textPaint);
                        break;
                }
                break;
            case RIGHT:
                // This branch centers the text vertically using the font's top and bottom extent
                // rather than ascent and descent. With rect 0..100, top -30 and bottom 8, the
                // middle is 50 and titleY = 50 - (-22/2) = 61.
                float textTop = textPaint.getFontMetrics().top;
                float ascent = textPaint.getFontMetrics().ascent;
                float descent = textPaint.getFontMetrics().descent;
                float textBottom = textPaint.getFontMetrics().bottom;
                float textHeight = descent - ascent;
                // The integer division runs before the value becomes a float, so an odd top+bottom
                // sum drops its half pixel.
                float height = (rect.top + rect.bottom) / 2;
                float titleY = height - (textTop + textBottom) / 2;

                // These values stay zero when the column is not sortable, so scaledWidth adds
                // nothing to the title shift below.
                float left = 0;
                float top = 0;
                float right = 0;
                float scaledWidth = 0;
                float bottom = height + textHeight / 2 - DisplayUtil.dp(1.0f);
                if (isSortable()) {
                    // The icon height is three quarters of the text height, and its width keeps a
                    // 23:35 ratio. For example, textHeight 40 gives a height of 30 and a width of
                    // 23*30/35, about 19.7, which is then cut to the DisplayUtil.dp(8.0f) result
                    // if that is smaller.
                    float iconSize = textHeight * 0.75f;
                    float original_width = 23;
                    float original_height = 35;
                    scaledWidth = original_width * iconSize / original_height;
                    float scaledHeight = iconSize;

                    // the icon width is capped at 8dp
                    int minimumWidth = DisplayUtil.dp(8.0f);
                    if (scaledWidth > minimumWidth) {
                        scaledWidth = minimumWidth;
                    }

                    // This works out to about rect.right - iconMargin, because titleCenterRight is
                    // rect.right minus the same title width, truncated to int.
                    right = textPaint.measureText(getTitle()) + (titleCenterRight - iconMargin);
                    bottom = height + textHeight / 2 - DisplayUtil.dp(1.0f);
                    // The idle state uses a fixed 5dp square, while ASC and DESC share the
                    // aspect-scaled box. All of them end at right and at bottom, which sits 1dp
                    // above the midline plus half the text height.
                    switch (sortOrder) {
                        case NONE:
                            scaledWidth = DisplayUtil.dp(5.0f);
                            scaledHeight = DisplayUtil.dp(5.0f);
                            left = right - scaledWidth;
                            top = bottom - scaledHeight;
                            break;
                        case ASC:
                            left = right - scaledWidth;
                            top = bottom - scaledHeight * 1;
                            break;
                        case DESC:
                            left = right - scaledWidth;
                            top = bottom - scaledHeight * 1;
                            break;
                        default:
                            scaledWidth = DisplayUtil.dp(5.0f);
                            scaledHeight = DisplayUtil.dp(5.0f);
                            left = right - scaledWidth;
                            top = bottom - scaledHeight;
                            break;
                    }
                }

                // The title ends left of the right edge by the icon width, iconMargin and 1dp.
                // That width is 5dp when idle, the scaled width when sorted, and zero when the
                // column is not sortable.
                canvas.drawText(getTitle(),
                        titleCenterRight - scaledWidth - iconMargin - DisplayUtil.dp(1.0f), titleY, textPaint);

                Drawable sortArrow = null;
                if (sortArrow != null) {
                    sortArrow.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    sortArrow.draw(canvas);
                }
                break;
            case RIGHT_TOP:
                //绘制箭头或线
                switch (this.sortOrder) {
                    case NONE:
                        canvas.drawText(getTitle(), titleCenterRight, titleCenterTop, textPaint);
                        break;
                    case DESC:
                        canvas.drawText(getTitle(), titleCenterRight - DisplayUtil.dpFloat(9.0f), titleCenterTop, textPaint);
                        canvas.drawRect((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterTop - DisplayUtil.dpFloat(12.0f)), (titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterTop - DisplayUtil.dpFloat(4.0f)), textPaint);
                        Path iconPath = new Path();
                        iconPath.moveTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), titleCenterTop - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), titleCenterTop - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), titleCenterTop + DisplayUtil.dpFloat(1.0f));
                        iconPath.close();
                        canvas.drawPath(iconPath, textPaint);
                        break;
                    case ASC:
                        canvas.drawText(getTitle(), titleCenterRight - DisplayUtil.dpFloat(9.0f), titleCenterTop, textPaint);
                        canvas.drawRect((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterTop - DisplayUtil.dpFloat(7.0f)), (titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterTop + DisplayUtil.dpFloat(1.0f)), textPaint);
                        Path iconPath2 = new Path();
                        iconPath2.moveTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), titleCenterTop - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), titleCenterTop - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), titleCenterTop - DisplayUtil.dpFloat(12.0f));
                        iconPath2.close();
                        canvas.drawPath(iconPath2, textPaint);
                        break;
                }
                break;
            case RIGHT_BOTTOM:
                //绘制箭头或线
                switch (this.sortOrder) {
                    case NONE:
                        canvas.drawText(getTitle(), titleCenterRight, titleCenterBottom, textPaint);
                        break;
                    case DESC:
                        canvas.drawText(getTitle(), titleCenterRight - DisplayUtil.dpFloat(9.0f), titleCenterBottom, textPaint);
                        canvas.drawRect((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterBottom - DisplayUtil.dpFloat(12.0f)), (titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterBottom - DisplayUtil.dpFloat(4.0f)), textPaint);
                        Path iconPath = new Path();
                        iconPath.moveTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), titleCenterBottom - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), titleCenterBottom - DisplayUtil.dpFloat(4.0f));
                        iconPath.lineTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), titleCenterBottom + DisplayUtil.dpFloat(1.0f));
                        iconPath.close();
                        canvas.drawPath(iconPath, textPaint);
                        break;
                    case ASC:
                        canvas.drawText(getTitle(), titleCenterRight - DisplayUtil.dpFloat(9.0f), titleCenterBottom, textPaint);
                        canvas.drawRect((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(3.0f)), (titleCenterBottom - DisplayUtil.dpFloat(7.0f)), (titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(6.0f)), (titleCenterBottom + DisplayUtil.dpFloat(1.0f)), textPaint);
                        Path iconPath2 = new Path();
                        iconPath2.moveTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(1.0f)), titleCenterBottom - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(8.0f)), titleCenterBottom - DisplayUtil.dpFloat(7.0f));
                        iconPath2.lineTo((titleCenterRight - DisplayUtil.dpFloat(9.0f) + textPaint.measureText(getTitle()) + DisplayUtil.dpFloat(4.5f)), titleCenterBottom - DisplayUtil.dpFloat(12.0f));
                        iconPath2.close();
                        canvas.drawPath(iconPath2, textPaint);
                        break;
                }
                break;
        }

    }
}
