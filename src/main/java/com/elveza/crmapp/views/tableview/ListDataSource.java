/*
 * Holds a list of items with separate index and limit values. TableAdapter copies one of these
 * into its own instance through copyFrom.
 */
package com.elveza.crmapp.views.tableview;

import java.util.LinkedList;
import java.util.List;

/**
 * 用于List集合的表格数据源
 */

public final class ListDataSource<T> {

    private int index;
    private int limit;

    private LinkedList<T> items;

    ListDataSource() {
        items = new LinkedList<T>();
    }

    /**
     * Copies the given items into a new LinkedList, so later changes to the caller's list are not
     * seen here.
     */
    public ListDataSource(List<T> items) {
        this.items = new LinkedList<T>();
        this.items.addAll(items);
    }

    public void setIndex(int value) {
        index = value;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return items.size();
    }

    public void setLimit(int value) {
        limit = value;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Returns null past the end. A negative position still throws from LinkedList.get.
     */
    public T getItem(int position) {
        return position >= items.size() ? null: items.get(position);
    }

    /**
     * Synchronized on this target only. The LinkedList clone is shallow, so the items themselves
     * stay shared with the source.
     */
    synchronized void copyFrom(ListDataSource source) {
        index = source.index;
        limit = source.limit;
        items = (LinkedList)source.items.clone();
    }

    @Override
    public synchronized Object clone() {
        ListDataSource<T> listDataSource = new ListDataSource<T>();
        listDataSource.index = this.index;
        listDataSource.limit = this.limit;
        listDataSource.items = (LinkedList<T>) this.items.clone();
        return listDataSource;
    }
}
