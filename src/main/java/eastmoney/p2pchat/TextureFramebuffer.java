/*
 * Renders an external OES texture into an RGBA texture attached to an offscreen framebuffer, then
 * copies the pixels into a byte array. drawTexture builds the shader program on first use. setSize
 * creates the texture and framebuffer once, and reallocates their storage and the read buffers
 * when the size changes. Then a full-viewport quad is drawn and read back. Every call needs a
 * current OpenGL ES 2.0 context, and the GL objects belong to that context.
 */
package eastmoney.p2pchat;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws an OES texture (a hardware-decoded video frame) into an offscreen framebuffer on the
 * renderer's EGL thread and reads the result back as RGBA bytes.
 */
public class TextureFramebuffer {
    /**
     * Positions are already in clip space, so they pass straight through; the texture coordinates
     * go on to the fragment shader.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 in_pos;\n"
            + "attribute vec2 in_tc;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "  gl_Position = in_pos;\n"
            + "  tc = in_tc;\n"
            + "}\n";
    /**
     * The samplerExternalOES type needs the GL_OES_EGL_image_external directive, which is what
     * lets an OES texture be sampled.
     */
    private static final String OES_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 tc;\n"
            + "uniform samplerExternalOES oes_tex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(oes_tex, tc);\n"
            + "}\n";
    /**
     * The four corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right)
     * cover the whole viewport; FULL_RECTANGLE_TEX maps them to texture corners in the same order.
     */
    private static final FloatBuffer FULL_RECTANGLE = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer FULL_RECTANGLE_TEX = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    /**
     * Zero means not yet created, and drawTexture and setSize test for exactly that.
     */
    private int program = 0;
    private int frameBufferId = 0;
    private int textureId = 0;
    /**
     * This is the size of the current allocation, 0 by 0 until setSize first runs with a new size.
     */
    private int width = 0;
    private int height = 0;
    private ByteBuffer pixels;
    private byte[] rgbaBytes;

    public TextureFramebuffer() {
    }

    /** Draws the OES texture at width x height into the framebuffer and reads the pixels back. */
    public void drawTexture(int oesTextureId, int width, int height) {
        if (program == 0) {
            program = createProgram();
        }
        setSize(width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
        // The sampler reads texture unit 0, which matches the glActiveTexture(GL_TEXTURE0) above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "oes_tex"), 0);
        int posLocation = GLES20.glGetAttribLocation(program, "in_pos");
        int tcLocation = GLES20.glGetAttribLocation(program, "in_tc");
        GLES20.glEnableVertexAttribArray(posLocation);
        GLES20.glVertexAttribPointer(posLocation, 2, GLES20.GL_FLOAT, false, 0, FULL_RECTANGLE);
        GLES20.glEnableVertexAttribArray(tcLocation);
        GLES20.glVertexAttribPointer(tcLocation, 2, GLES20.GL_FLOAT, false, 0, FULL_RECTANGLE_TEX);
        // Four vertices drawn as a triangle strip make two triangles that fill the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(posLocation);
        GLES20.glDisableVertexAttribArray(tcLocation);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

        // glReadPixels writes from the buffer's position, so the buffer is rewound to start at
        // byte 0. Rows arrive bottom row first, because the GL origin is bottom-left.
        pixels.rewind();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Rewinds again so that get copies the whole buffer from its first byte.
        pixels.rewind();
        pixels.get(rgbaBytes);
    }

    /** The RGBA bytes (width x height x 4) of the last drawn frame. */
    public byte[] getRGBAbytes() {
        // The same array is overwritten by the next draw of the same size, and it is null before
        // the first draw.
        return rgbaBytes;
    }

    private void setSize(int width, int height) {
        // An unchanged size keeps the existing allocation, so steady-size frames allocate nothing.
        if (width == this.width && height == this.height) {
            return;
        }
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        // The texture and framebuffer ids are generated only once; later size changes give the
        // same texture new storage.
        if (textureId == 0) {
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glGenFramebuffers(1, ids, 0);
            frameBufferId = ids[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Passing null allocates storage of the new size without uploading any data.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // For example, 640 by 480 gives 640 * 480 * 4 = 1,228,800 bytes in both the direct buffer
        // and the array.
        pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        rgbaBytes = new byte[width * height * 4];
    }

    private static int createProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, OES_FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float... values) {
        // Four bytes per float; the position is reset to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
