package com.jaltatia.clientservices.media;

/**
 * Errors of the audio device manager.
 */
public enum AudioDeviceError {
    BLUETOOTH_SCO_FAILED
}
