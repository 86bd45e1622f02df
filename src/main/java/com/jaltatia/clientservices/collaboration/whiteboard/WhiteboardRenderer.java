package com.jaltatia.clientservices.collaboration.whiteboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.collaboration.CollaborationException;
import com.jaltatia.clientservices.collaboration.CollaborationFailure;
import com.jaltatia.clientservices.collaboration.DrawableHelper;
import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.Whiteboard;
import com.jaltatia.clientservices.collaboration.WhiteboardCompletionHandler;
import com.jaltatia.clientservices.collaboration.WhiteboardListener;
import com.jaltatia.clientservices.collaboration.WhiteboardSurface;
import com.jaltatia.clientservices.collaboration.WhiteboardSurfaceListener;
import com.jaltatia.clientservices.collaboration.ZoomableImageView;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.AbstractShape;
import com.jaltatia.clientservices.collaboration.drawing.Circle;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.Point;
import com.jaltatia.clientservices.collaboration.drawing.Shape;
import com.jaltatia.clientservices.collaboration.drawing.Text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class WhiteboardRenderer<T extends View & ZoomableSharingView> implements View.OnTouchListener, ZoomableSharingView.ZoomableSharingViewActionListener {

    private static final String TAG = WhiteboardRenderer.class.getSimpleName();

    private static final String VIEWS_ARE_NOT_INITIALIZED = " views are not properly initialized.";

    private boolean mIsWhiteboardStarted = false;

    private T mContainer;
    private DrawingView mDrawingView;
    private WhiteboardSurface mActiveSurface;
    private Whiteboard mWhiteboard;

    private final WhiteboardCompletionHandler EMPTY_COMPLETION_HANDLER = new WhiteboardCompletionHandler() {

        @Override
        public void onSuccess() {
            // Do nothing, we don't care.
        }

        @Override
        public void onError(CollaborationException exception) {
            // Do nothing, we don't care.
        }
    };

    private final Set<RendererPrivateListener> mListeners = new CopyOnWriteArraySet<RendererPrivateListener>();

    private List<WhiteboardSurface> mSurfaces = new ArrayList<WhiteboardSurface>();
    private List<AbstractShape> mShapes = new ArrayList<AbstractShape>();

    private DrawingView.DrawingListener mDrawingListener = new RendererDrawingListener();
    private final RendererWhiteboardSurfaceListener mWhiteboardSurfaceListener = new RendererWhiteboardSurfaceListener();
    private final RendererWhiteboardListener mWhiteboardListener = new RendererWhiteboardListener();

    /**
     * This method adds listener to whiteboard renderer events.
     * 
     * @param listener
     *            private renderer listener.
     */
    public void addListener(RendererPrivateListener listener) {
        Log.d(TAG + ".addListener()");
        mListeners.add(listener);
    }

    /**
     * Removes previously registered renderer listener.
     * 
     * @param listener
     *            the renderer listener.
     */
    public void removeListener(RendererPrivateListener listener) {
        Log.d(TAG + ".removeListener()");
        mListeners.remove(listener);
    }

    /** All views needed to access whiteboard events. */
    
    /**
     * Sets zoomable image view - it is your drawing surface.
     * In order to enable drawing surface zooming or scrolling you need to use {@linkplain com.jaltatia.clientservices.collaboration.ZoomableImageView} as your surface view.
     * Is is required to call this method as whiteboard will not be able to function correctly.
     *
     * @param container
     *            Drawing container.
     * @deprecated Use {@linkplain WhiteboardRenderer#setSharingView} instead.
     * 
     * @throws IllegalArgumentException
     *             whether container is null.
     */
    @Deprecated
    public void setZoomableImageView(ZoomableImageView container) { 
        if (container == null) {
            throw new IllegalArgumentException(TAG + " ZoomableImageView can't be null.");
        }
        mContainer = (T)container;
    }

    /**
     * Sets sharing view - it is your drawing surface.
     * Is is required to call this method as whiteboard will not be able to function correctly.
     * @param container
     *            Drawing container.
     * @throws IllegalArgumentException
     *             whether container is null.
     */
    public void setSharingView(T container) {
        if (container == null) {
            throw new IllegalArgumentException(TAG + " SharingView can't be null.");
        }
        mContainer = container;        
    }
    /**
     * Sets drawing view - used for drawing.
     * Required for completness of whiteboard functionality.
     * 
     * @param drawingView
     *            Drawing container.
     * 
     * @throws IllegalArgumentException
     *             whether container is null.
     */
    public void setDrawingView(DrawingView drawingView) {
        if (drawingView == null) {
            throw new IllegalArgumentException(TAG + " DrawingView can't be null.");
        }
        mDrawingView = drawingView;
    }

    /**
     * Once sets currently active whiteboard surface is reported from <code>onWhiteboardStarted</code> from whiteboard listener.
     * Use only in case you want some custom surface to be active at the moment.
     * 
     * @param surface
     *            Currently active surface.
     * 
     * @throws IllegalArgumentException
     *             whether surface is null.
     */
    public void setActiveWhiteboardSurface(WhiteboardSurface surface) {
        if(surface == null) {
            throw new IllegalArgumentException(TAG + " WhiteboardSurface can't be null.");
        }
        setAsActiveSurface(surface);
        surface.setAsActive(EMPTY_COMPLETION_HANDLER);
    }
    
    /**
     * Gets currently active whiteboard surface.
     * 
     * @return surface Currently active surface.
     */
    public WhiteboardSurface getActiveWhiteboardSurface() {
        return mActiveSurface;
    }

    /**
     * Adds another {@linkplain com.jaltatia.clientservices.collaboration.WhiteboardSurface} to whiteboard.
     * This call will be reported and handled by typical surfaces changing callbacks on {@linkplain com.jaltatia.clientservices.collaboration.WhiteboardListener}.
     * This action sets a new surface to active.
     */
    public void requestNewSurface() {
        if (mWhiteboard != null) {
            mWhiteboard.requestNewSurface(EMPTY_COMPLETION_HANDLER);
        }
    }

    /**
     * Removes specific {@linkplain com.jaltatia.clientservices.collaboration.WhiteboardSurface} from whiteboard.
     * This call will be reported and handled by typical surfaces changing callbacks on {@linkplain com.jaltatia.clientservices.collaboration.WhiteboardListener}.
     * 
     * @param surface
     *            the surface to remove.
     * @throws IllegalArgumentException
     *             whether surface is null or whiteboard session is not started.
     */
    public void removeWhiteboardSurface(WhiteboardSurface surface) {
        if (surface == null || mWhiteboard == null) {
            String message = mWhiteboard == null ? " whiteboard session is ended or was not started." : " WhiteboardSurface argument can't be null.";
            throw new IllegalArgumentException(TAG + message);
        }
        if (mSurfaces.contains(surface)) {
            mWhiteboard.removeSurface(surface, EMPTY_COMPLETION_HANDLER);
        } else {
            Log.d(TAG + " - Trying to remove last whiteboard surface. Can't be done.");
        }
    }

    /**
     * Shows the active whiteboard surface.
     * Assuming surface is nulls this method trigger nothing.
     */
    public void showActiveWhiteboardSurface() {
        setAsActiveSurface();
    }

    /**
     * Gets currently added list of whiteboard surfaces to the current whiteboard session.
     * 
     * @return Collection of available surfaces.
     */
    public List<WhiteboardSurface> getWhiteboardSurfaces() {
        return mSurfaces;
    }

    /**
     * Sets currently used drawing color (paint).
     * IllegalStateException is thrown if drawing or zoomable container is not initialized.
     *
     * @param color new drawing color.
     *
     * @throws IllegalArgumentException
     *             whether color is null.
     * @throws IllegalStateException in case when drawing or zoomable container is not initialized. 
     */
    public void setDrawingColor(Color color) {
        if(color == null) {
            throw new IllegalArgumentException(TAG + " Color argument can't be null.");
        }
        if (!isInitialized()) {
            throw new IllegalStateException(TAG + VIEWS_ARE_NOT_INITIALIZED);
        }
        mDrawingView.setDrawingColor(color);
    }

    /**
     * Sets currently used drawing tool.
     * IllegalStateException is thrown if drawing or zoomable container is not initialized.
     * 
     * @param tool
     *            drawing tool.
     *            
     * @throws IllegalArgumentException
     *             whether tool is null.
     * @throws IllegalStateException in case when drawing or zoomable container is not initialized.
     */
    public void setDrawingTool(DrawingTool tool) {
        if (tool == null) {
            throw new IllegalArgumentException(TAG + " DrawingTool argument can't be null.");
        }
        if (!isInitialized()) {
            throw new IllegalStateException(TAG + VIEWS_ARE_NOT_INITIALIZED);
        }
        mDrawingView.setDrawingTool(tool);
    }

    /** Other. */

    /**
     * Clears whiteboard area. Clearing is performed on all whiteboard surface clients.
     */
    public void clearWhiteboard() {
        final WhiteboardSurface activeSurface = getActiveWhiteboardSurface();
        if (activeSurface != null) {
            activeSurface.clearContent(EMPTY_COMPLETION_HANDLER);
        }
    }

    /**
     * Stops whiteboard share session.
     */
    public void stopWhiteboardSharing() {
        if (mWhiteboard != null) {
            mWhiteboard.end(EMPTY_COMPLETION_HANDLER);
        }
    }

    /** Accessors. */

    /**
     * @return whether whiteboard is started.
     */
    public boolean isWhiteboardStarted() {
        return mIsWhiteboardStarted;
    }

    /** Helpers. */

    /**
     * @return whether all views properly initialized.
     */
    public boolean isInitialized() {
        return mContainer != null && mDrawingView != null;
    }

    /** Listeners. */

    /**
     * Drawing listener to be provided to the drawing engine. This will allow for drawing transactions to be handled by the rendering module.
     * Whiteboard listener will receive all necessary callbacks.
     * 
     * @return Drawing listener {@linkplain com.jaltatia.clientservices.collaboration.DrawingView.DrawingListener}.
     */
    public DrawingView.DrawingListener getDrawingListener() {
        return mDrawingListener;
    }

    /**
     * Whiteboard listener to be provided to the whiteboard. This will allow for whiteboard transactions to be handled by the rendering module.
     * 
     * @return Whiteboard listener {@linkplain com.jaltatia.clientservices.collaboration.WhiteboardListener}.
     */
    public WhiteboardListener getWhiteboardListener() {
        return mWhiteboardListener;
    }

    /** Private helper methods. */

    // Shows the current active surface again, if there is one.
    private void setAsActiveSurface() {
        if (mActiveSurface != null) {
            setAsActiveSurface(mActiveSurface);
        }
    }

    // Renderer internal logic - shows surface, assigns listener and draws its shapes.
    private void setAsActiveSurface(WhiteboardSurface surface) {
        mActiveSurface = surface;

        if (isInitialized()) {
            mDrawingView.draw((Drawable) null);
            removeSurfaceAndAdd(surface);
            mActiveSurface.addListener(mWhiteboardSurfaceListener);
            mShapes = mActiveSurface.getShapes();
            mDrawingView.redrawAll(mShapes);
        }
    }

    // Private helper method - input parameter surface replaces former one.
    private void removeSurfaceAndAdd(WhiteboardSurface surface) {
        removeSurface(surface);
        mSurfaces.add(surface);
    }

    // Private helper method - removes the first surface with the same id from the list.
    private void removeSurface(WhiteboardSurface surface) {
        String surfaceId = surface.getSurfaceId();
        Iterator<WhiteboardSurface> it = mSurfaces.iterator();
        while (it.hasNext()) {
            WhiteboardSurface entry = it.next();
            String id = entry.getSurfaceId();
            if (id.equals(surfaceId)) {
                it.remove();
                break;
            }
        }
    }

    /** Renderer methods responsible for the rendering available on drawing container and drawing views. */

    // Draws one shape on static viewBitmap.
    private void drawShapeOnBitmap(AbstractShape shape) {
        if (isInitialized()) {
            Bitmap viewBitmap = ((ZoomableSharingView)mContainer).getImageBitmap();
            Canvas canvas = new Canvas(viewBitmap);
            DrawableHelper.drawShape(canvas, shape, false);
            mContainer.invalidate();
        }
    }

    // Invalidates container and drawing views.
    private void invalidateViews() {
        mContainer.invalidate();
        mDrawingView.invalidate();
    }

    // Triggers effected shape update on whiteboard.
    private void updateAndRedraw(AbstractShape shape) {
        if(mShapes != null && isInitialized()) {
            if(shape instanceof Shape) {
                final boolean shouldRedraw = ((Shape)shape).isFinished();
                if (shouldRedraw) {
                    mDrawingView.redrawAll(mShapes);
                } else {
                    // We either need to update or add new one.
                    mDrawingView.drawShape(shape);
                }
            } else {
                final boolean shouldUpdate = shape instanceof Circle || shape instanceof Text;
                if (shouldUpdate) {
                    mDrawingView.redrawAll(mShapes);
                } else {
                    // We either need to update or add new one.
                    mDrawingView.drawShape(shape);
                }
            }
        }
    }
    
    // Triggers effected shape remove operation on whiteboard drawing.
    private void removeAndRedraw(AbstractShape shape) {
        if(mShapes != null && !mShapes.isEmpty()) {
            mShapes.remove(shape);
            if(isInitialized()) {
                mDrawingView.redrawAll(mShapes);
            } 
        }
    }

    // Removes the first shape with the same id from the shape list.
    private void remove(AbstractShape shape) {
        Iterator<AbstractShape> it = mShapes.iterator();
        while (it.hasNext()) {
            AbstractShape entry = it.next();
            if (shape.getId().equals(entry.getId())) {
                it.remove();
                break;
            }
        }
    }
    
    // Triggers new shape addition on whiteboard drawing.
    private void addAndRedraw(AbstractShape shape) {
        if(mShapes != null) {
            mShapes.add(shape);
            drawShapeOnBitmap(shape);
        }
    }
    
    // Clears the drawing list.
    private void clearAndRedraw() {
        mShapes.clear();
        if(isInitialized()) {
            mDrawingView.redrawAll(null);
        } 
    }
    
    private boolean needToShowPopup(Shape shape) {
        final boolean in = !shape.isFinished() && isNotOnShapeList(shape) && !shape.getShapePoints().isEmpty();
        final boolean off = shape.isFinished() && DrawableHelper.shapeWasMoved(shape);
        final boolean out = shape.isFinished() && isNotOnShapeList(shape);
        return in || off || out;
    }
    
    private void showPopup(AbstractShape shape) {
        if(mDrawingView == null) {
            return;
        }
        
        final int[] rendererPosition = new int[2];
        mDrawingView.getLocationOnScreen(rendererPosition);
        Point position = null;
        if(shape instanceof Shape) {
            final Shape aShape = (Shape) shape;
            final boolean popupAvailable = !aShape.getShapePoints().isEmpty() && needToShowPopup(aShape);
            if(popupAvailable) {
                position = getShapePosition(aShape);
            }
        } else if (shape instanceof Circle) {
            position = getCirclePosition((Circle) shape);
        } else if (shape instanceof Text) {
            position = getTextPosition((Text) shape);
        }
    }
    
    private boolean isNotOnShapeList(AbstractShape shape) {
        for (AbstractShape entry : mShapes) {
            if(entry.getId().equals(shape.getId())) {
                return false;
            }
        }
        
        return true;
    }
    
    private Point getTextPosition(Text text) {
        final Point textPosition = text.getPosition();
        final Point translation = text.getTranslation();
        return new Point(textPosition.getX() + translation.getX(), textPosition.getY() + translation.getY());
    }
    
    private Point getCirclePosition(Circle circle) {
        final Point topLeft = circle.getTopLeft();
        final Point translation = circle.getTranslation();
        return new Point(topLeft.getX() + translation.getX(), topLeft.getY() + translation.getY());
    }
    
    private Point getShapePosition(Shape shape) {
        final Point shapeTranslation = shape.getTranslation();
        Point result;
        if(shapeTranslation.getX() <= 0 && shapeTranslation.getY() <= 0) {
            Point temp = shape.getShapePoints().get(0);
            result = new Point(temp.getX(), temp.getY());
        } else {
            Point temp = shape.getShapeTranslatedPoints().get(0);
            result = new Point(temp.getX(), temp.getY());
        }
        
        return result;
    }

    /**
     * Private listeners of whiteboard renderer events.
     * They allow for callback transactions between view containers and whiteboard renderer logic.
     */
    public interface RendererPrivateListener {

        /**
         * Callback on renderer's whiteboard start.
         * 
         * @param whiteboard
         *            which has started.
         * @param surface
         *            which is attached to the renderer.
         */
        void onWhiteboardStarted(Whiteboard whiteboard, WhiteboardSurface surface);

        /**
         * Callback on renderer's whiteboard end.
         * 
         * @param whiteboard
         *            which has just ended.
         */
        void onWhiteboardEnded(Whiteboard whiteboard);
    }

    /**
     * Implementation of renderer's visible custom callbacks logic.
     * It extends drawing event listener allowing for response.
     * Every time shape property changes callback listener is performed here so it is received by {@linkplain WhiteboardSurface}.
     * This is a mechanism that delegates internal logic to external whiteboard provider.
     */
    private class RendererDrawingListener implements DrawingView.DrawingListener {

        @Override
        public Shape sendShape(List<Point> shapePoints, boolean isInputShapePolygon, boolean isInputShapeFilled, Color input, int lineWidth) {
            return mActiveSurface.addShape(shapePoints, isInputShapePolygon, isInputShapeFilled, input, lineWidth, EMPTY_COMPLETION_HANDLER);
        }

        @Override
        public Circle sendCircle(Point topLeft, Point bottomRight, boolean isInputShapeFilled, Color inputColor, int lineWidth) {
            return mActiveSurface.addCircle(topLeft, bottomRight, isInputShapeFilled, inputColor, lineWidth, EMPTY_COMPLETION_HANDLER);
        }

        @Override
        public Text sendText(Point position, String text, Color color, int fontSize) {
            return mActiveSurface.addText(position, text, color, fontSize, EMPTY_COMPLETION_HANDLER);
        }

        @Override
        public void updateShape(AbstractShape shapeToUpdate) {
            updateShape(shapeToUpdate, null);
        }

        @Override
        public void updateShape(AbstractShape shapeToUpdate, List<Point> newPoints) {
            if (shapeToUpdate instanceof Shape && newPoints != null) {
                // Apply the new points before the update is sent.
                Shape shape = (Shape)shapeToUpdate;
                shape.updatePoints(newPoints);
            }

            mActiveSurface.updateShape(shapeToUpdate, EMPTY_COMPLETION_HANDLER);
        }

        @Override
        public void deleteShape(AbstractShape shapeToDelete) {
            mActiveSurface.deleteShape(shapeToDelete, EMPTY_COMPLETION_HANDLER);
        }

        @Override
        public void finishShape(final AbstractShape shape) {
            // When shape is finished we redraw it.
            mActiveSurface.finishShape(shape, new WhiteboardCompletionHandler() {

                @Override
                public void onSuccess() {
                    Log.d(TAG + ".finishShape()");
                    Log.d(getClass().getSimpleName() + ".onSuccess()");
                    if (isInitialized()) {
                        updateAndRedraw(shape);
                    }
                }

                @Override
                public void onError(CollaborationException exception) {
                    Log.d(TAG + ".finishShape()");
                    Log.d(getClass().getSimpleName() + ".onError()");
                    if (isInitialized()) {
                        invalidateViews();
                    }
                }
            });
        }

        @Override
        public List<AbstractShape> getShapes() {
            return mShapes;
        }
    }

    /**
     * Whiteboard events responsible for updating drawing layer.
     */
    private class RendererWhiteboardSurfaceListener implements WhiteboardSurfaceListener {

        @Override
        public void onShapeAdded(WhiteboardSurface whiteboardSurface, AbstractShape addedShape) {
            Log.d(TAG + ".onShapeAdded()");
            addAndRedraw(addedShape);
            if(isInitialized()) {
                showPopup(addedShape);
                mDrawingView.clearView();
            }
        }

        @Override
        public void onShapeAddSuccess(WhiteboardSurface whiteboardSurface, AbstractShape shapeToAdd) {
            Log.d(TAG + ".onShapeAddSuccess()");
            addAndRedraw(shapeToAdd);
            if(isInitialized()) {
                mDrawingView.clearView();
            }
        }

        @Override
        public void onShapeAddFailed(WhiteboardSurface whiteboardSurface, AbstractShape failedToAdd, CollaborationFailure failure) {
            Log.d(TAG + ".onShapeAddFailed()");
            
            removeAndRedraw(failedToAdd);
            if(isInitialized()) {
                invalidateViews();
                mDrawingView.clearView();
            }
        }

        @Override
        public void onShapeUpdated(WhiteboardSurface whiteboardSurface, AbstractShape updatedShape) {
            Log.d(TAG + ".onShapeUpdated()");
            updateAndRedraw(updatedShape);
            if(isInitialized()) {
                showPopup(updatedShape);
                mDrawingView.clearView();
            }
        }

        @Override
        public void onShapeUpdateSuccess(WhiteboardSurface whiteboardSurface, AbstractShape shapeToUpdate) {
            Log.d(TAG + ".onShapeUpdateSuccess()");
            updateAndRedraw(shapeToUpdate);            
            if(isInitialized()) {
                mDrawingView.clearView();
            }
        }

        @Override
        public void onShapeUpdateFailed(WhiteboardSurface whiteboardSurface, AbstractShape failedToUpdate, CollaborationFailure failure) {
            Log.d(TAG + ".onShapeUpdateFailed()");
            if(isInitialized()) {
                invalidateViews();
                mDrawingView.clearView();
            }
        }

        @Override
        public void onShapeDeleted(WhiteboardSurface whiteboardSurface, AbstractShape deletedShape) {
            Log.d(TAG + ".onShape()");
            removeAndRedraw(deletedShape);
        }

        @Override
        public void onShapeDeleteSuccess(WhiteboardSurface whiteboardSurface, AbstractShape deletedShape) {
            Log.d(TAG + ".onShapeDeleteSuccess()");
            removeAndRedraw(deletedShape);
        }

        @Override
        public void onShapeDeleteFailed(WhiteboardSurface whiteboardSurface, AbstractShape shapeFailedToDelete, CollaborationFailure failure) {
            Log.d(TAG + ".onShapeDeleteFailed()");
            if(isInitialized()) {
                invalidateViews();
            }
        }

        @Override
        public void onSurfaceCleared(WhiteboardSurface whiteboardSurface) {
            Log.d(TAG + ".onSurfaceCleared()");
            clearAndRedraw();
        }

        @Override
        public void onSurfaceClearSuccess(WhiteboardSurface whiteboardSurface) {
            Log.d(TAG + ".onSurfaceClearSuccess()");
            clearAndRedraw();
        }

        @Override
        public void onSurfaceClearFailed(WhiteboardSurface whiteboardSurface, CollaborationFailure failure) {
            Log.d(TAG + ".onSurfaceClearFailed()");
            if(isInitialized()) {
                invalidateViews();
            }
        }

        @Override
        public void onEndDrawShape(WhiteboardSurface whiteboardSurface, AbstractShape shape) {
            Log.d(TAG + ".onEndDrawShape()");
            if(isInitialized()) {
                updateAndRedraw(shape);
            }
        }
    }

    /**
     * Whiteboard surface switching logic.
     * Contains default callback methods.
     */
    private class RendererWhiteboardListener implements WhiteboardListener {

        @Override
        public void onWhiteboardStarted(Whiteboard whiteboard, WhiteboardSurface attachedSurface, Participant participant) {
            Log.d(TAG + ".onWhiteboardStarted()");
            mIsWhiteboardStarted = true;
            mWhiteboard = whiteboard;
            mSurfaces.clear();
            mSurfaces.addAll(whiteboard.getSurfaces());
            
            
            // When whiteboard is started we set currently using surface to be visible on container.
            setAsActiveSurface(attachedSurface);

            Iterator<RendererPrivateListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                RendererPrivateListener next = iterator.next();
                next.onWhiteboardStarted(whiteboard, attachedSurface);
            }
        }

        @Override
        public void onWhiteboardStartFailed(Whiteboard whiteboard, CollaborationFailure failure) {
            Log.d(TAG + ".onWhiteboardStartFailed()");
        }

        @Override
        public void onWhiteboardEnded(Whiteboard endedWhiteboard) {
            Log.d(TAG + ".onWhiteboardEnded()");
            mIsWhiteboardStarted = false;
            mShapes.clear();
            mSurfaces.clear();
            mWhiteboard = null;
            mActiveSurface = null;

            Iterator<RendererPrivateListener> iterator = mListeners.iterator();
            while (iterator.hasNext()) {
                RendererPrivateListener next = iterator.next();
                next.onWhiteboardEnded(endedWhiteboard);
            }
        }

        @Override
        public void onWhiteboardEndFailed(Whiteboard whiteboard, CollaborationFailure failure) {
            Log.d(TAG + ".onWhiteboardEndFailed()");
        }

        @Override
        public void onWhiteboardSurfaceAdded(Whiteboard whiteboard, WhiteboardSurface addedSurface, Participant initiator) {
            Log.d(TAG + ".onWhiteboardSurfaceAdded()");

            // When surface is added we show it on the drawing surface.
            setAsActiveSurface(addedSurface);
        }

        @Override
        public void onWhiteboardSurfaceAddFailed(Whiteboard whiteboard, CollaborationFailure failure) {
            Log.d(TAG + ".onWhiteboardSurfaceAddFailed()");
        }

        @Override
        public void onWhiteboardSurfaceSetActive(Whiteboard whiteboard, WhiteboardSurface setActiveSurface, Participant participant) {
            Log.d(TAG + ".onWhiteboardSurfaceSetActive()");
            
            // When certain surface is set as active - we show it on the drawing surface.
            setAsActiveSurface(setActiveSurface);
        }

        @Override
        public void onWhiteboardSurfaceSetActiveFailed(Whiteboard whiteboard, WhiteboardSurface surface, CollaborationFailure failure) {
            Log.d(TAG + ".onWhiteboardSurfaceSetActiveFailed()");
        }

        @Override
        public void onWhiteboardSurfaceRemoved(Whiteboard whiteboard, WhiteboardSurface removedSurface, Participant initiator) {
            Log.d(TAG + ".onWhiteboardSurfaceRemoved()");
            final int index = mSurfaces.indexOf(removedSurface);
            
            // When surface is removed the surface before it (or the new first one) becomes the active one.
            if (index >= 0) {
                removeSurface(removedSurface);
                if (!mSurfaces.isEmpty()) {
                    WhiteboardSurface lastKnownSurface = mSurfaces.get(index > 0 ? index - 1 : 0);
                    setAsActiveSurface(lastKnownSurface);
                }
            }
        }

        @Override
        public void onWhiteboardSurfaceRemoveFailed(Whiteboard whiteboard, WhiteboardSurface surface, CollaborationFailure failure) {
            Log.d(TAG + ".onWhiteboardSurfaceRemoveFailed()");
        }
    }

    @Override
    public void onSingleTap(float x, float y) {
        // Do nothing.
    }

    @Override
    public void onLongPress(float x, float y) {
        if (isInitialized()) {
            mDrawingView.onLongPress(x, y, mShapes);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return isInitialized() ? mDrawingView.onTouch(event) : true;
    }
}
