/*
 * Immutable value for one audio route: its kind, address and display name. Equality and hashing
 * use only kind and address, so a device can be looked up in lists and hash sets by those two;
 * toString adds the name for logging.
 */
package com.jaltatia.clientservices.media;

/**
 * An audio device calls can be routed to. Two devices are equal when type and address match.
 */
public class AudioDevice {

    /** Kinds of audio devices. */
    public enum Type {
        HANDSET,
        SPEAKER,
        WIRED_HEADSET,
        BLUETOOTH_HEADSET,
        WIRELESS_HANDSET
    }

    private final Type mType;
    private final String mAddress;
    private final String mName;

    public AudioDevice(Type type, String address, String name) {
        mType = type;
        mAddress = address;
        mName = name;
    }

    public Type getType() {
        return mType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioDevice)) {
            return false;
        }
        AudioDevice other = (AudioDevice) obj;
        // Both devices need a non-null address, because mAddress.equals throws
        // NullPointerException on a device built with a null address.
        return mType == other.mType && mAddress.equals(other.mAddress);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal devices always hash alike.
        return 31 * mType.hashCode() + mAddress.hashCode();
    }

    @Override
    public String toString() {
        return mType + " '" + mName + "' " + mAddress;
    }
}
