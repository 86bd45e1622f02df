/*
 * Lays its children side by side in a row: the first child takes the full width, so the menu
 * children sit past the right edge. A row is opened by scrolling its content left by up to the
 * menu width, and getScrollX ranges from 0 to that width. The listener records which row a down
 * event lands on and starts dragging only for a mostly horizontal move beyond the touch slop. It
 * feeds each move to dragBy and, when the finger lifts, snaps the row fully open or fully closed
 * around half the menu width.
 */
package com.elveza.crmapp.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the row itself and whose other children form a menu on its
 * right (e.g. a delete button); swiping the row left shows the menu. OnSwipeItemTouchListener,
 * added to the RecyclerView, drives the swipe.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first child is forced to the exact width; the menu children are measured with
        // an unspecified width, so they take the width set in their layout params.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            // The row's height is that of its tallest child, limited by the parent's height spec
            // through resolveSize.
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child starts where the previous one ended. For example, in a 1080-pixel row
            // with a 200-pixel menu, the menu occupies x from 1080 to 1280, outside the row until
            // it is scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /** Width of the menu behind the row. */
    public int getMenuWidth() {
        int width = 0;
        // The loop starts at index 1 to skip the row itself. Because it uses measured widths, the
        // result is 0 before the first measure pass.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any positive scroll counts as open, including a row that has been dragged only part of
        // the way.
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    void dragBy(int dx) {
        // Clamps the scroll between 0 and the menu width. For example, with a 200-pixel menu, a
        // scroll of 180 plus a dx of 50 gives 230, which is clamped to 200.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx)), 0);
    }

    /** Swipes the SwipeItemLayout rows of a RecyclerView; one row is open at a time. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * The minimum distance a finger must move before the gesture can count as a swipe.
         */
        private final int touchSlop;
        private SwipeItemLayout touched;
        /**
         * The single row left open. It is closed on the next down event that lands on any other
         * row or on empty space.
         */
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // A row is found only if the direct child of the RecyclerView, meaning the
                    // item's root view, is a SwipeItemLayout; otherwise touched is null and no
                    // swipe happens.
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                    }
                    // downX and downY are used for the slop test. lastX starts at the down point,
                    // so the first drag step includes the movement that happened inside the slop.
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // The horizontal distance must exceed both the slop and the vertical distance,
                    // so vertical scrolls stay with the RecyclerView.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Asks the views above the RecyclerView not to take over the gesture once
                        // the swipe has started.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
            // Returning true makes the RecyclerView send the rest of the gesture to onTouchEvent
            // below.
            return dragging;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left gives a positive delta, which scrolls the content
                    // left and reveals the menu. For example, lastX 500 and a new x of 470 give
                    // dragBy(30).
                    touched.dragBy((int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // With a 200-pixel menu, a scroll of 101 snaps the row open and a scroll of
                    // 100 snaps it closed.
                    if (touched.getScrollX() > touched.getMenuWidth() / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
