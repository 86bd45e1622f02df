/*
 * Stand-in for org.webrtc.VideoFileRenderer of the patched WebRTC build the voice chat was made
 * with (no registry serves that build). A plain stand-in: it writes no file.
 */
package org.webrtc;

public class VideoFileRenderer implements VideoRenderer.Callbacks {

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        VideoRenderer.renderFrameDone(frame);
    }

    public void release() {
    }
}
