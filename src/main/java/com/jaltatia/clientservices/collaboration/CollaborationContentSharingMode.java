package com.jaltatia.clientservices.collaboration;

/**
 * Content sharing mode of a collaboration.
 */
public enum CollaborationContentSharingMode {
}
