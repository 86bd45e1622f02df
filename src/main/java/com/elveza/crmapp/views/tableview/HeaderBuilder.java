/*
 * Fluent builder for a header TableRow holding one SortableHeaderCell per title passed to of.
 * Setters store per-column values in maps keyed by column index, or store row-wide defaults;
 * setters that take an index ignore out-of-range indexes without error. build walks the titles in
 * order. For each property it takes the column value if there is one, else the default, else
 * leaves the cell's own initial value. Cells are appended to the single TableRow created with the
 * builder, so a second build call adds a second set of cells to the same row.
 */
package com.elveza.crmapp.views.tableview;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import com.elveza.crmapp.views.tableview.CellStyle.Alignment;

import java.util.HashMap;
import java.util.Map;

/**
 * 顶部列标题构建器
 */

public class HeaderBuilder {

    private Map<Integer, TextStyle> cellStyles;

    private TextStyle defaultStyle;

    private Map<Integer, TextStyle> cellStyleMap;

    private TextStyle rowStyle;

    private Map<Integer, Integer> widths;

    private int defaultWidth;

    /**
     * Text padding that build applies only to cells whose final alignment is one of the LEFT
     * variants.
     */
    private int leftOffset;

    private Map<Integer, Boolean> enabledFlags;

    private Map<Integer, Boolean> selectedFlags;

    private Map<Integer, SortableHeaderCell.SortOrder> cellFormats;

    private Map<Integer, CellStyle.CellClickListener> clickListeners;

    private Map<Integer, CellStyle.CellLongClickListener> longClickListeners;

    private Map<Integer, Alignment> alignments;

    private TableRow rows;

    private String[] titles;

    private Drawable firstRowBackground;
    private Drawable firstRowIcon;

    private Alignment defaultAlignment;

    private CellStyle.CellClickListener defaultClickListener;

    private CellStyle.CellLongClickListener defaultLongClickListener;

    /**
     * Both start true, so build overrides a cell's flag only when a column entry exists or the
     * default is false.
     */
    private boolean defaultEnabled = true;
    private boolean defaultSelected = true;

    private HeaderBuilder(String... titles) {
        rows = new TableRow();
        this.titles = titles;
    }

    public static HeaderBuilder of(String... titles) {
        return new HeaderBuilder(titles);
    }

    /**
     * At most one column holds a sort order, because an existing map is cleared before the new
     * entry is added. For example, setCellFormat(2, o) after setCellFormat(0, o) leaves only
     * column 2 with an order.
     */
    @SuppressLint("UseSparseArrays")
    public HeaderBuilder setCellFormat(int cellIndex, SortableHeaderCell.SortOrder sortableType) {
        if (cellIndex < 0 || cellIndex >= titles.length) {
            return this;
        }
        if (cellFormats == null) {
            cellFormats = new HashMap<>();
            cellFormats.put(cellIndex, sortableType);
        } else {
            cellFormats.clear();
            cellFormats.put(cellIndex, sortableType);
        }
        return this;
    }


    public HeaderBuilder setDefaultStyle(TextStyle style) {
        defaultStyle = style;
        return this;
    }

    /**
     * set cell selected.
     */
    @SuppressLint("UseSparseArrays")
    public HeaderBuilder setSelected(int cellIndex, boolean selected) {
        // The index must lie in [0, titles.length), otherwise the call does nothing. A later call
        // for the same index overwrites the earlier one.
        if (cellIndex < 0 || cellIndex >= titles.length) {
            return this;
        }

        if (selectedFlags == null) {
            selectedFlags = new HashMap<>();
        }
        selectedFlags.put(cellIndex, selected);

        return this;
    }


    @SuppressLint("UseSparseArrays")
    public HeaderBuilder setEnabled(int cellIndex, boolean enabled) {
        if (cellIndex < 0 || cellIndex >= titles.length) {
            return this;
        }

        if (enabledFlags == null) {
            enabledFlags = new HashMap<>();
        }
        enabledFlags.put(cellIndex, enabled);

        return this;
    }

    public HeaderBuilder setRowStyle(TextStyle style) {
        rowStyle = style;
        return this;
    }

    public HeaderBuilder setDefaultWidth(int width) {
        defaultWidth = width;
        return this;
    }

    @SuppressLint("UseSparseArrays")
    public HeaderBuilder setWidth(int cellIndex, int width) {
        // Drops non-positive widths as well as out-of-range indexes.
        if (cellIndex < 0 || cellIndex >= titles.length || width <= 0) {
            return this;
        }

        if (widths == null) {
            widths = new HashMap<>();
        }
        widths.put(cellIndex, width);

        return this;
    }

    public HeaderBuilder setDefaultAlignment(Alignment alignment) {
        defaultAlignment = alignment;
        return this;
    }

    public HeaderBuilder setLeftOffset (int offset) {
        leftOffset = offset;
        return this;
    }

    public HeaderBuilder setDefaultClickListener(CellStyle.CellClickListener clickListener) {
        defaultClickListener = clickListener;
        return this;
    }

    /**
     * 用给定的标题列表和样式创建表头.
     *
     * @return TableRow 表头
     */
    public TableRow build() {
        SortableHeaderCell cell;
        // Each title yields exactly one cell, in title order, so cell i always corresponds to
        // titles[i].
        for (int i = 0; i < titles.length; i++) {
            cell = new SortableHeaderCell();
            cell.setTitle(titles[i]);

            if (cellFormats != null && cellFormats.get(i) != null) {
                cell.setSortOrder(cellFormats.get(i));
            }

            // A column-specific style wins over the default. With neither, the cell keeps
            // CellStyle's DEFAULT text style.
            if (cellStyles != null && cellStyles.get(i) != null) {
                cell.setTextStyle(cellStyles.get(i));
            } else if (defaultStyle != null) {
                cell.setTextStyle(defaultStyle);
            }

            // Disabling happens before listeners are attached below. CellStyle ignores
            // setClickListener on a disabled cell, so a disabled column gets no click handling
            // even when a default listener is set.
            if (enabledFlags != null && enabledFlags.get(i) != null) {
                cell.setEnabled(enabledFlags.get(i));
            } else if (!defaultEnabled) {
                cell.setEnabled(false);
            }

            if (selectedFlags != null && selectedFlags.get(i)  != null) {
                cell.setSortable(selectedFlags.get(i));
            } else if (!defaultSelected) {
                cell.setSortable(false);
            }

            if (cellStyleMap != null && cellStyleMap.get(i) != null) {
                cell.setStyle(cellStyleMap.get(i));
            } else if (rowStyle != null) {
                cell.setStyle(rowStyle);
            }

            if (widths != null && widths.get(i) != null) {
                cell.width = widths.get(i);
            } else if (defaultWidth > 0) {
                cell.width = defaultWidth;
            }


            if (alignments != null && alignments.get(i) != null) {
                cell.setAlignment(alignments.get(i));
            } else if (defaultAlignment != null) {
                cell.setAlignment(defaultAlignment);
            }

            // Runs after alignment is resolved, so it sees the final value. For example, with
            // setDefaultAlignment(LEFT) and setLeftOffset(20), cells that end up LEFT get padding
            // 20, while RIGHT cells get none.
            if (cell.getAlignment() == Alignment.LEFT || cell.getAlignment() == Alignment.LEFT_TOP || cell.getAlignment() == Alignment.LEFT_BOTTOM) {
                cell.setTextPadding(leftOffset);
            }

            if (clickListeners != null && clickListeners.get(i) != null) {
                cell.setClickListener(clickListeners.get(i));
            } else if (defaultClickListener != null) {
                cell.setClickListener(defaultClickListener);
            }
            if (longClickListeners != null && longClickListeners.get(i) != null) {
                cell.setLongClickListener(longClickListeners.get(i));
            } else if (defaultLongClickListener != null) {
                cell.setLongClickListener(defaultLongClickListener);
            }

            // Only column 0 receives the first-row background and icon.
            if (i == 0) {
                cell.setBackgroundDrawable(firstRowBackground);
                cell.setIconDrawable(firstRowIcon);
            }

            rows.addCell(cell);
        }

        // Returns the builder's own row instance, not a copy.
        return rows;
    }
}
