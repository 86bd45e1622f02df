/*
 * Exercises AndroidDeviceManager against Robolectric's audio and Bluetooth shadows. One test picks
 * the speaker, then plugs in a wired headset by broadcast and checks the device list. The other
 * connects two Bluetooth headsets through the manager's connection-state handler, disconnects the
 * first and checks that the second is still listed. A recording AudioDeviceManagerListener shows
 * which callbacks the manager made.
 */
package com.jaltatia.clientservices.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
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
        // Choosing the speaker must turn speakerphone on in the AudioManager, make the speaker the
        // active device and notify the listener.
        assertTrue(manager.setUserRequestedDevice(speaker));
        assertTrue(audioManager.isSpeakerphoneOn());
        assertEquals(speaker, manager.getActiveDevice());
        assertTrue(listener.calls.contains("onActiveDeviceChanged"));
        // setSafeMute is the last callback the manager makes after the switch.
        assertEquals("setSafeMute", listener.calls.get(listener.calls.size() - 1));

        // The shadow's wired-headset flag is set before the plug broadcast, so the AudioManager
        // already reports a headset when the broadcast is handled. State 1 in the intent means
        // plugged in.
        audioManager.setWiredHeadsetOn(true);
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // The broadcast is delivered on the main looper, so the looper is idled before the device
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Once plugged in, the wired headset is first in the device list.
        assertEquals(AudioDevice.Type.WIRED_HEADSET, manager.getDevices().get(0).getType());
    }

    /** Two headsets paired: the one not in use disconnecting leaves the current one listed. */
    @Test
    public void anotherHeadsetDisconnectingKeepsTheCurrentOne() {
        Context context = RuntimeEnvironment.getApplication();
        // BLUETOOTH_CONNECT is granted so the manager's Bluetooth calls are permitted on platform
        // levels that require it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        AndroidDeviceManager manager = new AndroidDeviceManager(context, new Recorder().of(AudioDeviceManagerListener.class));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        manager.onBluetoothHeadsetConnectionStateChanged(headset(adapter.getRemoteDevice("00:11:22:33:44:01"), BluetoothProfile.STATE_CONNECTED));
        manager.onBluetoothHeadsetConnectionStateChanged(headset(adapter.getRemoteDevice("00:11:22:33:44:02"), BluetoothProfile.STATE_CONNECTED));
        // Disconnecting the first headset must not drop the second one, which is still connected.
        manager.onBluetoothHeadsetConnectionStateChanged(headset(adapter.getRemoteDevice("00:11:22:33:44:01"), BluetoothProfile.STATE_DISCONNECTED));
        // Index 2 of the device list holds the remaining headset. It is compared by type and
        // address, with a null name.
        assertEquals(new AudioDevice(AudioDevice.Type.BLUETOOTH_HEADSET, "00:11:22:33:44:02", null), manager.getDevices().get(2));
    }

    /**
     * Builds the intent the platform broadcasts for a headset connection change, carrying the
     * device and its new profile state.
     */
    private static Intent headset(BluetoothDevice device, int state) {
        return new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothProfile.EXTRA_STATE, state);
    }
}
