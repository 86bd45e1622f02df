package com.jaltatia.clientservices.base;

/**
 * Type of the active network.
 */
public enum NetworkType {
    NONE,
    WIFI,
    MOBILE,
    OTHER
}
