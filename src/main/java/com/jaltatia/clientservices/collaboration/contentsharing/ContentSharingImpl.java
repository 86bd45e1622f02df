package com.jaltatia.clientservices.collaboration.contentsharing;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.collaboration.RenderingBlock;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Size;
import com.jaltatia.clientservices.common.Disposable;

import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The ContentSharing implementation.
 */
class ContentSharingImpl implements ContentSharing, Disposable {
    private static final String TAG = ContentSharingImpl.class.getSimpleName();
    private static final String HAS_NO_NATIVE_CONTENT_SHARING_ERROR = "Native ContentSharing object is not created.";

    private long mNativeStorage = 0;


    private Set<ContentSharingListener> mListeners = new CopyOnWriteArraySet<ContentSharingListener>();
    private ContentSharingRenderer mRenderer;

    /* -------------------------------------------------------------------------------------------------------------
     *
     *  Construction
     *
     * ------------------------------------------------------------------------------------------------------------- */

    private boolean hasNativeContentSharing () {
        return mNativeStorage != 0;
    }

    // native initializer
    static {
        nativeInit();
    }

    static native private void nativeInit();

    /* -------------------------------------------------------------------------------------------------------------
     *
     *  Public API.
     *
     * ------------------------------------------------------------------------------------------------------------- */

    /**
     * Ends the content sharing session.
     *
     * @throws IllegalStateException Thrown if the native ContentSharing object is not created.
     */
    public void end () {
        if (hasNativeContentSharing() == false) {
            throw new IllegalStateException(HAS_NO_NATIVE_CONTENT_SHARING_ERROR);
        }

        nativeEnd();
    }

    /**
     * Adds a {@link ContentSharingListener} to this {@code ContentSharing} object.
     * This method is being used to receive general callbacks listener.
     * For receive callbacks for received rendering frames use setContentSharingRenderer()
     *
     * @param listener {@link ContentSharingListener} to be added
     */
    @Override
    public void addListener (ContentSharingListener listener) {
        if (listener instanceof ContentSharingRenderer) {
            Log.e("Use setContentSharingRenderer to register renderer");
            setContentSharingRenderer((ContentSharingRenderer) listener);
        } else {
            mListeners.add(listener);
        }
    }

    /**
     * Removes a {@link ContentSharingListener} from this {@code  ContentSharing} object.
     *
     * @param listener {@link ContentSharingListener} to be removed
     */
    @Override
    public void removeListener(ContentSharingListener listener) {
        if (listener instanceof ContentSharingRenderer) {
            Log.e("Use resetContentSharingRenderer to unregister renderer");
            resetContentSharingRenderer();
         } else {
            mListeners.remove(listener);
        }
    }

    /**
     * Sets content sharing renderer object which will receive all data
     * flow callbacks.
     *
     * @param renderer Renderered which will receive all data flow callbacks.
     */
    @Override
    public void setContentSharingRenderer( ContentSharingRenderer renderer ) {

        if (mRenderer != null) {
            Log.d( TAG+".setContentSharingRenderer() Unregistering Renderer");
            resetContentSharingRenderer();
        }

        mRenderer = renderer;

        mRenderer.setRendererId(nativeRegisterRenderer());

        // Request the currently cached image so the newly registered renderer
        // gets it right away, if one is available.
        RenderingBlock img = nativeGetImage();
        if (img != null) {
            Log.d(TAG+".setContentSharingRenderer() Registered Renderer");
            mRenderer.onSharingFrameReceived(img);
        } else {
            Log.d( TAG + ".setContentSharingRenderer() received null rendering block from cache.");
        }
    }

    /**
     * Stops data flow on all registered ContentSharingRenderer objects.
     */
    @Override
    public void resetContentSharingRenderer() {
        if (mRenderer!= null) {
            nativeUnregisterRenderer(mRenderer.getRendererId());
            mRenderer.setRendererId(-1L);
            mRenderer = null;
        } else {
            Log.e( TAG+".resetContentSharingRenderer() was called, but no renderer was registered");
        }
    }

    private void onContentSharingStarted(Participant p) {
        for (ContentSharingListener listener : mListeners) {
            listener.onContentSharingStarted (this, p);
        }
        if (mRenderer!= null) {
            mRenderer.onContentSharingStarted (this, p);
        }
    }

    private void onContentSharingEnded() {
        for (ContentSharingListener listener : mListeners) {
            listener.onContentSharingEnded (this);
        }
        if (mRenderer!= null) {
            mRenderer.onContentSharingEnded (this);
        }
    }

    private void onContentSharingPaused() {
        for (ContentSharingListener listener : mListeners) {
            listener.onContentSharingPaused (this);
        }
        if (mRenderer!= null) {
            mRenderer.onContentSharingPaused (this);
        }
    }

    private void onContentSharingResumed() {
        for (ContentSharingListener listener : mListeners) {
            listener.onContentSharingResumed (this);
        }
        if (mRenderer!= null) {
            mRenderer.onContentSharingResumed (this);
        }
    }

    private void onCursorReceived(Point point) {
        for (ContentSharingListener listener : mListeners) {
            listener.onCursorReceived (this, point);
        }
        if (mRenderer != null) {
            mRenderer.onCursorReceived(this, point);
        }
    }

    private void onFrameReceived(Size size) {
        for (ContentSharingListener listener : mListeners) {
            listener.onSharingFrameReceived (this, size);
        }
        if (mRenderer != null) {
            RenderingBlock img = nativeGetImageToRender(mRenderer.getRendererId());
            if (img != null) {
                mRenderer.onSharingFrameReceived(img);
                nativeClearDirectByteBuffer(img.getByteBuffer());
            } else {
                Log.d( TAG + ".onFrameReceived() received null rendering block from cache.");
            }
        }
    }
    /* -------------------------------------------------------------------------------------------------------------
     *
     *  Native interface.
     *
     * ------------------------------------------------------------------------------------------------------------- */

    // End
    native private void nativeEnd();

    native private RenderingBlock nativeGetImage();

    /**
     * This implementation always reports false.
     *
     * @return Rendering possibility
     */
    @Override
    public boolean isPresenting() {
        return false;
    }

    @Override
    public void dispose() {
        if (hasNativeContentSharing()) {
            nativeDelete();
        }
    }

    // Delete
    native private void nativeDelete();

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    // getCurrentPresenter
    native private Participant nativeGetCurrentPresenter();

    @Override
    public Participant getCurrentPresenter() {
        if (hasNativeContentSharing() == false) {
            throw new IllegalStateException(HAS_NO_NATIVE_CONTENT_SHARING_ERROR);
        }
        return nativeGetCurrentPresenter();
    }

    /**
     * Rendering service methods.
     */

    /**
     * Needs to be called in order to register a new renderer in the pool of renderers.
     *
     * @return A newly registered renderer id
     */
    native private long nativeRegisterRenderer();

    /**
     * Needs to be called for every renderer that needs to send
     * an unregister request.
     *
     * @param rendererId A renderer to be unregistered
     */
    native private void nativeUnregisterRenderer(long rendererId);

    /**
     * Retrieves the image to render for the given renderer.
     */
    native private RenderingBlock nativeGetImageToRender(long rendererId);

    /**
     * Method used to clear the DirectByteBuffer after it has
     * been processed.
     *
     * @param directByteBuffer direct byte buffer which holds bitmap data
     */
    native private void nativeClearDirectByteBuffer(ByteBuffer directByteBuffer);
}
