package com.jaltatia.clientservices.media;

/**
 * Receives the changes of the active audio device.
 */
public interface AudioDeviceManagerListener {

    void onActiveDeviceChanged(AudioDevice device);

    /** Mutes the audio while the route changes (true) and unmutes it afterwards (false). */
    void setSafeMute(boolean mute);
}
