/*
 * Stand-in for org.webrtc.Camera1Enumerator of the patched WebRTC build the voice chat was made
 * with (no registry serves that build). A plain stand-in: the engine has no camera, so it lists
 * no device.
 */
package org.webrtc;

public class Camera1Enumerator implements CameraEnumerator {

    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[0];
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return false;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return null;
    }
}
