/*
 * Ordered list of one table line's cells, plus package-visible background, width and height. Cells
 * keep insertion order, and clear empties the list in place.
 */
package com.elveza.crmapp.views.tableview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格行，内部包含多个单元格
 */

public class TableRow {

    // 该行背景图片
    Drawable background;

    int width;
    // 该行单元格具体高度
    int height = 0;

    // 单元格列表
    private List<CellStyle> cells;

    public TableRow() {
        cells = new ArrayList<>();
    }

    void addCell(CellStyle cellStyle) {
        cells.add(cellStyle);
    }

    List<CellStyle> getCells() {
        return cells;
    }

    void clear() {
        cells.clear();
    }

}
