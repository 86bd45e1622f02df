/*
 * Builds seven Style presets once, in the constructor, and hands them out through getters. Each
 * getter returns the same instance on every call rather than a new one.
 */
package com.elveza.crmapp.views.tableview;

/**
 * 表格模板类，内部包含了一些常用的样式模板
 */
public class TableViewStyle {

    private Style defaultStyle;
    private Style headerStyle;
    private Style headerSelectedStyle;
    private Style row1Style;
    private Style row2Style;
    private Style flagStyle;
    private Style boldStyle;

    /**
     * All presets are built before construction ends, so no getter returns null.
     */
    public TableViewStyle() {
        initStyles();
    }

    /**
     * 初始化模板样式
     */
    private void initStyles() {
        // headerStyle and headerSelectedStyle get identical arguments, so they start out alike but
        // are separate objects.
        defaultStyle = new Style(15, 0xFF282828, 0);
        headerStyle = new Style(16, 0xFF454545, 0xDDDDDD, true);
        headerSelectedStyle = new Style(16, 0xFF454545, 0xDDDDDD, true);
        row1Style = new Style(15, 0xFF282828, 0);
        row2Style = new Style(15, 0xFF282828, 0);
        flagStyle = new Style(9, 0xFFFFFFFF, 0);
        boldStyle = new Style(16, 0xFF222222, 0, true);
    }

    public Style getDefaultStyle() {
        return defaultStyle;
    }

    public Style getHeaderStyle() {
        return headerStyle;
    }

    public Style getHeaderSelectedStyle() {
        return headerSelectedStyle;
    }

    public Style getRow1Style() {
        return row1Style;
    }

    public Style getRow2Style() {
        return row2Style;
    }

    public Style getFlagStyle() {
        return flagStyle;
    }

    public Style getBoldStyle() {
        return boldStyle;
    }

}
