package com.jaltatia.clientservices.common;

/**
 * Kind of change of a data set.
 */
public enum DataSetChangeType {
    ITEMS_ADDED,
    ITEMS_DELETED,
    ITEMS_UPDATED
}
