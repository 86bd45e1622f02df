package com.jaltatia.clientservices.call;

/**
 * The chat of a conference.
 */
public interface Chat {
}
