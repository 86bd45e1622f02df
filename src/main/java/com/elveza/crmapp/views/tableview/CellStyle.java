/*
 * Abstract table cell that keeps a cell's drawables, text style, alignment, selection and enabled
 * state, and leaves painting to subclasses through draw. Touches go through dispatchClick and
 * dispatchLongClick. Each calls the cell's own hook, then the listener, and marks the cell
 * selected only when a listener ran. Listeners are attached only while the cell is enabled, so a
 * cell disabled before setClickListener never gets one.
 */
package com.elveza.crmapp.views.tableview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 *
 * 表格单元格样式类的基类
 */

public abstract class CellStyle {
    // 单元格背景图片
    Drawable backgroundDrawable;

    // 单元格 icon 图标
    Drawable iconDrawable;

    // 标题两侧的图标
    Drawable leftIcon;
    Drawable rightIcon;

    // 列宽 (dp)，由表头单元格给出
    int width;

    // 该单元格文字样式
    private TextStyle textStyle = TextStyle.DEFAULT;

    // 对齐方式，默认右对齐
    private Alignment alignment = Alignment.RIGHT;

    // 单元格是否处于选中状态
    boolean selected;

    // 缩放比例
    float scale = 1f;

    // 是否有单元格点击事件监听器
    boolean hasClickListener;
    private CellClickListener clickListener;
    private CellLongClickListener longClickListener;

    // 单元格是否可点击
    private boolean enabled = true;

    void onClicked() {
    }

    private void onLongClicked() {
    }


    /**
     * Returns true only when the cell is enabled and has a click listener. A disabled cell returns
     * false before onClicked runs. An enabled cell without a listener still runs onClicked, but
     * returns false and stays unselected.
     */
    final boolean dispatchClick(int x, int y) {
        if (enabled) {
            onClicked();
        } else {
            return false;
        }

        if (null != clickListener) {
            clickListener.onCellClick(this, x, y);
        } else {
            return false;
        }
        setSelected(true);
        return true;
    }

    /**
     * Same flow as dispatchClick, using the long-click hook and listener.
     */
    final boolean dispatchLongClick(int x, int y) {
        if (enabled) {
            onLongClicked();
        } else {
            return false;
        }

        if (null != longClickListener) {
            longClickListener.onCellLongClick(this, x, y);
        } else {
            return false;
        }
        setSelected(true);
        return true;
    }

    /**
     * The dispatch methods only ever set selection to true, so callers clear it with
     * setSelected(false).
     */
    void setSelected(boolean selected) {
        this.selected = selected;
    }

    TextStyle getTextStyle() {
        return textStyle;
    }

    /**
     * Null is ignored and the previous style is kept, so getTextStyle never returns null.
     */
    public void setTextStyle(TextStyle style) {
        if (style == null) {
            return;
        }
        textStyle = style;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }

    Alignment getAlignment() {
        return alignment;
    }

    /**
     * Null is ignored, so the alignment always has a value, RIGHT unless changed.
     */
    void setAlignment(Alignment alignment){
        if (alignment == null) {
            return;
        }
        this.alignment = alignment;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    public void setIconDrawable(Drawable drawable) {
        iconDrawable = drawable;
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
    }

    /**
     * A header cell's next sort order, when the table is clicked on it.
     */
    protected void toggleSortOrder() {
    }


    /**
     * 设置单元格点击事件
     */
    public void setClickListener(CellClickListener clickListener) {
        // On a disabled cell the call is ignored and hasClickListener stays false.
        if (enabled) {
            hasClickListener = true;
            this.clickListener = clickListener;
        }
    }

    void setLongClickListener(CellLongClickListener longClickListener) {
        if (enabled) {
            this.longClickListener = longClickListener;
        }
    }


    public abstract void draw(Canvas c, Rect rect);

    public enum Alignment {
        /**
         * Alignment options
         */
        LEFT,
        LEFT_TOP,
        LEFT_BOTTOM,
        CENTER,
        CENTER_TOP,
        CENTER_BOTTOM,
        RIGHT,
        RIGHT_TOP,
        RIGHT_BOTTOM
    }

    public interface CellClickListener {
        void onCellClick(CellStyle cell, int x, int y);
    }

    interface CellLongClickListener {
        void onCellLongClick(CellStyle cell, int x, int y);
    }

}
