/*
 * Turns each end-of-frame rendering block into a bitmap and passes it to the renderer on the main
 * thread. handleFrameEndReceived hands the block to EndFrameDataHandler. That handler copies the
 * block's pixels into one reused ARGB_8888 bitmap. It then wraps a copy of that bitmap in a
 * BitmapTask and posts it as an END_FRAME message. DefaultBitmapTaskHandler receives the message
 * and gives the copy to setImageBitmap, so later frames can refill the reused bitmap without
 * altering one already delivered.
 */
package com.jaltatia.clientservices.collaboration.contentsharing.data.handlers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.collaboration.RenderingBlock;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingRenderer;

public class ContentSharingDataHandler {

    public static final String TAG = "ContentSharingDataHandler";

    /**
     * Message code sent by BitmapTask and matched in DefaultBitmapTaskHandler.handleMessage.
     */
    private static final int END_FRAME = 3;

    public final EndFrameDataHandler endFrameDataHandler;

    protected Handler mBitmapTaskHandler;

    public ContentSharingDataHandler(ContentSharingRenderer renderer) {
        endFrameDataHandler = new EndFrameDataHandler();
        mBitmapTaskHandler = new DefaultBitmapTaskHandler(renderer);
    }

    public void handleFrameEndReceived(RenderingBlock renderingBlock) {
        endFrameDataHandler.handle(renderingBlock);
    }

    private class EndFrameDataHandler {

        private Bitmap blockBitmap = null;

        private boolean isBitmapAndRenderingBlockDifferentSize(Bitmap bitmap, RenderingBlock renderingBlock) {
            return bitmap.getHeight() != renderingBlock.getHeight() || bitmap.getWidth() != renderingBlock.getWidth();
        }

        public void handle(RenderingBlock renderingBlock) {
            // Keeps one bitmap across frames and rebuilds it only when the block's width or height
            // changes, recycling the old one first.
            if (blockBitmap == null) {
                blockBitmap = Bitmap.createBitmap(renderingBlock.getWidth(), renderingBlock.getHeight(), Bitmap.Config.ARGB_8888);
            } else if (isBitmapAndRenderingBlockDifferentSize(blockBitmap, renderingBlock)) {
                blockBitmap.recycle();
                blockBitmap = Bitmap.createBitmap(renderingBlock.getWidth(), renderingBlock.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // Rewinding sets the buffer position to zero so pixels are read from the block's first
            // byte; the buffer must hold at least width times height times 4 bytes.
            blockBitmap.copyPixelsFromBuffer(renderingBlock.getByteBuffer().rewind());
            BitmapTask endTask = new BitmapTask(blockBitmap.copy(Bitmap.Config.ARGB_8888, false));
            endTask.handleDecodeState(END_FRAME);
        }
    }

    private static class DefaultBitmapTaskHandler extends Handler {

        private final ContentSharingRenderer renderer;

        public DefaultBitmapTaskHandler(ContentSharingRenderer renderer) {
            // Bound to the main looper, so handleMessage runs on the UI thread whatever thread
            // delivered the frame.
            super(Looper.getMainLooper());
            this.renderer = renderer;
        }

        @Override
        public void handleMessage(Message msg) {

            BitmapTask task = (BitmapTask) msg.obj;
            switch (msg.what) {
                case END_FRAME: {
                    Log.d(TAG + " - Dispatching Bitmap to renderer on end frame: ");
                    renderer.setImageBitmap(task.getBitmap());
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }

    }

    private class BitmapTask {

        private Bitmap bitmap;

        public BitmapTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void handleDecodeState(int state) {
            Message message = mBitmapTaskHandler.obtainMessage(state, this);
            message.sendToTarget();
        }

    }

}
