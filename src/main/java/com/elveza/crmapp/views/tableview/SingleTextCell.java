/*
 * Draws one string inside a table cell's frame using the cell's Style and Gravity. The
 * constructors all chain through the no-argument one, so the Paint exists before text, style,
 * gravity or ratio are set. At draw time it shrinks the font until the text fits, paints the focus
 * or background color, then places the text by gravity, with an optional drawable after
 * left-aligned text.
 */
package com.elveza.crmapp.views.tableview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.elveza.crmapp.util.DensityUtil;

/**
 * 单文本的表格单元格实现
 */
public class SingleTextCell extends Cell {
    String text;
    /**
     * Reused by every onDraw call; its text size, bold flag and color are reset at the start of
     * each draw, so no setting carries over from one cell draw to the next.
     */
    Paint paint;

    SingleTextCell() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public SingleTextCell(String text) {
        this();
        setText(text);
    }

    SingleTextCell(String text, Style style) {
        this(text);
        setStyle(style);
    }

    public SingleTextCell(String text, Style style, Gravity gravity) {
        this(text, style);
        setGravity(gravity);
    }

    SingleTextCell(String text, Style style, Gravity gravity, float maxCharCountRatio) {
        this(text, style, gravity);
        setMaxCharCountRatio(maxCharCountRatio);
    }

    @Override
    public void onDraw(Canvas canvas, Rect frame) {
        float paddingLeft = DensityUtil.dip2px(15.0F);
        float paddingRight = DensityUtil.dip2px(5.0F);
        Style st = getStyle();
        int size = st.getTextSizeSp();
        int foreColor = st.getTextColor();
        int backgroundColor = st.getBackgroundColor();
        paint.setTextSize(DensityUtil.sp2px(size));
        paint.setFakeBoldText(st.isBold());
        paint.setColor(foreColor);
        String text = getText();
        float textWidth = paint.measureText(text);
        int cellWidth = frame.right - frame.left;
        float visibleWidth = cellWidth - paddingLeft - paddingRight;
        // 文字超出可见宽度时逐步缩小字号
        while (visibleWidth < textWidth && size > 0) {
            size--;
            paint.setTextSize(DensityUtil.sp2px(size));
            textWidth = paint.measureText(text);
        }
        float ascent = paint.getFontMetrics().ascent;
        float descent = paint.getFontMetrics().descent;
        // drawColor fills the canvas's whole current clip, and focus takes priority over the
        // style. A background color of 0 paints nothing, leaving what is beneath.
        if (isCellFocused) {
            canvas.drawColor(0xAAF6F6F6);
        } else if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }

        int l = frame.left;
        // Ascent is negative, so this baseline puts glyph tops at frame.top, and y2 puts
        // descenders at frame.bottom; their integer midpoint centers the text vertically.
        int y = (int) (frame.top - ascent);
        int l2;
        // l2 is the start x that makes the text end at frame.right. For example, left 0, right 200
        // and width 100 give l2 = 100, so CENTER starts at 50 and spans 50 to 150.
        if (textWidth > cellWidth) {    // if text'width is longer than cell'width
            l2 = frame.left;
        } else {
            l2 = (int) (frame.right - textWidth);
        }
        int y2 = (int) (frame.bottom - descent);
        switch (getGravity()) {
            case LEFT:
                canvas.drawText(text, l + paddingLeft, (y + y2) / 2, paint);
                //根据条件是否需要绘制右边的图片
                if(mRightDrawable != null) {
                    // A 14 dp square placed 2 dp after the text's end and centered vertically in
                    // the frame; the +0.5 rounds each edge to the nearest pixel.
                    float lengh = DensityUtil.dip2px(14.0F);
                    int drawL = (int)(l + paddingLeft + paint.measureText(this.getText()) + DensityUtil.dip2px(2.0F));
                    int drawT = (int)((frame.bottom + frame.top - lengh) / 2 + 0.5);
                    int drawR = (int)(drawL + lengh + 0.5);
                    int drawB = (int)((frame.bottom + frame.top + lengh) / 2 + 0.5);
                    mRightDrawable.setBounds(drawL, drawT, drawR, drawB);
                    mRightDrawable.draw(canvas);
                }
                break;
            case LEFT_TOP:
                canvas.drawText(text, l + paddingLeft, y, paint);
                break;
            case LEFT_BOTTOM:
                canvas.drawText(text, l + paddingLeft, y2, paint);
                break;
            case CENTER:
                canvas.drawText(text, (l + l2) / 2, (y + y2) / 2, paint);
                break;
            case CENTER_TOP:
                canvas.drawText(text, (l + l2) / 2, y, paint);
                break;
            case CENTER_BOTTOM:
                canvas.drawText(text, (l + l2) / 2, y2, paint);
                break;
            case RIGHT:
                canvas.drawText(text, l2 - paddingRight, (y + y2) / 2, paint);
                break;
            case RIGHT_TOP:
                canvas.drawText(text, l2 - paddingRight, y, paint);
                break;
            case RIGHT_BOTTOM:
                canvas.drawText(text, l2 - paddingRight, y2, paint);
                break;
        }
    }

    String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }
}
