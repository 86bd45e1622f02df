/*
 * Stand-in for org.webrtc.SurfaceViewRenderer of the patched WebRTC build the voice chat was made
 * with (no registry serves that build). A plain stand-in: it draws nothing.
 */
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        VideoRenderer.renderFrameDone(frame);
    }

    public void release() {
    }
}
