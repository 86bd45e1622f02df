/*
 * Immutable text appearance for a cell: size in sp, as TableCell converts it with spToPx, text and
 * background colors, and a bold flag.
 */
package com.elveza.crmapp.views.tableview;

public class TextStyle {

    /**
     * Shared default with background 0, which TableCell.draw treats as no fill. CellStyle starts
     * every cell with this instance.
     */
    public final static TextStyle DEFAULT = new TextStyle(16, 0xffffffff, 0);

    private final int backgroundColor;

    private final int textColor;

    private final int textSize;

    private final boolean bold;

    /**
     * The three-argument form always sets bold to false.
     */
    public TextStyle(int textSize, int textColor, int backgroundColor) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.bold = false;
    }

    public TextStyle(int textSize, int textColor, int bgColor, boolean bold) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = bgColor;
        this.bold = bold;
    }

    int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isBold() {
        return bold;
    }
}
