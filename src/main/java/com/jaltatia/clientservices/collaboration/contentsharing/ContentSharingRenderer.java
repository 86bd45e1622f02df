package com.jaltatia.clientservices.collaboration.contentsharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltatia.clientservices.R;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.collaboration.RenderingBlock;
import com.jaltatia.clientservices.collaboration.ZoomableImageView;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.contentsharing.data.handlers.ContentSharingDataHandler;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders content sharing frames, the remote cursor and the pause state into views.
 */
public class ContentSharingRenderer<T extends View & ZoomableSharingView> implements ContentSharingListener {

    private static final String TAG = ContentSharingRenderer.class.getSimpleName();
    private ImageView mImageView;
    private ImageView mPauseView;
    private Bitmap mCursorBitmap;
    private Point mLastCursorPosition;
    private Bitmap lastSuccessImageBitmap;
    private Bitmap mPauseBitmap;
    private boolean paused = false;
    private CursorView mCursorView;
    private List<RendererPrivateListener> listeners = new ArrayList<RendererPrivateListener>();
    private ContentSharingDataHandler mDataHandler = new ContentSharingDataHandler(this);
    private T mSharingView;
    private long mRendererId = -1;


    //-----------------------------------------------------------------
    //
    //     Listener Public API
    //
    //-----------------------------------------------------------------

    public void addListener(RendererPrivateListener listener){
        Log.d(TAG + ".addListener()");
        if(listener == null)
            throw new IllegalArgumentException(TAG+": RendererPrivateListener cannot be null");
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(RendererPrivateListener listener){
        Log.d(TAG + ".removeListener()");
        if(listeners.contains(listener))
            listeners.remove(listener);
    }


    //-----------------------------------------------------------------
    //
    //     sharing Events listeners.
    //
    //-----------------------------------------------------------------

    /**
     * Called when a content sharing session is started by a local or remote user.
     *
     * @param sharing The ContentSharing object that corresponds to the content sharing session is started.
     * @param p       The starter of the content sharing.
     */
    public void onContentSharingStarted(ContentSharing sharing, Participant p) {
        Log.d(TAG + ".onContentSharingStarted()");
        hidePauseView();
        for(RendererPrivateListener l : listeners)
            l.onContentSharingStarted();
    }

    /**
     * Called when a content sharing session is ended.
     *
     * @param sharing The ContentSharing object that corresponds to the content sharing session is ended.
     */
    public void onContentSharingEnded(ContentSharing sharing) {
        Log.d(TAG + ".onContentSharingEnded()");
        hidePauseView();
        for(RendererPrivateListener l : listeners)
            l.onContentSharingEnded();
        lastSuccessImageBitmap = null;
    }

    /**
     * Called when a content sharing session is paused.
     *
     * @param sharing The ContentSharing object that corresponds to the content sharing session is paused.
     */
    public void onContentSharingPaused(ContentSharing sharing) {
        Log.d(TAG + ".onContentSharingPaused()");
        showPauseView();
        for(RendererPrivateListener l : listeners)
            l.onContentSharingPaused(true);
    }

    /**
     * Called when a content sharing session is resumed.
     *
     * @param sharing The ContentSharing object that corresponds to the content sharing session is resumed.
     */
    public void onContentSharingResumed(ContentSharing sharing) {
        Log.d(TAG + ".onContentSharingResumed()");
        hidePauseView();
        for(RendererPrivateListener l : listeners)
            l.onContentSharingPaused(false);
    }

    /**
     * Clears the paused state and hides the pause view, if one was created.
     */
    private void hidePauseView() {
        paused = false;
        if (mPauseView != null) {
            mPauseView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the paused state and shows the pause view, if one was created.
     */
    private void showPauseView() {
        paused = true;
        if (mPauseView != null) {
            mPauseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when a cursor point is received from a content sharing participant.
     *
     * @param sharing The ContentSharing object that corresponds to the current content sharing session.
     * @param cursor  A cursor point.
     */
    public void onCursorReceived(ContentSharing sharing, Point cursor) {
        Log.d(TAG + ".onCursorReceived()");
        mLastCursorPosition = cursor;

        if(mCursorView != null) {
            if (mImageView != null) {
                Bitmap tmp = ((BitmapDrawable)mImageView.getDrawable()).getBitmap();
                float scaleForImageX = 1;
                float scaleForImageY = 1;
                if (tmp != null) {
                    scaleForImageX = mImageView.getWidth() / (float) tmp.getWidth();
                    scaleForImageY = mImageView.getHeight() / (float) tmp.getHeight();
                }
                int[] imageOffset = getBitmapOffsetOnScreen();

                float widthCoord;
                float heightCoord;
                if(imageOffset[0] > 0) {
                    widthCoord =(cursor.getX() * scaleForImageX) + imageOffset[1];
                    heightCoord = (cursor.getY() * scaleForImageX) + imageOffset[0];
                } else if (imageOffset[1] > 0) {
                    widthCoord =(cursor.getX() * scaleForImageY) + imageOffset[1];
                    heightCoord = (cursor.getY() * scaleForImageY) + imageOffset[0];
                } else {
                    widthCoord =(cursor.getX() * scaleForImageX) + imageOffset[1];
                    heightCoord = (cursor.getY() * scaleForImageY) + imageOffset[0];
                }
                mCursorView.moveCursorTo(new Point((int)widthCoord, (int)heightCoord));
            } else
                mCursorView.moveCursorTo(cursor);
        }

        for(RendererPrivateListener l : listeners)
            l.onChangeCursorPosition(cursor.getX(), cursor.getY());
    }

    /**
     * Called when a shared frame is received from a content sharing participant.
     *
     * @param sharing The ContentSharing object that corresponds to the current content sharing session.
     * @param size    The size of the received frame.
     */
    public void onSharingFrameReceived(ContentSharing sharing, Size size) {
        Log.d(TAG + ".onSharingFrameReceived(" + size + ")");
    }

    /**
     * Helper method. Return bitmap start point offset on Screen like view.
     */
    private int[] getBitmapOffsetOnScreen() {

        int[] bitmapOffset = new int[2];
        float[] values = new float[9];

        mImageView.getImageMatrix().getValues(values);

        bitmapOffset[0] = (int)values[5];
        bitmapOffset[1] = (int)values[2];

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mImageView.getLayoutParams();

        int paddingTop = mImageView.getPaddingTop();
        int paddingLeft = mImageView.getPaddingLeft();

        bitmapOffset[0] = paddingTop + params.topMargin + bitmapOffset[0];
        bitmapOffset[1] = paddingLeft + params.leftMargin + bitmapOffset[1];

        return bitmapOffset;
    }

    /**
     * Called by ContentSharingImpl when a new frame is available;
     * hands it to the ContentSharingDataHandler.
     */
    void onSharingFrameReceived(RenderingBlock block) {
        Log.d(TAG + ".onSharingFrameReceived()");
        mDataHandler.handleFrameEndReceived(block);
    }

    /**
     * Called from ContentSharingDataHandler after new
     * image created.
     */
    public void setImageBitmap(Bitmap src) {
        Log.d(TAG + ".setImageBitmap()");
        if (mSharingView != null) {
            mSharingView.setImageBitmap(src, isBitmapSizeChanged(src));
        } else if (mImageView != null) {
            mImageView.setImageBitmap(src);
        }
        lastSuccessImageBitmap = src;
        for(RendererPrivateListener l : listeners)
            l.onNewBitmapImage(src);
    }

    private boolean isBitmapSizeChanged(Bitmap src) {
        return lastSuccessImageBitmap == null
            || src.getWidth() != lastSuccessImageBitmap.getWidth()
            || src.getHeight() != lastSuccessImageBitmap.getHeight();
    }

    /**
     * Using this method user can send his own Bitmap image
     * which will be used as remote cursor icon.
     *
     * @param bitmap Own Bitmap image for cursor icon
     */
    public void setCursorIcon(Bitmap bitmap) {
        mCursorBitmap = bitmap;
    }

    /**
     * Using this method user can send his own Bitmap image
     * which will be used as pause icon.
     *
     * @param b Own Bitmap image for pause icon
     */
    public void setPauseIcon(Bitmap b) {
        mPauseBitmap = b;
    }

    //-----------------------------------------------------------------
    //
    //     Returns image
    //
    //-----------------------------------------------------------------

    public Bitmap getLastImageBitmap() {
        return lastSuccessImageBitmap;
    }

    public boolean isScreenSharingPaused() {
        return paused;
    }

    /**
     * Returns a view set up to display the content sharing.
     *
     * @return View - Content sharing view.
     */
    public View getContentSharingView(T sharingView) {
        if (sharingView == null)
            throw new IllegalArgumentException(TAG + ": SharingView cannot be null");
        Log.d(TAG+".getContentSharingView()");

        mSharingView = sharingView;
        FrameLayout mLayout = createContentSharingLayout();
        sharingView.setImageBitmap(lastSuccessImageBitmap, true);
        return mLayout;
    }

    /**
     * This method is deprecated, use {@link ContentSharingRenderer#getContentSharingView(View)}
     */
    @Deprecated
    public View getContentSharingView(ZoomableImageView view) {
        if (view == null)
            throw new IllegalArgumentException(TAG + ": ZoomableImageView cannot be null");
        Log.d(TAG+".getContentSharingView()");

        mSharingView = (T)view;
        FrameLayout mLayout = createContentSharingLayout();
        view.setImageBitmap(lastSuccessImageBitmap, true);
        return mLayout;
    }

    private FrameLayout createContentSharingLayout() {
        Context ctx = mSharingView.getContext();
        FrameLayout mLayout = new FrameLayout(ctx);
        mLayout.addView(mSharingView);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addCursorView(mLayout);
        addPauseView(ctx, mLayout);
        return mLayout;
    }

    private void addPauseView(Context ctx, FrameLayout mLayout) {
        if (mPauseBitmap == null) {
            mPauseBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.pause);
        }
        mPauseView = new ImageView(ctx);
        mPauseView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mPauseView.setScaleType(ImageView.ScaleType.CENTER);
        mPauseView.setBackgroundColor(Color.TRANSPARENT);
        mPauseView.setImageBitmap(mPauseBitmap);
        if(paused)
            mPauseView.setVisibility(View.VISIBLE);
        else
            mPauseView.setVisibility(View.GONE);
        mLayout.addView(mPauseView);
    }

    private void addCursorView(FrameLayout mLayout) {
        // fall back to the default cursor icon
        if (mCursorBitmap == null)
            mCursorBitmap = BitmapFactory.decodeResource(mLayout.getResources(), R.drawable.cursor);
        if (mSharingView != null) {
            mCursorView = new CursorView<>(mSharingView.getContext(), mSharingView, mCursorBitmap);
        } else {
            mCursorView = new CursorView<>(mLayout.getContext(), mCursorBitmap);
        }
        mCursorView.setBackgroundColor(Color.TRANSPARENT);
        mCursorView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mLayout.addView(mCursorView);
        if( mLastCursorPosition != null )
            mCursorView.moveCursorTo(mLastCursorPosition);
    }

    /**
     * Sets up a simple ImageView to display the content sharing.
     * Drawing of the image on that ImageView is performed by the ContentSharingDataHandler.
     *
     * @return View - Content sharing view.
     */
    public View getContentSharingView(Context ctx) {
        if(ctx == null)
            throw new IllegalArgumentException(TAG+": Context cannot be null");
        Log.d(TAG+".getContentSharingView(Context)");

        FrameLayout mLayout = new FrameLayout(ctx);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addImageView(ctx, mLayout);

        addCursorView(mLayout);

        addPauseView(ctx, mLayout);

        return mLayout;
    }

    private void addImageView(Context ctx, FrameLayout mLayout){
        mImageView = new ImageView(ctx);
        mImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setImageBitmap(lastSuccessImageBitmap);
        mImageView.setVisibility(View.VISIBLE);
        mLayout.addView(mImageView);
    }

    //-----------------------------------------------------------------
    //
    //     Internal logic
    //
    //-----------------------------------------------------------------

    public long getRendererId() {
        return mRendererId;
    }

    public void setRendererId(long mRendererId) {
        this.mRendererId = mRendererId;
    }

    public interface RendererPrivateListener {
        void onNewBitmapImage(Bitmap src);
        void onContentSharingStarted();
        void onContentSharingEnded();
        void onContentSharingPaused(boolean isPaused);
        void onChangeCursorPosition(int x, int y);
    }
}
