package com.jaltatia.clientservices.call;

/**
 * Progress of a call transfer.
 */
public enum TransferProgressCode {
}
