/*
 * Abstract row provider for a TableView. Subclasses create and bind TableRow objects by position.
 * The adapter keeps a private copy of a ListDataSource and asks the attached table to redraw.
 */
package com.elveza.crmapp.views.tableview;

import java.util.WeakHashMap;

/**
 * 表格适配器类
 * 为表提供 数据行 适配器接口
 */

public abstract class TableAdapter<T> extends AdapterBase {
    /**
     * Final, so setData replaces the contents through copyFrom rather than swapping the instance.
     */
    private final ListDataSource data;
    private TableView table;

    private final int refreshInterval = 100;
    private WeakHashMap<Object, String> tags = new WeakHashMap<Object, String>();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (table != null)
                table.redraw();
        }
    };

    protected TableAdapter() {
        data = new ListDataSource<T>();
    }

    /**
     * Copies index, limit and item list, so later edits to source do not reach this adapter.
     */
    public void setData(ListDataSource source) {
        data.copyFrom(source);

    }

    final void attach(TableView table) {
        this.table = table;
    }

    /**
     * 创建数据行
     */
    public abstract TableRow createRow();

    /**
     * 获取某个普通的行 position 表示是第几行
     */
    public abstract TableRow bindRow(int position, TableRow row);

    final TableRow getRow(int position, TableRow row) {
        return bindRow(position, row);
    }

    /**
     * Redraws now and schedules one more redraw after 2000ms. Removing the pending runnable first
     * means rapid calls leave only one delayed redraw. Does nothing before attach.
     */
    public void refresh() {
        if (table != null) {
            table.redraw();
            table.removeCallbacks(refreshRunnable);
            table.postDelayed(refreshRunnable, 2000);
        }
    }

    public int getIndex()
    {
        return data.getIndex();
    }

    public int getLimit()
    {
        return data.getLimit();
    }

    public int getSize()
    {
        return data.getSize();
    }
}
