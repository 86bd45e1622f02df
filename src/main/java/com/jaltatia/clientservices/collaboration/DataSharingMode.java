package com.jaltatia.clientservices.collaboration;

/**
 * Data sharing mode of a collaboration.
 */
public enum DataSharingMode {
}
