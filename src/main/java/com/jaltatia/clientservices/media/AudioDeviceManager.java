package com.jaltatia.clientservices.media;

import com.jaltatia.clientservices.client.Log;

import java.util.List;

/**
 * Routes call audio to the handset, the speaker, a wired or a Bluetooth headset. The platform
 * specific part is {@link AndroidDeviceManager}; changes of the device list and routing errors
 * are reported to the media engine.
 */
public abstract class AudioDeviceManager {

    private static final String TAG = "AudioDeviceManager.";

    // Storage used by the native side of this class
    private long mNativeStorage = 0;

    abstract boolean shutdown();

    abstract void setMode(AudioMode mode);

    abstract AudioMode getMode();

    abstract List<AudioDevice> getDevices();

    abstract AudioDevice getActiveDevice();

    abstract AudioDevice getUserRequestedDevice();

    abstract boolean setUserRequestedDevice(AudioDevice device);

    public abstract boolean yieldBluetooth();

    public abstract boolean setYieldBluetoothOnPhoneCall(boolean yield);

    public abstract boolean isYieldBluetoothOnPhoneCall();

    abstract void onCodecTypeChanged(boolean isWideBand);

    abstract void setRecordingStateOn(boolean recordingOn, int audioSource);

    abstract void setPlaybackStateOn(boolean playbackOn, int audioType);

    /**
     * Tells the media engine the devices now available; {@code disconnectUserRequested} asks it
     * to drop devices that only come back on a user request.
     */
    protected void onAudioDeviceListChanged(List<AudioDevice> devices, boolean disconnectUserRequested) {
        logD(": " + devices);
        nativeOnAudioDeviceListChanged(devices.toArray(new AudioDevice[0]), disconnectUserRequested);
    }

    protected void onAudioDeviceError(AudioDeviceError error) {
        logE(": " + error);
        nativeOnAudioDeviceError(error.ordinal());
    }

    // Log helpers: the message follows the name of the calling method.
    protected void logD(String message) {
        Log.d(TAG + callerName() + message);
    }

    protected void logI(String message) {
        Log.i(TAG + callerName() + message);
    }

    protected void logW(String message) {
        Log.w(TAG + callerName() + message);
    }

    protected void logE(String message) {
        Log.e(TAG + callerName() + message);
    }

    private static String callerName() {
        // [0] getStackTrace, [1] callerName, [2] logX, [3] the caller
        return Thread.currentThread().getStackTrace()[3].getMethodName() + "()";
    }

    private native void nativeOnAudioDeviceListChanged(AudioDevice[] devices, boolean disconnectUserRequested);

    private native void nativeOnAudioDeviceError(int error);
}
