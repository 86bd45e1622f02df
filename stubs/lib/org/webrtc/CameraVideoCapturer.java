/*
 * Stand-in for org.webrtc.CameraVideoCapturer of the patched WebRTC build the voice chat was made
 * with (no registry serves that build). A plain stand-in: no camera is opened.
 */
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
    }
}
