/*
 * Stand-in for org.appspot.apprtc.AppRTCAudioManager of the AppRTC client the voice chat was made
 * with (served by no registry). A plain stand-in for the audio routing: start puts the device's
 * audio in communication mode on the speakerphone when the speakerphone preference (its key and
 * default are the library's pref_speakerphone_* strings) says "true", else on the wired headset
 * when one is plugged in, else on the earpiece, and reports that device; stop restores the mode
 * and speakerphone state it found.
 */
package org.appspot.apprtc;

import android.content.Context;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import eastmoney.p2pchat.R;

import java.util.Collections;
import java.util.Set;

public class AppRTCAudioManager {

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private final String useSpeakerphone;
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn;
    private boolean running;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        useSpeakerphone = PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.pref_speakerphone_key),
                context.getString(R.string.pref_speakerphone_default));
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        if (running || audioManager == null) {
            return;
        }
        running = true;
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        AudioDevice device = "true".equals(useSpeakerphone) ? AudioDevice.SPEAKER_PHONE
                : audioManager.isWiredHeadsetOn() ? AudioDevice.WIRED_HEADSET : AudioDevice.EARPIECE;
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (audioManagerEvents != null) {
            audioManagerEvents.onAudioDeviceChanged(device, Collections.singleton(device));
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMode(savedAudioMode);
    }
}
