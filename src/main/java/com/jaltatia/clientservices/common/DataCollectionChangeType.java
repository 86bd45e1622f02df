package com.jaltatia.clientservices.common;

/**
 * Kind of change of a data collection.
 */
public enum DataCollectionChangeType {
    COLLECTION_CLEARED,
    ITEMS_ADDED,
    ITEMS_DELETED,
    ITEMS_UPDATED
}
