package com.jaltatia.clientservices.util;

import android.widget.BaseAdapter;

import com.jaltatia.clientservices.common.DataSet;
import com.jaltatia.clientservices.common.DataSetChangeListener;
import com.jaltatia.clientservices.common.DataSetChangeType;

import java.util.List;

/**
 * DataSetAdapter provides an internal implementation of {@link BaseAdapter}
 * with the DataSet as a data holder.
 *
 * @param <T> DataSet-object specifier
 */
public abstract class DataSetAdapter<T> extends BaseAdapter implements DataSetChangeListener<T> {

    /**
     * DataSet object reference.
     */
    protected final DataSet<T> dataSet;

    /**
     * Constructs adapter instance with linking with given dataSet.
     * @param dataSet dataSet to be saved
     */
    protected DataSetAdapter(final DataSet<T> dataSet) {
        this.dataSet = dataSet;
        dataSet.addDataSetChangeListener(this);
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public T getItem(final int index) {
        return dataSet.get(index);
    }

    @Override
    public long getItemId(final int index) {
        return 0;
    }

    @Override
    public void onDataSetChanged(final DataSet<T> dataSet, final DataSetChangeType changeType, final List<Integer> list) {
        assert this.dataSet == dataSet;
        notifyDataSetChanged();
    }

    @Override
    public void onDataSetInvalidated(final DataSet<T> dataSet) {
        assert this.dataSet == dataSet;
        notifyDataSetInvalidated();
    }

}
