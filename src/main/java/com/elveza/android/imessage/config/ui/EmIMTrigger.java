/*
 * Touch target that fires a callback when the user taps a set rhythm. Touches go to a
 * GestureDetector, and its listener records single taps as 1 and double taps as 2 in a
 * fixed-length history. When the history is full, it is compared with a short pattern in
 * debuggable builds or a longer one otherwise.
 */
package com.elveza.android.imessage.config.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;

public class EmIMTrigger extends View implements View.OnTouchListener {
  private static final String TAG = "Trigger";
  private InnerGestureListener mInnerGestureListener;
  private GestureDetector mGestureDetector;

  public EmIMTrigger(Context context) {
    super(context);
    initData(context);
  }

  public EmIMTrigger(Context context, AttributeSet attrs) {
    super(context, attrs);
    initData(context);
  }

  public EmIMTrigger(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initData(context);
  }


  private void initData(final Context context) {
    // Registers this view as its own touch listener so every event reaches the gesture detector.
    EmIMTrigger.super.setOnTouchListener(this);
    EmIMTrigger.super.setClickable(true);
    EmIMTrigger.super.setLongClickable(true);
    EmIMTrigger.super.setFocusable(true);
    boolean apkDebugable = EmIMContextUtil.isApkDebugable(context);
    mInnerGestureListener = new InnerGestureListener(apkDebugable);
    mGestureDetector = new GestureDetector(context, mInnerGestureListener);
    mGestureDetector.setOnDoubleTapListener(mInnerGestureListener);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The detector's result is true for ACTION_DOWN because onDown returns true, which keeps the
    // rest of each gesture coming to this view.
    return mGestureDetector.onTouchEvent(event);
  }

  public void setTapCallback(TapCallback callback) {
    mInnerGestureListener.setCallback(callback);
  }

  public interface TapCallback {
    void whenValid();
  }

  private static class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private long lastTapTime = 0;
    private int tapIndex = 0;
    private int[] tapHistory;
    /**
     * 1 is a single tap and 2 is a double tap. onSingleTapUp also fires for the first tap of a
     * double tap, so a double tap records 1 then 2. That makes this pattern a double tap, a single
     * tap, then a double tap.
     */
    private int[] shortPattern = new int[]{1, 2, 1, 1, 2};
    /**
     * Used when the build is not debuggable, and it is the short pattern entered twice.
     */
    private int[] longPattern = new int[]{1, 2, 1, 1, 2, 1, 2, 1, 1, 2};
    private TapCallback callback;
    private boolean debuggable;

    InnerGestureListener(boolean debuggable) {
      this.debuggable = debuggable;
      if (debuggable) {
        // The history length equals the pattern it will be compared with, so a check runs exactly
        // when enough taps are in.
        tapHistory = new int[shortPattern.length];
      } else {
        tapHistory = new int[longPattern.length];
      }
    }

    void setCallback(TapCallback callback) {
      this.callback = callback;
    }

    private void recordTap(int tapType) {
      long currentTime = System.currentTimeMillis();
      // A gap over 5000 ms since the previous tap discards the partial sequence. The limit applies
      // between taps, not to the whole sequence, because lastTapTime updates on every tap.
      if (currentTime - lastTapTime > 5000) {
        for (int i = 0; i < tapHistory.length; i++) {
          tapHistory[i] = 0;
        }
        tapIndex = 0;
      }

      tapHistory[tapIndex++] = tapType;
      // Once full, the history is checked and then always cleared, so a wrong sequence must be
      // restarted from the beginning. For example, in a debuggable build the taps 1,2,1,1,1 fail,
      // and the next tap starts a new attempt.
      if (tapIndex == tapHistory.length) {
        boolean isValid = false;
        if (debuggable) {
          isValid = true;
          for (int i = 0; i < tapHistory.length; i++) {
            if (tapHistory[i] != shortPattern[i]) {
              isValid = false;
              break;
            }
          }
        } else {
          isValid = true;
          for (int i = 0; i < tapHistory.length; i++) {
            if (tapHistory[i] != longPattern[i]) {
              isValid = false;
              break;
            }
          }
        }

        // A matching sequence with no callback set is consumed silently.
        if (isValid) {
          if (callback != null) {
            callback.whenValid();
          }
        }

        for (int i = 0; i < tapHistory.length; i++) {
          tapHistory[i] = 0;
        }
        tapIndex = 0;
      }
      lastTapTime = currentTime;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      Log.v(TAG, "onDoubleTap");
      recordTap(2);
      return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
      Log.v(TAG, "onDoubleTapEvent");
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      Log.v(TAG, "onSingleTapConfirmed");
      // Not recorded here, since single taps are already counted in onSingleTapUp.
      return true;
    }

    @Override
    public boolean onContextClick(MotionEvent e) {
      Log.v(TAG, "onContextClick");
      return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
      // Returning true claims the gesture, so later events, including the taps, are delivered.
      Log.v(TAG, "onDown");
      return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
      Log.v(TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      Log.v(TAG, "onSingleTapUp");
      recordTap(1);
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      Log.v(TAG, "onScroll");
      return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      Log.v(TAG, "onLongPress");
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      Log.v(TAG, "onFling");
      return true;
    }
  }
}
