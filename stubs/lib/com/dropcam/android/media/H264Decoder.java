/*
 * Stand-in for com.dropcam.android.media.H264Decoder, the customised Dropcam JNI H.264 decoder the
 * video chat was made with (no registry serves it). A plain stand-in: no native decoder, so the
 * data written to it is dropped and no YUV buffer comes out. Only voice calls are reached.
 */
package com.dropcam.android.media;

public class H264Decoder {

    public interface IOutYuvBuffer {
        void sendYuvBuffer(byte[] data, int width, int height);
    }

    public static final int COLOR_FORMAT_BGR32 = 2;

    private static IOutYuvBuffer yuvOut = null;

    private final int colorFormat;

    public H264Decoder(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public static void setYuvOutObject(IOutYuvBuffer out) {
        yuvOut = out;
    }

    public void writeDeocdeData(byte[] data, int length, long pts) {
    }

    public void release() {
    }
}
