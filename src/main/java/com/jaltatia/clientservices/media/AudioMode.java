package com.jaltatia.clientservices.media;

import android.media.AudioManager;

/**
 * The audio modes of {@link AudioManager}.
 */
public enum AudioMode {
    NORMAL(AudioManager.MODE_NORMAL),
    RINGTONE(AudioManager.MODE_RINGTONE),
    IN_CALL(AudioManager.MODE_IN_CALL),
    IN_COMMUNICATION(AudioManager.MODE_IN_COMMUNICATION);

    private final int mValue;

    AudioMode(int value) {
        mValue = value;
    }

    public int intValue() {
        return mValue;
    }

    /** The mode with the given {@link AudioManager} value; NORMAL for a value that is none of them. */
    public static AudioMode fromInt(int value) {
        for (AudioMode mode : values()) {
            if (mode.mValue == value) {
                return mode;
            }
        }
        return NORMAL;
    }
}
