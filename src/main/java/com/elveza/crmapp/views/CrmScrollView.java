/*
 * Vertical scroll container that shares one drag between itself and a scrollable view nested
 * inside a content container, which it sizes to its own height. On each down event it finds or
 * reuses the first vertical scrollable descendant of the container and notes whether the finger is
 * on it. During a vertical drag it switches events between its own NestedScrollView scrolling and
 * that child, sending a fake CANCEL to the old receiver and a shifted DOWN to the new one.
 * touchTarget records who receives events between switches, and convertEvent maps coordinates into
 * the container.
 */
package com.elveza.crmapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.elveza.crmapp.R;

public class CrmScrollView extends NestedScrollView {

  private ViewGroup contentContainer;
  /**
   * Either this view or scrollingChild; the last lines of handleTouchEvent route each event to it.
   */
  private View touchTarget = this;  //当前接收touch事件的View
  private View scrollingChild; //内容中可滑动的View
  private float downX;
  private float downY;
  /**
   * Set on each down when the down point lies inside scrollingChild's on-screen rect; only then
   * can the drag be handed to the child.
   */
  private boolean childTouched = false;
  /**
   * At most one of these is set per gesture. Both are reset on down, and once one is set the
   * gesture's direction is locked.
   */
  private boolean verticalScrolling = false;
  private boolean horizontalScrolling = false;
  private int touchSlop;
  /**
   * Always 0 in the shown code; it is subtracted from the container height and from the
   * container-top scroll position.
   */
  private int offsetBottom;
  private int containerId;
  /**
   * Raw Y at which the last handoff happened, or -1; on up it turns a release close to that point
   * into a cancel.
   */
  private float interceptY = -1;
  private float lastY;
  private Rect visibleRect;
  /**
   * Shared by all instances; scrollToTop posts to it so each scroll runs on the main thread after
   * the current message.
   */
  static Handler handler = new Handler(Looper.getMainLooper());

  public CrmScrollView(Context context) {
    super(context);
    visibleRect = new Rect();
    containerId = R.id.screen_container;
    offsetBottom = 0;
    initAttributes(context, null);
  }

  public CrmScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    visibleRect = new Rect();
    containerId = R.id.screen_container;
    offsetBottom = 0;
    initAttributes(context, attrs);
  }

  public CrmScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    visibleRect = new Rect();
    containerId = R.id.screen_container;
    offsetBottom = 0;
    initAttributes(context, attrs);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Any exception from the routing logic is dropped, and the event is reported as not handled.
    boolean handle = false;
    try {
      handle = handleTouchEvent(ev);
    } catch (Exception e) {
    }
    return handle;

  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Makes the container exactly as tall as this view minus offsetBottom, so once scrolled to its
    // top it fills the viewport and the inner scrollable can take over; this runs only when this
    // view's bounds changed.
    if (changed && contentContainer != null) {
      contentContainer.getLayoutParams().height = b - t - offsetBottom;
      contentContainer.requestLayout();
    }

  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // containerId is set by the constructors before this runs. If no view has that id, the
    // container stays null and every touch gets default handling.
    contentContainer = (ViewGroup) findViewById(containerId);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  public void scrollToTop() {
    handler.post(new Runnable() {
      @Override public void run() {
        scrollTo(0, 0);
      }
    });
    // Only a ListView child is reset to its first row; other scrollable children keep their
    // position.
    if (scrollingChild != null) {
      if (scrollingChild instanceof ListView) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            ((ListView) scrollingChild).setSelection(0);
          }
        });
      }
    }
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    if (attrs != null) {
      TypedArray attributes =
          context.obtainStyledAttributes(attrs, R.styleable.CrmScrollView);
      // Falls back to screen_container when the attribute is absent.
      containerId = attributes.getResourceId(R.styleable.CrmScrollView_crm_containerId, R.id.screen_container);
      attributes.recycle();
    }
  }

  private boolean isScrolledToContainerTop() {
    // True when this view has scrolled exactly far enough that the container's top edge sits at
    // the viewport top, e.g. a container top of 600 px needs scrollY 600.
    return this.getScrollY() == contentContainer.getTop() - offsetBottom;
  }

  private boolean handleTouchEvent(MotionEvent event) {
    if (contentContainer == null) {
      return super.dispatchTouchEvent(event);
    } else {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          verticalScrolling = false;
          horizontalScrolling = false;
          // Searches again only when the cached child is missing, hidden or off screen; otherwise
          // the cached child is reused.
          if (contentContainer.getVisibility() == View.VISIBLE && (scrollingChild == null || !scrollingChild.isShown() || !scrollingChild
                  .getGlobalVisibleRect(visibleRect))) {
            scrollingChild = findScrollableChild(contentContainer);
          }
          this.downX = event.getRawX();
          this.lastY = this.downY = event.getRawY();
          touchTarget = this;
          if (scrollingChild != null && scrollingChild.getGlobalVisibleRect(visibleRect)
              && visibleRect.contains((int) this.downX, (int) this.downY)) {
            childTouched = true;
          } else {
            childTouched = false;
          }
          Log.d("CrmScrollView", "-------MotionEvent.ACTION_DOWN---------");
          // Lets ancestors intercept again, undoing a request made during an earlier horizontal
          // gesture.
          requestDisallowInterceptTouchEvent(false);
          break;
        case MotionEvent.ACTION_UP:
          Log.d("CrmScrollView", "-------MotionEvent.ACTION_UP---------");
          // After a handoff, a release within touchSlop of the handoff point becomes a cancel, so
          // the receiver does not treat it as a tap.
          if (interceptY != -1 && Math.abs(event.getRawY() - interceptY) <= touchSlop) {
            interceptY = -1;
            event.setAction(MotionEvent.ACTION_CANCEL);
          }
          break;
        case MotionEvent.ACTION_CANCEL:
          Log.d("CrmScrollView", "-------MotionEvent.ACTION_CANCEL---------");
          break;
        case MotionEvent.ACTION_MOVE:
          final float curY = event.getRawY();
          final float curX = event.getRawX();
          final float xDiff = Math.abs(curX - this.downX);
          final float yDiff = Math.abs(curY - this.downY);
          // Direction is decided once per gesture from total travel since down; with touchSlop 8,
          // a move of 3 px across and 12 px down makes the gesture vertical.
          if(yDiff > xDiff && yDiff > touchSlop ) {
            if(!horizontalScrolling && !verticalScrolling) {
              verticalScrolling = true;
              Log.d("CrmScrollView", "mIsverticalScrolling");
            }
          }else if(xDiff > yDiff && xDiff > touchSlop){
            if(!verticalScrolling && !horizontalScrolling) {
              horizontalScrolling = true;
              // A horizontal gesture stops ancestors from intercepting and stays with
              // NestedScrollView's default handling.
              this.requestDisallowInterceptTouchEvent(true);
              Log.d("CrmScrollView", "mIsverticalScrolling");
            }
          }
          // Until a vertical drag is recognised, and for the whole of a horizontal one, events get
          // default handling.
          if(!verticalScrolling){
            Log.d("CrmScrollView", "!mIsVerticalScrolling");
            return super.dispatchTouchEvent(event);
          }

          int direction;
          Log.d("CrmScrollView", "mIsVerticalScrolling :" + verticalScrolling +" ，mIsHorizontalScrolling :" + horizontalScrolling);
          // direction is -1 when the finger moved down since the last move (content heads toward
          // its top), 1 when it moved up, and 0 when it did not move; the sign is opposite to the
          // finger's motion.
          if (curY - lastY == 0)
            direction = 0;
          else{
            if (curY - lastY > 0)
              direction = -1;
            else
              direction = 1;
          }
          lastY = curY;
          if (scrollingChild != null && childTouched) {
            // The child owns the gesture: this view takes it back when the finger pulls down at
            // the child's top, or pushes up while the container is not yet at the viewport top.
            if (touchTarget == scrollingChild) {
              //原来是list类型
              if (direction == -1 && !scrollingChild.canScrollVertically(-1) ||
                      direction == 1 && !isScrolledToContainerTop()) {
                interceptY = event.getRawY();
                MotionEvent eventClone = MotionEvent.obtain(event);
                eventClone.setAction(MotionEvent.ACTION_CANCEL);
                MotionEvent containerEvent = this.convertEvent(eventClone);
                contentContainer.dispatchTouchEvent(containerEvent);
                eventClone.setAction(MotionEvent.ACTION_DOWN);
                // The fake down is shifted touchSlop + 1 against the motion so the current move
                // already counts as a drag; with touchSlop 8 and the finger moving down at y 400,
                // the down sits at 391.
                eventClone.offsetLocation(0, direction == -1 ? -touchSlop - 1: touchSlop + 1);
                super.dispatchTouchEvent(eventClone);
                touchTarget = this;
                return super.dispatchTouchEvent(event);
              }
              //原来是scrollview
            } else {
              // This view owns the gesture: it goes to the child when the finger pulls down while
              // the child can still scroll up, or pushes up once the container is at the top and
              // the child can scroll further down.
              if (direction == -1 && scrollingChild.canScrollVertically(-1)
                  || direction == 1 && isScrolledToContainerTop() && scrollingChild.canScrollVertically(1)) {
                interceptY = event.getRawY();
                MotionEvent eventClone = MotionEvent.obtain(event);
                eventClone.setAction(MotionEvent.ACTION_CANCEL);
                MotionEvent superEvent = eventClone;
                super.dispatchTouchEvent(superEvent);

                eventClone.setAction(MotionEvent.ACTION_DOWN);
                eventClone.offsetLocation(0, direction == -1 ? -touchSlop -1: touchSlop + 1);
                MotionEvent containerEvent = this.convertEvent(eventClone);
                contentContainer.dispatchTouchEvent(containerEvent);
                touchTarget = scrollingChild;
                return contentContainer.dispatchTouchEvent(this.convertEvent(event));
              }
            }
          }else{
            // A drag that did not start on the scrollable child always scrolls this view.
            touchTarget = this;
            return super.dispatchTouchEvent(event);
          }
      }

      // Down, up, cancel, and moves that cause no switch reach whichever view currently owns the
      // gesture.
      if (touchTarget == scrollingChild) {
        return contentContainer.dispatchTouchEvent(this.convertEvent(event));
      } else {
        return super.dispatchTouchEvent(event);
      }
    }
  }

  private MotionEvent convertEvent(MotionEvent event) {
    MotionEvent containerEvent = MotionEvent.obtain(event);
    // Maps from this view's coordinates to the container's by adding the scroll offset and
    // subtracting the container position; with scrollY 300 and the container at (0, 500), a touch
    // at y 250 becomes y 50. Each call returns a new event.
    containerEvent.offsetLocation((float) (this.getScrollX() - this.contentContainer.getLeft()), (float) (this.getScrollY() - this.contentContainer.getTop()));
    return containerEvent;
  }

  /**
   * Depth-first search for the first shown, on-screen ViewGroup that is a NestedScrollView,
   * ScrollView, ListView, WebView or non-horizontal RecyclerView; the container itself can match.
   * Only ViewGroup children are searched, and null means none was found.
   */
  private View findScrollableChild(ViewGroup container) {
    if (container != null && container.isShown()) {
      if (container.getGlobalVisibleRect(visibleRect) && (container instanceof NestedScrollView
          || container instanceof ScrollView
          || container instanceof ListView
          || container instanceof WebView
          || container instanceof RecyclerView && !isHorizontalLayout((RecyclerView) container))) {
        // Nested scrolling is turned off so the NestedScrollView that was found moves only through
        // the events this view forwards.
        if (container instanceof NestedScrollView) {
          ((NestedScrollView) container).setNestedScrollingEnabled(false);
        }
        return container;
      } else {
        int childCount = container.getChildCount();

        for (int i = 0; i < childCount; ++i) {
          View child = container.getChildAt(i);
          if (child instanceof ViewGroup) {
            View scrollable = findScrollableChild((ViewGroup) child);
            if (scrollable != null) {
              return scrollable;
            }
          }
        }

        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Only a LinearLayoutManager set to HORIZONTAL counts as horizontal; any other layout manager,
   * or none, is treated as vertical.
   */
  private boolean isHorizontalLayout(RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager)
        .getOrientation() == LinearLayoutManager.HORIZONTAL;
  }
}
