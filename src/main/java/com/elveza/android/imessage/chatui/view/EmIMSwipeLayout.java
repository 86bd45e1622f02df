/*
 * A row the user drags left to reveal a menu laid out past its right edge. Measuring gives the
 * first child the full width and each later child at most that width, at exactly the first child's
 * height. Layout then places the children side by side, so scrolling the row right by up to the
 * second child's width shows the menu. Touch handling takes over a horizontal drag once it passes
 * the touch slop, scrolls with the finger within that range, and on release snaps open or closed.
 */
package com.elveza.android.imessage.chatui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑露出菜单的行：第一个子视图是内容（占满宽度），第二个是排在其右侧的菜单。
 * 松手时滑过菜单一半则展开，否则收起。
 */
public class EmIMSwipeLayout extends ViewGroup {
    /**
     * The minimum horizontal travel, in pixels, before a move counts as a swipe rather than a tap.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public EmIMSwipeLayout(Context context) {
        this(context, null);
    }

    public EmIMSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only the second child counts as the menu, so a row with one child can never open.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = getChildAt(0);
        if (content != null) {
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            // The row height comes from the content alone, and the menu children are then forced
            // to that height.
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit side by side starting from x=0, so the menu's left edge is at the
            // content width and it begins off-screen.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // Once the swipe starts, this stops ancestors such as a scrolling list from
                    // intercepting the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the remaining events away from the children, which receive
        // ACTION_CANCEL, and sends those events to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // Returning true keeps the move and up events coming here when no child consumed
                // the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX; for example, scrollX 20, last x 300 and new
                // x 280 give 40, which is then clamped to the range 0 to menuWidth.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // With a 200 px menu, for example, releasing at scrollX 120 opens the menu fully
                // to 200, while releasing at 90 closes it to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * 立即收起菜单
     */
    public void quickClose() {
        scrollTo(0, 0);
    }
}
