/*
 * Copies rows from a TableAdapter into a list and lays them out on a scrolling canvas.
 * setTableAdapter must come first. setup takes the header from the adapter and calls redraw, and
 * each redraw rebinds the list and repaints. The header's cell widths set every column's width.
 * Measuring, drawing and hit testing all rely on the same columnWidth and rowHeight sums, so a tap
 * lands on the cell that was drawn there.
 */
package com.elveza.crmapp.views.tableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格
 * Draws the header row its TableAdapter creates and one row per data item the adapter binds,
 * column by column at the widths of the header cells (dp). Dragging scrolls it; a tap on a header
 * cell toggles that column's sort order and runs the cell's listener, a tap on a data cell runs
 * the cell's listener and the TableListener's onItemClick(column, row).
 */
public class TableView extends View {
    /**
     * Default row height for rows that give no height of their own. It is converted to pixels in
     * rowHeight.
     */
    private static final int ROW_HEIGHT_DP = 44;

    private TableAdapter<?> adapter;
    private TableListener listener;
    private TableRow header;
    private final List<TableRow> rows = new ArrayList<>();
    private final Paint divider = new Paint();
    /**
     * Distance in pixels a finger must move before the gesture counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Set once a gesture passes the slop. ACTION_UP then skips the click, so a drag never also
     * selects a cell.
     */
    private boolean dragged;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        divider.setColor(0xFFE5E5E5);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTableAdapter(TableAdapter<?> adapter) {
        this.adapter = adapter;
        // The adapter learns its view here, which lets it reach this view later.
        adapter.attach(this);
    }

    public void setTableListener(TableListener listener) {
        this.listener = listener;
    }

    /** Creates the header and binds the rows. */
    public void setup() {
        if (adapter == null) {
            return;
        }
        // Only setup creates the header, so redraw before setup binds rows but onDraw and clickAt
        // still do nothing.
        header = adapter.createRow();
        redraw();
    }

    /** Binds the adapter's current rows again and draws them. */
    public void redraw() {
        if (adapter == null) {
            return;
        }
        // Binds the items from getIndex to the end, capped by getLimit when that is positive.
        // Example: size 30, index 10, limit 15 gives min(20, 15) = 15 rows.
        int count = Math.max(0, adapter.getSize() - adapter.getIndex());
        if (adapter.getLimit() > 0) {
            count = Math.min(count, adapter.getLimit());
        }
        for (int i = 0; i < count; i++) {
            // Passes the row already in this slot back to the adapter, so getRow can reuse it
            // rather than build a new one.
            TableRow previous = i < rows.size() ? rows.get(i) : null;
            TableRow row = adapter.getRow(adapter.getIndex() + i, previous);
            if (i < rows.size()) {
                rows.set(i, row);
            } else {
                rows.add(row);
            }
        }
        // Drops leftover rows when the data shrank since the last bind.
        while (rows.size() > count) {
            rows.remove(rows.size() - 1);
        }
        if (listener != null) {
            listener.onBind(this);
        }
        // The table's size depends on the row count, so layout must run again, not just a repaint.
        requestLayout();
        invalidate();
    }

    private int columnCount() {
        return header == null ? 0 : header.getCells().size();
    }

    private int columnWidth(int column) {
        // Header cell widths are in dp. Example: 80 dp at density 2.75 gives 220 + 0.5, truncated
        // to 220 px.
        int width = header != null && column < header.getCells().size() ? header.getCells().get(column).width : 0;
        float density = getResources().getDisplayMetrics().density;
        if (width > 0) {
            return (int) (width * density + 0.5f);
        }
        // A column with no width gets an equal share of the screen width. Example: 1080 px over 3
        // columns gives 360 px each.
        int columns = Math.max(1, columnCount());
        return Math.max(1, getResources().getDisplayMetrics().widthPixels / columns);
    }

    private int rowHeight(TableRow row) {
        // A row's own height is used as pixels, unlike header cell widths, which are in dp.
        return row != null && row.height > 0 ? row.height
                : (int) (ROW_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int tableWidth() {
        int width = 0;
        for (int i = 0; i < columnCount(); i++) {
            width += columnWidth(i);
        }
        return width;
    }

    private int tableHeight() {
        int height = header == null ? 0 : rowHeight(header);
        for (TableRow row : rows) {
            height += rowHeight(row);
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the full table size. resolveSize lets the parent cap it, and the rest is
        // reached by scrolling.
        setMeasuredDimension(resolveSize(tableWidth(), widthMeasureSpec), resolveSize(tableHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (header == null) {
            return;
        }
        // Data rows start below the header in table coordinates, which is why clickAt adds the
        // header height before looking for a row.
        int top = rowHeight(header);
        for (TableRow row : rows) {
            drawRow(canvas, row, top);
            top += rowHeight(row);
        }
        // the header stays on top while the rows scroll under it
        drawRow(canvas, header, getScrollY());
    }

    private void drawRow(Canvas canvas, TableRow row, int top) {
        int height = rowHeight(row);
        int left = 0;
        if (row.background != null) {
            // The background spans the whole table width, not just the visible part.
            row.background.setBounds(0, top, tableWidth(), top + height);
            row.background.draw(canvas);
        }
        List<CellStyle> cells = row.getCells();
        for (int i = 0; i < cells.size(); i++) {
            int width = columnWidth(i);
            Rect rect = new Rect(left, top, left + width, top + height);
            canvas.save();
            // Clipping keeps text from one cell from spilling into the next column.
            canvas.clipRect(rect);
            cells.get(i).draw(canvas, rect);
            canvas.restore();
            left += width;
        }
        // The divider is drawn on the row's last pixel line, inside its height, and stops at the
        // last column's right edge.
        canvas.drawLine(0, top + height - 1, left, top + height - 1, divider);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The test is against the down point, not the last point. Once the finger leaves
                // the slop circle the gesture stays a drag.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    int maxX = Math.max(0, tableWidth() - getWidth());
                    int maxY = Math.max(0, tableHeight() - getHeight());
                    // Moves the content opposite to the finger and clamps it to 0..maxX. Example:
                    // scrollX 100, finger from 500 to 460 gives 140.
                    int x = (int) Math.max(0, Math.min(maxX, getScrollX() + lastX - event.getX()));
                    int y = (int) Math.max(0, Math.min(maxY, getScrollY() + lastY - event.getY()));
                    scrollTo(x, y);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // x is shifted into table coordinates because columns scroll sideways. y stays
                    // in view coordinates so the pinned header can be tested directly.
                    clickAt((int) event.getX() + getScrollX(), (int) event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** A tap at x (table coordinates) and y (view coordinates). */
    private void clickAt(int x, int y) {
        if (header == null) {
            return;
        }
        int column = -1;
        // Finds the first column whose right edge lies past x. Example: widths 100, 150, 200 and x
        // = 120 give column 1. An x past the last edge leaves -1 and the tap is ignored.
        for (int i = 0, left = 0; i < columnCount(); i++) {
            left += columnWidth(i);
            if (x < left) {
                column = i;
                break;
            }
        }
        if (column < 0) {
            return;
        }
        // The header is pinned at the top of the view, so it is hit-tested without the vertical
        // scroll.
        if (y < rowHeight(header)) {
            List<CellStyle> cells = header.getCells();
            CellStyle cell = cells.get(column);
            if (cell.isEnabled()) {
                for (CellStyle other : cells) {
                    // Only one sortable column keeps a sort order: every other SortableHeaderCell
                    // is reset before this cell toggles.
                    if (other != cell && other instanceof SortableHeaderCell) {
                        ((SortableHeaderCell) other).resetSortOrder();
                    }
                }
                cell.toggleSortOrder();
            }
            // A header cell receives row 0.
            cell.dispatchClick(column, 0);
            invalidate();
            return;
        }
        // Below the header, the tap is moved into table coordinates to match the row tops used in
        // onDraw.
        int tableY = y + getScrollY();
        int top = rowHeight(header);
        for (int i = 0; i < rows.size(); i++) {
            int bottom = top + rowHeight(rows.get(i));
            if (tableY >= top && tableY < bottom) {
                List<CellStyle> cells = rows.get(i).getCells();
                if (column < cells.size()) {
                    // A row with fewer cells than the header gets no cell click, but the
                    // TableListener still hears the tap. The row number given is the adapter
                    // position, that is getIndex plus the slot.
                    cells.get(column).dispatchClick(column, adapter.getIndex() + i);
                }
                if (listener != null) {
                    listener.onItemClick(this, column, adapter.getIndex() + i);
                }
                invalidate();
                return;
            }
            top = bottom;
        }
    }
}
