package com.jaltatia.clientservices.common;

import java.util.List;

/**
 * A read-only list of engine objects that reports its changes to {@link DataSetChangeListener}s.
 */
public interface DataSet<T> extends List<T> {

    void addDataSetChangeListener(DataSetChangeListener<T> listener);

    void removeDataSetChangeListener(DataSetChangeListener<T> listener);
}
