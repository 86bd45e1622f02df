package com.jaltatia.clientservices.call;

/**
 * Why the conference service is unavailable.
 */
public enum ConferenceConnectionError {
}
