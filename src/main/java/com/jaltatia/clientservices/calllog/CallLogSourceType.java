package com.jaltatia.clientservices.calllog;

/**
 * Where a call log item came from.
 */
public enum CallLogSourceType {
}
