/*
 * Fixed set of text styles created once per instance. All use size 15 except the footer at 9 and
 * the bold style at 16.
 */
package com.elveza.crmapp.views.tableview;

/**
 * Table的一些通用样式
 */

public class TableStyle {
    // 深色字体
    private TextStyle titleStyle;

    private TextStyle highlightStyle;

    // 蓝色字体
    private TextStyle subtitleStyle;

    private TextStyle rowStyle;

    private TextStyle tagStyle;

    private TextStyle footerStyle;

    // bold 字体
    private TextStyle boldStyle;

    public TableStyle() {
        initStyles();
    }


    /**
     * Called from the constructor, so every getter returns a non-null style.
     */
    private void initStyles() {
        titleStyle = new TextStyle(15, 0xff282828, 0);
        highlightStyle = new TextStyle(15, 0xff454545, 0xDDDDDD, false);
        subtitleStyle = new TextStyle(15, 0xff427bed, 0);
        rowStyle = new TextStyle(15, 0xff282828, 0);
        tagStyle = new TextStyle(15, 0xff282828, 0);
        footerStyle = new TextStyle(9, 0xffffffff, 0);
        boldStyle = new TextStyle(16, 0xff222222, 0, true);
    }

    public TextStyle getTitleStyle() {
        return titleStyle;
    }

    public TextStyle getHighlightStyle() {
        return highlightStyle;
    }

    public TextStyle getSubtitleStyle() {
        return subtitleStyle;
    }
}
