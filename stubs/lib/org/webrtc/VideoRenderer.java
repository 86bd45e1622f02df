/*
 * Stand-in for org.webrtc.VideoRenderer of the patched WebRTC build the voice chat was made with
 * (no registry serves that build). Only the members the code uses; the stand-in engine decodes no
 * video, so no frame is ever delivered.
 */
package org.webrtc;

public class VideoRenderer {

    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    public static class I420Frame {
        public final int width;
        public final int height;
        public final boolean yuvFrame;
        public final float[] samplingMatrix;
        public final int textureId;
        public final int rotationDegree;

        public I420Frame(int width, int height, int rotationDegree, int textureId, float[] samplingMatrix) {
            this.width = width;
            this.height = height;
            this.yuvFrame = false;
            this.textureId = textureId;
            this.samplingMatrix = samplingMatrix;
            this.rotationDegree = rotationDegree;
        }

        public int rotatedWidth() {
            return (rotationDegree % 180 == 0) ? width : height;
        }

        public int rotatedHeight() {
            return (rotationDegree % 180 == 0) ? height : width;
        }
    }

    /** Hands a frame back to the engine once a renderer is done with it. */
    public static void renderFrameDone(I420Frame frame) {
    }
}
