package com.jaltatia.clientservices.util;

import com.jaltatia.clientservices.common.DataSet;
import com.jaltatia.clientservices.common.Identified;

/**
 * IdentifiedDataSetAdapter provides an internal implementation of {@link android.widget.BaseAdapter}
 * with the DataSet of {@link Identified} object as a data holder.
 *
 * @param <T> Identified DataSet-object specifier
 */
public abstract class IdentifiedDataSetAdapter<T extends Identified> extends DataSetAdapter<T> {

    protected IdentifiedDataSetAdapter(final DataSet<T> dataSet) {
        super(dataSet);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(final int position) {
        return getItem(position).getLongID();
    }

}
