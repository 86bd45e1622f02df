package com.jaltatia.clientservices.call;

/**
 * Preferred resolution of received video.
 */
public enum VideoResolutionPreference {
}
