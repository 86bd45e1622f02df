/*
 * Stand-in for org.webrtc.CameraEnumerator of the patched WebRTC build the voice chat was made
 * with (no registry serves that build). Only the members the code uses.
 */
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
