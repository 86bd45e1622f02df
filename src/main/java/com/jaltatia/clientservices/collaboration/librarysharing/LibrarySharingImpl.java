/*
 * Wraps a native library-sharing object, identified by a numeric handle, and passes its events on
 * to registered listeners. The static initializer calls nativeInit once, when the class loads. A
 * handle of zero means there is no native object, and sharePage, stopSharing, getSlides and
 * getActiveSlide then throw IllegalStateException. Events are dispatched by private methods that
 * no Java code in this class calls, and each one forwards to every listener with this instance as
 * the source. dispose releases the native side only while the handle is nonzero, and finalize
 * calls dispose when the object is collected.
 */
package com.jaltatia.clientservices.collaboration.librarysharing;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.Disposable;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class LibrarySharingImpl implements LibrarySharing, Disposable {

    static {
        nativeInit();
    }

    private static final String INVALID_STATE_OF_LIBRARY_SHARING =
            "Invalid state of java LibrarySharing. Native object is destroyed.";

    /**
     * Handle to the native object; zero is the only value that hasNativeLibrarySharing treats as
     * absent.
     */
    private long mNativeStorage = 0;

    /**
     * A copy-on-write set ignores duplicate listeners, and each dispatch loop iterates a snapshot,
     * so adding or removing a listener inside a callback does not disturb the loop in progress.
     */
    private Set<LibrarySharingListener> mListeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(LibrarySharingListener librarySharingListener) {
        mListeners.add(librarySharingListener);
    }

    @Override
    public void removeListener(LibrarySharingListener librarySharingListener) {
        mListeners.remove(librarySharingListener);
    }

    @Override
    public void sharePage(LibraryDocument document, int page, LibrarySharingCompletionHandler completionHandler) {
        if (!hasNativeLibrarySharing()) {
            throw new IllegalStateException(INVALID_STATE_OF_LIBRARY_SHARING);
        }
    }

    @Override
    public void stopSharing(LibrarySharingCompletionHandler completionHandler) {
        if (!hasNativeLibrarySharing()) {
            throw new IllegalStateException(INVALID_STATE_OF_LIBRARY_SHARING);
        }
    }

    @Override
    public List<Slide> getSlides() {
        if (!hasNativeLibrarySharing()) {
            throw new IllegalStateException(INVALID_STATE_OF_LIBRARY_SHARING);
        }
        return null;
    }

    @Override
    public Slide getActiveSlide() {
        if (!hasNativeLibrarySharing()) {
            throw new IllegalStateException(INVALID_STATE_OF_LIBRARY_SHARING);
        }
        return null;
    }

    @SuppressWarnings("unused")
    private void onLibrarySharingStarted() {
        // Listeners are called in the set's insertion order, and an exception thrown by one stops
        // delivery to the rest.
        for (LibrarySharingListener listener : mListeners) {
            listener.onLibrarySharingStarted(this);
        }
    }

    @SuppressWarnings("unused")
    private void onLibrarySharingEnded() {
        for (LibrarySharingListener listener : mListeners) {
            listener.onLibrarySharingEnded(this);
        }
    }

    @SuppressWarnings("unused")
    private void onLibrarySlideShared(Slide slide, Participant participant) {
        for (LibrarySharingListener listener : mListeners) {
            listener.onSlideShared(this, slide, participant);
        }
    }

    @Override
    public void dispose() {
        // The handle check keeps nativeDelete from running when no native object exists.
        if (hasNativeLibrarySharing()) {
            nativeDelete();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // dispose runs before super.finalize so the native object is released when this object is
        // collected.
        dispose();
        super.finalize();
    }

    private boolean hasNativeLibrarySharing() {
        return mNativeStorage != 0;
    }

    private native void nativeDelete();

    private static native void nativeInit();
}
