package com.jaltatia.clientservices.calllog;

/**
 * Action recorded in a call log item.
 */
public enum CallLogActionType {
}
