/*
 * Text cell that paints itself into a given Rect. It applies the TextStyle to a reused Paint and
 * shrinks the font until the text fits the padded width. It then fills the background or the
 * selection highlight and places the text and optional icon according to the alignment.
 */
package com.elveza.crmapp.views.tableview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.elveza.crmapp.util.DisplayUtil;

/**
 * 单元格
 */

public class TableCell extends CellStyle {

    /**
     * Reused across draw calls, so each draw sets size, bold and color again before measuring.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    String text;


    TableCell() {

    }

    /**
     * The CellStyle setters ignore a null style or alignment, which leaves DEFAULT and RIGHT in
     * place.
     */
    public TableCell(String data, TextStyle textStyle, Alignment alignment) {
        setText(data);
        setTextStyle(textStyle);
        setAlignment(alignment);
    }


    @Override
    public void draw(Canvas c, Rect rect) {
        // Left padding of 15dp and right padding of 5dp bound the space the text must fit into.
        float paddingLeft = DisplayUtil.dpToPx(15);
        float paddingRight = DisplayUtil.dpToPx(5);

        int textSize;
        int textColor;
        int bgColor;

        TextStyle style = getTextStyle();
        textSize = style.getTextSize();
        textColor = style.getTextColor();
        bgColor = style.getBackgroundColor();


        paint.setTextSize(DisplayUtil.spToPx(textSize));
        paint.setFakeBoldText(style.isBold());
        paint.setColor(textColor);
        float textWidth = paint.measureText(getText());
        int cellWidth = rect.right - rect.left;
        float visibleContentWidth = cellWidth - paddingLeft - paddingRight;
        // 文字超出可见宽度时逐级缩小字号
        while (visibleContentWidth < textWidth && textSize > 0) {
            // Steps down 1sp at a time. For example, a 16sp label measuring 120px in a cell with
            // 80px of usable width shrinks until measureText is at most 80px, and stops at size 0
            // if it never fits.
            paint.setTextSize(DisplayUtil.spToPx(--textSize));
            textWidth = paint.measureText(getText());
        }

        // The selection highlight takes precedence over the style background. A background color
        // of 0 means no fill.
        if (selected) {
            // 选中高亮
            c.drawColor(0xAAF6F6F6);
        } else if (bgColor != 0) {
            // 设置背景颜色
            c.drawColor(bgColor);
        }

        int x0 = rect.left;
        int x1;
        // x1 is where right-aligned text starts. If the text is still wider than the whole cell,
        // it falls back to the left edge.
        if (textWidth > cellWidth) {
            x1 = rect.left;
        } else {
            x1 = (int) (rect.right - textWidth);
        }
        // y puts the ascent at the top edge and is the baseline for the TOP variants. y1 puts the
        // descent at the bottom edge and is the baseline for the BOTTOM variants. Their midpoint
        // centres the text vertically.
        int y = (int) (rect.top - paint.getFontMetrics().ascent);
        int y1 = (int) (rect.bottom - paint.getFontMetrics().descent);
        switch (getAlignment()) {
            case LEFT:
                c.drawText(getText(), x0 + paddingLeft, (y + y1) / 2, paint);
                if (iconDrawable != null) {
                    float size = DisplayUtil.dpToPx(14);
                    // The icon is 14dp square, placed 2dp right of the text and centred
                    // vertically. Adding 0.5 rounds when converting to int.
                    int _x0 = (int) (x0 + paddingLeft + paint.measureText(getText()) + DisplayUtil.dpToPx(2));
                    int _y0 = (int) ((rect.bottom + rect.top - size ) / 2f + 0.5);
                    int _x1 = (int) (_x0 + size + 0.5);
                    int _y1 = (int) ((rect.bottom + rect.top + size) / 2f + 0.5);
                    iconDrawable.setBounds(_x0, _y0, _x1, _y1);
                    iconDrawable.draw(c);
                }
                break;
            case LEFT_TOP:
                c.drawText(getText(), x0 + paddingLeft, y, paint);
                break;
            case LEFT_BOTTOM:
                c.drawText(getText(), x0 + paddingLeft, y1, paint);
                break;
            case CENTER:
                // (x0 + x1) / 2 equals (left + right - textWidth) / 2, the start that centres the
                // text under the paint's default left text alignment. For example, left 0, right
                // 200 and width 60 give a start of 70.
                c.drawText(getText(), (x1 + x0) / 2, (y + y1) / 2, paint);
                break;
            case CENTER_TOP:
                c.drawText(getText(), (x1 + x0) / 2, y, paint);
                break;
            case CENTER_BOTTOM:
                c.drawText(getText(), (x1 + x0) / 2, y1, paint);
                break;
            case RIGHT:
                // Right padding moves the text 5dp in from the cell's right edge.
                c.drawText(getText(), x1 - paddingRight, (y + y1) / 2, paint);
                break;
            case RIGHT_TOP:
                c.drawText(getText(), x1 - paddingRight, y, paint);
                break;
            case RIGHT_BOTTOM:
                c.drawText(getText(), x1 - paddingRight, y1, paint);
                break;
            default:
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
