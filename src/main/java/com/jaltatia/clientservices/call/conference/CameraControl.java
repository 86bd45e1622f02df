package com.jaltatia.clientservices.call.conference;

/**
 * Far-end camera control actions.
 */
public enum CameraControl {
}
