/*
 * Stand-in for org.webrtc.Camera1Session of the patched WebRTC build the voice chat was made with
 * (no registry serves that build; the patch made it public and added getInstance and
 * InsertEncodedFrame). A plain stand-in: no camera session is ever open, so getInstance answers
 * null and no encoded frame is sent.
 */
package org.webrtc;

public class Camera1Session {
    private static Camera1Session instance = null;

    /** The open camera session, or null. */
    public static Camera1Session getInstance() {
        return instance;
    }

    /** Feeds an already encoded H.264 unit into the send path. */
    public void InsertEncodedFrame(byte[] data, int width, int height) {
    }
}
