/*
 * Java side of a whiteboard surface backed by a native object whose handle is held in
 * mNativeStorage. Each public operation checks that the handle is nonzero and forwards to a
 * matching native method along with the caller's completion handler; when the handle is zero, the
 * id and shape queries return empty results and every other operation throws
 * IllegalArgumentException. The private callback methods report outcomes: they keep a local shape
 * list keyed by shape id, complete the optional handler, then tell every registered listener.
 * Native setup runs once in the static initializer, and finalize releases the native object.
 */
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.collaboration.drawing.AbstractShape;
import com.jaltatia.clientservices.collaboration.drawing.Circle;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Shape;
import com.jaltatia.clientservices.collaboration.drawing.Text;
import com.jaltatia.clientservices.common.Capability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Class for whiteboard surface
 */
class WhiteboardSurfaceImpl implements WhiteboardSurface {

    /**
     * Shared message for the IllegalArgumentException thrown by every guarded operation when no
     * native surface exists.
     */
    private static final String HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR = "Native whiteboard surface object is not created.";

    static {
        // Runs once when the class is loaded, so native setup happens before any instance can make
        // a native call.
        nativeInit();
    }

    /**
     * Handle of the native surface; zero means there is none, and hasNativeWhiteboardSurface
     * checks it before each native call.
     */
    protected long mNativeStorage;

    /**
     * Copy-on-write set: each dispatch loop walks a snapshot, so a listener that adds or removes
     * listeners inside its callback does not disturb the loop, and registering an equal listener
     * twice keeps one entry.
     */
    private final Set<WhiteboardSurfaceListener> mListeners = new CopyOnWriteArraySet<WhiteboardSurfaceListener>();
    /**
     * Local shape list edited only by the private one-argument updateShape and deleteShape, which
     * keep at most one entry per shape id; getShapes reads from the native side instead.
     */
    private final List<AbstractShape> mShapes = new ArrayList<AbstractShape>();

    private boolean hasNativeWhiteboardSurface() {
        return (mNativeStorage != 0);
    }

    @Override
    public void addListener(final WhiteboardSurfaceListener whiteboardSurfaceListener) {
        mListeners.add(whiteboardSurfaceListener);
    }

    @Override
    public void removeListener(final WhiteboardSurfaceListener whiteboardSurfaceListener) {
        mListeners.remove(whiteboardSurfaceListener);
    }

    @Override
    public String getSurfaceId() {
        // Returns an empty id rather than throwing when there is no native surface.
        return hasNativeWhiteboardSurface() ? nativeGetSurfaceId() : "";
    }

    @Override
    public List<AbstractShape> getShapes() {
        // Without a native surface this gives an immutable empty list instead of an exception.
        return hasNativeWhiteboardSurface() ? nativeGetShapes() : Collections.<AbstractShape>emptyList();
    }

    @Override
    public void setAsActive(WhiteboardCompletionHandler whiteboardCompletionHandler) {
        // Same guard as every operation below: forward to native when the handle is set, otherwise
        // throw.
        if (hasNativeWhiteboardSurface()) {
            nativeSetAsActive(whiteboardCompletionHandler);
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR);
        }
    }

    @Override
    public void clearContent(WhiteboardCompletionHandler whiteboardCompletionHandler) {
        if (hasNativeWhiteboardSurface()) {
            nativeClearContent(whiteboardCompletionHandler);
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR);
        }
    }

    @Override
    public Shape addShape(final List<Point> pointList, final boolean hasClose, final boolean isFilled, final Color shapeColor, final int shapeThickness, WhiteboardCompletionHandler whiteboardCompletionHandler) {
        if (hasNativeWhiteboardSurface()) {
            // The returned shape object is produced by the native call; this method adds nothing
            // to mShapes itself.
            return nativeAddShape(pointList, hasClose, isFilled, shapeColor, shapeThickness, whiteboardCompletionHandler);
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR);
        }
    }

    @Override
    public Circle addCircle(final Point point1, final Point point2, final boolean isFilled, final Color shapeColor, final int shapeThickness, WhiteboardCompletionHandler whiteboardCompletionHandler) {
        if (hasNativeWhiteboardSurface()) {
            return nativeAddCircle(point1, point2, isFilled, shapeColor, shapeThickness, whiteboardCompletionHandler);
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR);
        }
    }

    @Override
    public Text addText(final Point startPoint, final String textString, final Color textColor, final int textSize, WhiteboardCompletionHandler whiteboardCompletionHandler) {
        if (hasNativeWhiteboardSurface()) {
            return nativeAddText(startPoint, textString, textColor, textSize, whiteboardCompletionHandler);
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR);
        }
    }

    @Override
    public void updateShape(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler) {
        if (hasNativeWhiteboardSurface()) {
            nativeUpdateShape(shape, whiteboardCompletionHandler);
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR);
        }
    }

    @Override
    public void finishShape(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler) {
        if (hasNativeWhiteboardSurface()) {
            nativeFinishShape(shape, whiteboardCompletionHandler);
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR);
        }
    }

    @Override
    public void deleteShape(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler) {
        if (hasNativeWhiteboardSurface()) {
            nativeDeleteShape(shape, whiteboardCompletionHandler);
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR);
        }
    }

    @Override
    public Capability getSetAsActiveCapability() {
        if (hasNativeWhiteboardSurface()) {
            return nativeGetSetAsActiveCapability();
        } else {
            throw new IllegalArgumentException(HAS_NO_NATIVE_WHITEBOARD_SURFACE_ERROR);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // The native object is destroyed before the superclass finalizer runs.
        nativeDestructor();
        super.finalize();
    }

    private void onShapeAdded(final AbstractShape shape) {

        // Resolves to the private one-argument overload, which edits mShapes only, not the public
        // method that calls into native code.
        updateShape(shape);

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onShapeAdded(self, shape);
        }
    }

    private void onShapeAddSuccess(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler) {

        updateShape(shape);

        // The completion handler is optional; a null handler is skipped and listeners are still
        // notified.
        if (whiteboardCompletionHandler != null) {
            whiteboardCompletionHandler.onSuccess();
        }

        // The handler completes before any listener hears about the added shape.
        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onShapeAddSuccess(self, shape);
        }
    }

    private void onShapeAddError(final AbstractShape shape, final CollaborationFailure failure, WhiteboardCompletionHandler whiteboardCompletionHandler) {

        if (whiteboardCompletionHandler != null) {
            // The failure's reason, protocol error code and protocol reason become a
            // CollaborationException for the handler, while listeners receive the failure object
            // itself.
            whiteboardCompletionHandler.onError(new CollaborationException(failure.getFailureReason(), failure.getProtocolErrorCode(), failure.getProtocolReason()));
        }

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onShapeAddFailed(self, shape, failure);
        }
    }

    private void onShapeUpdated(final AbstractShape shape) {

        updateShape(shape);

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onShapeUpdated(self, shape);
        }
    }

    private void onShapeUpdateSuccess(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler) {

        // The stored copy is replaced by id before success is reported, so listeners see the new
        // shape at the end of mShapes.
        updateShape(shape);

        if (whiteboardCompletionHandler != null) {
            whiteboardCompletionHandler.onSuccess();
        }

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onShapeUpdateSuccess(self, shape);
        }
    }

    /**
     * Linear scan that removes the first entry whose id equals the given shape's id and then
     * stops; with no match the list is unchanged. Stored ids are compared with equals, so they
     * must be non-null.
     */
    private void deleteShape(final AbstractShape shape) {
        Iterator<AbstractShape> iterator = mShapes.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(shape.getId())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Replaces by id and appends, so an updated shape moves to the end: with [A(id 1), B(id 2)],
     * updating with B'(id 2) gives [A, B'], and then A'(id 1) gives [B', A'].
     */
    private void updateShape(final AbstractShape shape) {
        deleteShape(shape);

        mShapes.add(shape);
    }

    private void onShapeUpdateError(final AbstractShape shape, final CollaborationFailure failure, WhiteboardCompletionHandler whiteboardCompletionHandler) {

        if (whiteboardCompletionHandler != null) {
            whiteboardCompletionHandler.onError(new CollaborationException(failure.getFailureReason(), failure.getProtocolErrorCode(), failure.getProtocolReason()));
        }

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onShapeUpdateFailed(self, shape, failure);
        }
    }

    private void onShapeDeleted(final AbstractShape shape) {

        // Removes the local copy by id before listeners are told, so a listener that inspects
        // mShapes through this object sees it already gone.
        deleteShape(shape);

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onShapeDeleted(self, shape);
        }
    }

    private void onShapeDeleteSuccess(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler) {

        deleteShape(shape);

        if (whiteboardCompletionHandler != null) {
            whiteboardCompletionHandler.onSuccess();
        }

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onShapeDeleteSuccess(self, shape);
        }
    }

    private void onShapeDeleteError(final AbstractShape shape, final CollaborationFailure failure, WhiteboardCompletionHandler whiteboardCompletionHandler) {

        if (whiteboardCompletionHandler != null) {
            whiteboardCompletionHandler.onError(new CollaborationException(failure.getFailureReason(), failure.getProtocolErrorCode(), failure.getProtocolReason()));
        }

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onShapeDeleteFailed(self, shape, failure);
        }
    }

    /**
     * Only notifies listeners; mShapes is left as it is.
     */
    private void onSurfaceCleared() {
        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onSurfaceCleared(self);
        }
    }

    private void onSurfaceClearSuccess(WhiteboardCompletionHandler whiteboardCompletionHandler) {

        // As with the other success callbacks, the handler is completed first and listeners
        // afterwards.
        if (whiteboardCompletionHandler != null) {
            whiteboardCompletionHandler.onSuccess();
        }

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onSurfaceClearSuccess(self);
        }
    }

    private void onSurfaceClearError(final CollaborationFailure failure, WhiteboardCompletionHandler whiteboardCompletionHandler) {

        if (whiteboardCompletionHandler != null) {
            whiteboardCompletionHandler.onError(new CollaborationException(failure.getFailureReason(), failure.getProtocolErrorCode(), failure.getProtocolReason()));
        }

        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onSurfaceClearFailed(self, failure);
        }
    }

    /**
     * Listeners only: the shape list is not changed and there is no completion handler to finish.
     */
    private void onEndDrawShape(final AbstractShape shape) {
        final WhiteboardSurface self = this;
        for (WhiteboardSurfaceListener listener : mListeners) {
            listener.onEndDrawShape(self, shape);
        }
    }

    /**
     * Completes the handler only; unlike the other success callbacks, no listener method is
     * called.
     */
    private void onEndDrawShapeSuccess(WhiteboardCompletionHandler whiteboardCompletionHandler) {

        if (whiteboardCompletionHandler != null) {
            whiteboardCompletionHandler.onSuccess();
        }
    }

    private void onEndDrawShapeError(final CollaborationFailure failure, WhiteboardCompletionHandler whiteboardCompletionHandler) {

        if (whiteboardCompletionHandler != null) {
            whiteboardCompletionHandler.onError(new CollaborationException(failure.getFailureReason(), failure.getProtocolErrorCode(), failure.getProtocolReason()));
        }
    }

    /**
     * Static, so it can run from the class initializer without an instance or a native handle.
     */
    private static native void nativeInit();

    /**
     * Called only from finalize in the code shown.
     */
    private native void nativeDestructor();

    private native void nativeSetAsActive(WhiteboardCompletionHandler whiteboardCompletionHandler);

    private native void nativeClearContent(WhiteboardCompletionHandler whiteboardCompletionHandler);

    private native String nativeGetSurfaceId();

    private native List<AbstractShape> nativeGetShapes();

    private native Shape nativeAddShape(final List<Point> pointList, final boolean hasClose, final boolean isFilled, final Color shapeColor, final int shapeThickness, WhiteboardCompletionHandler whiteboardCompletionHandler);

    private native Circle nativeAddCircle(final Point point1, final Point point2, final boolean isFilled, final Color shapeColor, final int shapeThickness, WhiteboardCompletionHandler whiteboardCompletionHandler);

    private native Text nativeAddText(final Point startPoint, final String textString, final Color textColor, final int textSize, WhiteboardCompletionHandler whiteboardCompletionHandler);

    private native void nativeUpdateShape(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler);

    private native void nativeFinishShape(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler);

    private native void nativeDeleteShape(final AbstractShape shape, WhiteboardCompletionHandler whiteboardCompletionHandler);

    private native Capability nativeGetSetAsActiveCapability();
}
