package com.jaltatia.clientservices.call;

/**
 * How an incoming call is alerted.
 */
public enum AlertType {
    UNSPECIFIED
}
