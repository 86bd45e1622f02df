/*
 * Stand-in for org.webrtc.EglBase of the patched WebRTC build the voice chat was made with
 * (no registry serves that build). A plain stand-in: no EGL display, context or surface is made;
 * voice calls draw nothing.
 */
package org.webrtc;

public class EglBase {
    /** The shared context handed to renderers. */
    public static class Context {
    }

    public static final int[] CONFIG_PIXEL_BUFFER = {};

    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void createPbufferSurface(int width, int height) {
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
