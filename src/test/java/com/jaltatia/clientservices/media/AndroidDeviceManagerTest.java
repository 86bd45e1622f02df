package com.jaltatia.clientservices.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.jaltatia.clientservices.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Audio routing: the user picks the speaker, then plugs a wired headset. */
@RunWith(RobolectricTestRunner.class)
public class AndroidDeviceManagerTest {

    @Test
    public void speakerOnRequestAndHeadsetInTheDeviceList() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Recorder listener = new Recorder();
        AndroidDeviceManager manager = new AndroidDeviceManager(context, listener.of(AudioDeviceManagerListener.class));

        AudioDevice speaker = new AudioDevice(AudioDevice.Type.SPEAKER, "", "Speaker");
        assertTrue(manager.setUserRequestedDevice(speaker));
        assertTrue(audioManager.isSpeakerphoneOn());
        assertEquals(speaker, manager.getActiveDevice());
        assertTrue(listener.calls.contains("onActiveDeviceChanged"));
        assertEquals("setSafeMute", listener.calls.get(listener.calls.size() - 1));

        audioManager.setWiredHeadsetOn(true);
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioDevice.Type.WIRED_HEADSET, manager.getDevices().get(0).getType());
    }
}
