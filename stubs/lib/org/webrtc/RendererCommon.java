/*
 * Stand-in for org.webrtc.RendererCommon of the patched WebRTC build the voice chat was made with
 * (no registry serves that build): the 4x4 texture matrix helpers the texture renderer uses.
 */
package org.webrtc;

import android.opengl.Matrix;

public class RendererCommon {

    /** The texture matrix rotated by the given degrees around the texture's centre. */
    public static float[] rotateTextureMatrix(float[] textureMatrix, float rotationDegree) {
        final float[] rotation = new float[16];
        Matrix.setIdentityM(rotation, 0);
        Matrix.translateM(rotation, 0, 0.5f, 0.5f, 0);
        Matrix.rotateM(rotation, 0, rotationDegree, 0, 0, 1);
        Matrix.translateM(rotation, 0, -0.5f, -0.5f, 0);
        return multiplyMatrices(textureMatrix, rotation);
    }

    /**
     * The matrix that fits a frame of one aspect ratio into a display of another (cropping the
     * longer side), mirrored horizontally on request.
     */
    public static float[] getLayoutMatrix(boolean mirror, float videoAspectRatio, float displayAspectRatio) {
        float scaleX = 1;
        float scaleY = 1;
        if (displayAspectRatio > videoAspectRatio) {
            scaleY = videoAspectRatio / displayAspectRatio;
        } else {
            scaleX = displayAspectRatio / videoAspectRatio;
        }
        if (mirror) {
            scaleX *= -1;
        }
        final float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0);
        Matrix.scaleM(matrix, 0, scaleX, scaleY, 1);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0);
        return matrix;
    }

    public static float[] multiplyMatrices(float[] a, float[] b) {
        final float[] result = new float[16];
        Matrix.multiplyMM(result, 0, a, 0, b, 0);
        return result;
    }
}
