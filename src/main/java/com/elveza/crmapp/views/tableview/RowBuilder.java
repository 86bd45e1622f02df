/*
 * Fills a TableRow with cells. It reuses a passed row after clearing it, or creates a new row when
 * given null.
 */
package com.elveza.crmapp.views.tableview;

public class RowBuilder {
    /**
     * The row this RowBuilder fills, set when it is created by of.
     */
    private TableRow currentRow;

    private RowBuilder(TableRow row) {
        if (row == null) {
            currentRow = new TableRow();
        } else {
            row.clear();
            currentRow = row;
        }
    }

    public static RowBuilder of(TableRow row) {
        return new RowBuilder(row);
    }

    public RowBuilder addCell(CellStyle cell) {
        currentRow.addCell(cell);
        return this;
    }

    public TableRow getRow() {
        return currentRow;
    }

}
