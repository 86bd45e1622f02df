/*
 * Takes WebRTC video frames and moves each one onto a dedicated handler thread that holds an
 * offscreen EGL context. There, texture frames are drawn into a TextureFramebuffer, and the RGBA
 * bytes read back from it go to the static IOutRgbaBuffer along with the frame's rotated size. YUV
 * frames are handed back without producing output. The constructor sets the context current before
 * any frame can be posted, and release frees EGL and then quits the thread.
 */
package eastmoney.p2pchat;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoRenderer;

public class VideoTextureRenderer implements VideoRenderer.Callbacks{
  private static final String TAG = "VideoFileRenderer";

  /**
   * This is static, so every instance pushes frames to the same receiver; while it is null, frames
   * are still drawn but never read back.
   */
  private static IOutRgbaBuffer outRgba = null;
  private static boolean isSetRgbaOut = false;
  private static boolean isSetYuvOut = false;
  private static VideoTextureRenderer instance = null;

  private byte[] curBGRAbytes;

  public static VideoTextureRenderer getInstance(){
    return instance;
  }

  public static interface IOutRgbaBuffer{
      void sendRbgaBuffer(byte[] rgbabuffer,int width,int height);
  }
  public static void setRgbaOutObject(IOutRgbaBuffer out){
    outRgba = out;
    isSetRgbaOut = true;
  }
  private final int outputFileWidth;
  private final int outputFileHeight;
  private final HandlerThread renderThread;
  private final Handler renderThreadHandler;
  private final Object handlerLock = new Object();
  private int frameBufferId;
  private int frameTextureId;


  private int number = 0;

  private EglBase eglBase;
  private TextureFramebuffer textureFramebuffer = null;

  public VideoTextureRenderer(String outputFile, int outputFileWidth, int outputFileHeight,
      final EglBase.Context sharedContext) throws IOException {
    // Sizes are rejected if either side is odd, so 640x480 passes and 641x480 throws.
    if (outputFileWidth % 2 == 1 || outputFileHeight % 2 == 1) {
      throw new IllegalArgumentException("Does not support uneven width or height");
    }
    this.outputFileWidth = outputFileWidth;
    this.outputFileHeight = outputFileHeight;

    this.renderThread = new HandlerThread(TAG);
    this.renderThread.start();
    this.renderThreadHandler = new Handler(renderThread.getLooper());

    // Set up an offscreen EGL context on the render thread
    ThreadUtils.invokeAtFrontUninterruptibly(renderThreadHandler, new Runnable() {
      @Override
      public void run() {
        // invokeAtFrontUninterruptibly blocks the constructor until this runs, so eglBase is set
        // and current before any posted frame needs it.
        eglBase = EglBase.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
        eglBase.createPbufferSurface(640, 480);
        eglBase.makeCurrent();
      }
    });
  }

  @Override
  public void renderFrame(VideoRenderer.I420Frame i420Frame) {
    // Every GL call has to run on the thread where the context is current, so the frame is posted
    // there whatever thread delivered it.
    renderThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        renderFrameOnRenderThread(i420Frame);
      }
    });
  }

  private void renderFrameOnRenderThread(VideoRenderer.I420Frame frame) {
    final float[] frameDrawerMatrix = frame.samplingMatrix;
    final float[] texMatrix =
        RendererCommon.rotateTextureMatrix(frameDrawerMatrix, frame.rotationDegree);
    final float[] layoutMatrix = RendererCommon.getLayoutMatrix(
        false, frame.rotatedWidth() / (float) frame.rotatedHeight(),
        outputFileWidth / (float) outputFileHeight);
    final float[] finalMatrix = RendererCommon.multiplyMatrices(texMatrix, layoutMatrix);

    // This is the rotated source size, not the output size: a 640x480 frame with a rotation of 90
    // gives 480x640.
    final int scaledWidth = frame.rotatedWidth();
    final int scaledHeight = frame.rotatedHeight();
    if (!frame.yuvFrame) {
      // The framebuffer is built lazily on the first texture frame, so its construction runs on
      // the render thread with the context current.
      if(textureFramebuffer == null){
        textureFramebuffer = new TextureFramebuffer();
      }
      textureFramebuffer.drawTexture(frame.textureId,scaledWidth,scaledHeight);

      // The frame is handed back as soon as it is drawn; the RGBA read below takes its bytes from
      // textureFramebuffer, not from the frame.
      VideoRenderer.renderFrameDone(frame);

      if(outRgba != null){
        curBGRAbytes = textureFramebuffer.getRGBAbytes();
        outRgba.sendRbgaBuffer(curBGRAbytes,scaledWidth,scaledHeight);
      }
    } else {
      VideoRenderer.renderFrameDone(frame);
    }
  }

  public void release() {
    // The latch keeps the caller waiting until the render thread has released EGL, since that
    // context is current only there.
    final CountDownLatch cleanupBarrier = new CountDownLatch(1);
    renderThreadHandler.post(new Runnable() {
      @Override
      public void run() {
        eglBase.release();
        renderThread.quit();
        cleanupBarrier.countDown();
      }
    });
    ThreadUtils.awaitUninterruptibly(cleanupBarrier);
  }
}
