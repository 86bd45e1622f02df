/*
 * Lets the user type text at a tapped spot using the soft keyboard. The first ACTION_DOWN records
 * the spot, installs a key listener on the drawing view, shows the keyboard and draws an empty
 * framed preview. Each key-up then edits mContent and rebuilds the preview. A later ACTION_DOWN
 * hides the keyboard and commits the text, and a tool change commits without hiding it. A non-null
 * mTextShape marks an entry session in progress, and finalDraw sends any non-empty text before
 * resetting all session fields.
 */
package com.jaltatia.clientservices.collaboration.whiteboard;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltatia.clientservices.collaboration.DrawingView;
import com.jaltatia.clientservices.collaboration.DrawingView.DrawingListener;
import com.jaltatia.clientservices.collaboration.ZoomableSharingView;
import com.jaltatia.clientservices.collaboration.drawing.Color;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils;
import com.jaltatia.clientservices.collaboration.drawing.DrawingUtils.FontSize;
import com.jaltatia.clientservices.collaboration.drawing.Point;

import java.util.List;

class TextToolHandler<T extends View & ZoomableSharingView> implements DrawingHandler.ToolHandler {

    private final DrawingView<T> mDrawingView;
    private final DrawingListener mDrawingListener;
    private FontSize mFontSize;
    private final InputMethodManager mInputMethodManager;
    /**
     * Two copies of the first touch are kept. The view-converted position places the local
     * preview, and the raw touch position is what sendText sends.
     */
    private Point mFirstTouchBitmapPosition;
    private Point mFirstTouchPosition;
    /**
     * The text typed so far; it starts empty and is reset to empty after each commit.
     */
    private String mContent = "";
    private TextShape mTextShape;

    public TextToolHandler(DrawingView<T> drawingView, DrawingListener drawingListener, FontSize fontSize) {
        this.mDrawingView = drawingView;
        this.mFontSize = fontSize;
        this.mDrawingListener = drawingListener;

        mInputMethodManager = (InputMethodManager) mDrawingView.getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    @Override
    public void drawShape(List<Point> points, int shapeState) {
        // Only ACTION_DOWN is acted on; move and up events leave the state unchanged.
        if (shapeState == MotionEvent.ACTION_DOWN) {
            setUpFirstTouchPosition(points.get(points.size() - 1));
            if (mTextShape == null) {
                setupKeyEventListenerForView();
                showKeyboard();
                updateShape();
            } else {
                hideKeyboard();
                finalDraw();
                // After a commit, mTextShape is null, so the next ACTION_DOWN opens a fresh entry
                // session instead of committing again.
                points.clear();
            }
        }
    }

    private void setupKeyEventListenerForView() {
        mDrawingView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isKeyEventConsumed = false;

                // Only key-up events are handled and consumed; key-down events return false and
                // pass on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // DEL deletes a character, and any other key is offered to updateContent. The
                    // preview is rebuilt in both cases, even when the key added nothing.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        removeLastCharacter();
                    } else {
                        updateContent(event);
                    }
                    updateShape();
                    isKeyEventConsumed = true;
                }
                return isKeyEventConsumed;
            }
        });
    }

    private void hideKeyboard() {
        mDrawingView.requestFocus();
        mInputMethodManager.hideSoftInputFromWindow(mDrawingView.getWindowToken(), 0);
    }

    private void showKeyboard() {
        mDrawingView.requestFocus();
        mInputMethodManager.showSoftInput(mDrawingView, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void endDrawingShape(List<Point> points) {
    }

    @Override
    public void toolChanged(DrawingTool newTool) {
        // Switching tools commits any text in progress.
        finalDraw();
    }

    private void finalDraw() {
        if (mTextShape != null) {
            mTextShape.setDrawWithRect(false);

            // Empty text is not sent, but the session state below is still reset.
            if (!mTextShape.getContent().isEmpty()) {
                mDrawingListener.sendText(mFirstTouchPosition, mTextShape.getContent(), mTextShape.getDrawingColor(),
                        mTextShape.getFontSize());
            }

            mDrawingView.draw((Drawable) null);
            mFirstTouchBitmapPosition = null;
            mFirstTouchPosition = null;
            mContent = "";
            mTextShape = null;
        }
    }

    private void updateShape() {
        // Each keystroke builds a fresh TextShape snapshot from the current content. The result is
        // null until a first touch position exists, in which case nothing is drawn.
        TextShape textShape = createTextShape();

        if (textShape != null) {
            mTextShape = textShape;
            Drawable actionDrawable = DrawableShapesFactory.createTextDrawable(mTextShape.getContent(),
                    mTextShape.getPosition(), mTextShape.getFontSize(),
                    false, mTextShape.isDrawWithRect(), mTextShape.getDrawingColor());
            mDrawingView.draw(actionDrawable);
        }
    }

    private TextShape createTextShape() {
        TextShape textShape = null;
        if (mFirstTouchBitmapPosition != null) {
            // The measured width is truncated to an int before being stored.
            int textWidth = (int) getTextWidth();
            textShape = new TextShape(mContent, new Point(mFirstTouchBitmapPosition.getX(), mFirstTouchBitmapPosition.getY()),
                    mDrawingView.getDrawingColor(), textWidth, DrawingUtils.getFontSize(mFontSize), true);
        }
        return textShape;
    }

    private float getTextWidth() {
        Paint mPaint = new Paint();
        // Text is measured at the same font size the preview uses, so the width matches what is
        // drawn.
        mPaint.setTextSize(DrawingUtils.getFontSize(mFontSize));
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        mPaint.getFontMetrics(fontMetrics);
        return mPaint.measureText(mContent);
    }

    private void updateContent(KeyEvent event) {
        int unicodeChar = event.getUnicodeChar();
        // getUnicodeChar returns 0 for keys that produce no character, such as shift or arrow
        // keys, and those keys add nothing.
        if (unicodeChar == 0) {
            return;
        }
        char character = (char) unicodeChar;
        String newString = Character.toString(character);
        mContent = mContent + newString;
    }

    private void removeLastCharacter() {
        // Deleting from empty content leaves it unchanged instead of failing on substring.
        if (!mContent.isEmpty()) {
            mContent = mContent.substring(0, mContent.length() - 1);
        }
    }

    private void setUpFirstTouchPosition(Point currentPoint) {
        // Only the first touch of a session sets the position; it is cleared again in finalDraw.
        if (mFirstTouchBitmapPosition == null) {
            List<Point> viewActualTouchPoints = mDrawingView.getActualViewTouchPoints(currentPoint);
            mFirstTouchBitmapPosition = viewActualTouchPoints.get(0);
            mFirstTouchPosition = currentPoint;
        }
    }

    /**
     * Holds the content, position, color, font size and width captured when the shape was built.
     * Only the draw-with-rect flag can change afterwards, and finalDraw turns it off on commit.
     */
    private class TextShape {
        private final String mContent;
        private final Point mPosition;
        private final Color mDrawingColor;
        private final int mFontSize;
        private final int mTextWidth;
        private boolean mDrawWithRect;

        public TextShape(String content, Point position, Color drawingColor, int textWidth,
                         int fontSize, boolean drawWithRect) {
            this.mContent = content;
            this.mPosition = position;
            this.mDrawingColor = drawingColor;
            this.mTextWidth = textWidth;
            this.mFontSize = fontSize;
            this.mDrawWithRect = drawWithRect;
        }

        public void setDrawWithRect(boolean drawWithRect) {
            mDrawWithRect = drawWithRect;
        }

        public boolean isDrawWithRect() {
            return mDrawWithRect;
        }

        public String getContent() {
            return mContent;
        }

        public Color getDrawingColor() {
            return mDrawingColor;
        }


        public int getFontSize() {
            return mFontSize;
        }

        public Point getPosition() {
            return mPosition;
        }
    }
}
