package com.jaltatia.clientservices.call;

/**
 * Whether incoming video is supported on a call.
 */
public enum IncomingVideoStatus {
    UNSUPPORTED
}
