package com.jaltatia.clientservices.common;

import java.util.List;

/**
 * Receives the changes of a {@link DataSet}.
 */
public interface DataSetChangeListener<T> {

    /**
     * @param indexes the positions of the added, deleted or updated items
     */
    void onDataSetChanged(DataSet<T> dataSet, DataSetChangeType changeType, List<Integer> indexes);

    void onDataSetInvalidated(DataSet<T> dataSet);
}
