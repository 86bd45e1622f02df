/*
 * Stand-in for org.webrtc.VideoCapturer of the patched WebRTC build the voice chat was made with
 * (no registry serves that build). A plain stand-in: no video is captured.
 */
package org.webrtc;

public interface VideoCapturer {
}
