package com.jaltatia.clientservices.common;

import java.util.List;

/**
 * Receives the changes of a data collection together with the items concerned.
 */
public interface DataCollectionChangeListener<T> {

    void onCollectionChanged(Object sender, DataCollectionChangeType changeType, List<T> changedItems);
}
