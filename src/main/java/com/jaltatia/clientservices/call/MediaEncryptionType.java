package com.jaltatia.clientservices.call;

/**
 * Media encryption types.
 */
public enum MediaEncryptionType {
}
