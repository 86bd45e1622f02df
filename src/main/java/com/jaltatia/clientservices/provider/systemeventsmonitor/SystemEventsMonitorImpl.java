/*
 * Tracks whether the application is in the foreground and whether the user has touched it, and
 * reports power-off, visibility and user-activity changes to native code. start() registers for
 * activity lifecycle callbacks and shutdown broadcasts; stop() undoes both, cancels any pending
 * hidden report and restores the window callbacks it replaced. A resumed activity reports visible
 * at once, while a paused one schedules a delayed hidden report on the main thread that a later
 * resume cancels. Each native call is made under the instance lock and skipped once mStopped is
 * set.
 */
package com.jaltatia.clientservices.provider.systemeventsmonitor;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.jaltatia.clientservices.base.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class SystemEventsMonitorImpl implements Application.ActivityLifecycleCallbacks
{
    /**
     * Grace period between a pause and the hidden report, so a pause of one activity followed
     * within 5,000 ms by a resume of another reports nothing.
     */
    private static final long DELAY_BEFORE_REPORTING_NOT_VISIBLE_MS = 5 * 1000;
    /**
     * Extra power-off action listened for alongside Intent.ACTION_SHUTDOWN, matched by its literal
     * action string.
     */
    private static final String QUICKBOOT_POWEROFF = "android.intent.action.QUICKBOOT_POWEROFF";

    private long mNativeStorage;
    /**
     * Bound to the main looper so the delayed hidden report runs on the main thread, the same
     * thread that delivers activity lifecycle callbacks.
     */
    private final Handler mNotVisibleDelayHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending hidden report, non-null only between its scheduling in notifyNotVisible and its run
     * or cancellation, which keeps a second pause from scheduling a duplicate.
     */
    private Runnable mNotVisibleNotifier;

    /**
     * Starts true, so the first resume after start() reports nothing and wraps no window; only a
     * hidden-to-visible transition does.
     */
    private boolean mVisible = true;
    /**
     * Cleared when the hidden report fires and set again by the first touch seen through a wrapped
     * window while visible, so nativeNotifyUserActive runs once per hidden-then-touched cycle.
     */
    private boolean mUserActive = true;
    /**
     * Starts true so lifecycle callbacks and broadcasts arriving before start() or after stop()
     * are ignored.
     */
    private boolean mStopped = true;
    BroadcastReceiver mReceiver = null;

    /**
     * Windows whose callback was replaced, held weakly so windows of destroyed activities can be
     * collected; stop() uses the list to restore the originals and containsWindow uses it to avoid
     * wrapping a window twice.
     */
    List<WeakReference<Window>> mWindowList = new ArrayList<WeakReference<Window>>();
    
    boolean isApplicationVisible()
    {
    	return mVisible;
    }
    
    /**
     * Clears mStopped before registering, so the first lifecycle callback or broadcast is already
     * honoured.
     */
    void start()
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.start()");

        synchronized (this)
        {
            mStopped = false;
            
            App.get().registerActivityLifecycleCallbacks(this);

            IntentFilter filter = new IntentFilter(Intent.ACTION_SHUTDOWN);
            filter.addAction(QUICKBOOT_POWEROFF);

            mReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    String action = intent.getAction();
                    if (Intent.ACTION_SHUTDOWN.equals(action) || QUICKBOOT_POWEROFF.equals(action))
                    {
                        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.notifyDevicePowerOff()");
                        // Takes the instance lock so the report cannot interleave with stop()
                        // setting mStopped.
                        synchronized (SystemEventsMonitorImpl.this)
                        {
                            if (!mStopped)
                                nativeNotifyDevicePowerOff();
                        }
                    }
                }
            };
                
            App.get().registerReceiver(mReceiver, filter);
        }
    }
    
    /**
     * Marks the monitor stopped first, under the same lock the callbacks use, so a callback
     * waiting on the lock sees it; then cancels the pending hidden report, unregisters the
     * receiver and restores the original callback of each window still alive.
     */
    void stop()
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.stop()");

        synchronized (this)
        {
            mStopped = true;
            
            App.get().unregisterActivityLifecycleCallbacks(this);

            if (mNotVisibleNotifier != null)
            {
                mNotVisibleDelayHandler.removeCallbacks(mNotVisibleNotifier);
                mNotVisibleNotifier = null;
            }

            if (mReceiver != null)
            {
                App.get().unregisterReceiver(mReceiver);
                mReceiver = null;
            }

            for (WeakReference<Window> wwindow : mWindowList)
            {
                Window window = wwindow.get();
                if (window != null)
                {
                    Window.Callback callback = window.getCallback();
                    // Restores only when the window still holds this wrapper; if the callback was
                    // replaced since, it is left as is rather than overwritten.
                    if (callback instanceof MyWindowCallback)
                    {
                        window.setCallback(((MyWindowCallback)callback).getLocalCallback());
                    }
                }
            }
            // Also drops references to collected windows, so the next visible transition starts
            // with an empty list.
            mWindowList.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.onActivityCreated()");
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.onActivityDestroyed()");
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.onActivityPaused()");
        // A pause only schedules the hidden report; the app counts as hidden after
        // DELAY_BEFORE_REPORTING_NOT_VISIBLE_MS with no resume.
        notifyNotVisible();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.onActivityStarted()");
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.onActivityStopped()");
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.onActivityResumed()");
        // Reports visible at once and cancels any hidden report still pending.
        notifyVisible(activity);
    }
    
    /**
     * Example: a pause at 0 ms and a resume at 2,000 ms remove the queued runnable and, mVisible
     * still being true, report nothing; a resume at 6,000 ms finds mVisible false, reports visible
     * and wraps the resumed activity's window.
     */
    private void notifyVisible(Activity activity)
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.notifyVisible()");

        synchronized (this)
        {
            if (!mStopped)
            {
                // cancel the not visible notifier, it's no longer needed
                if (mNotVisibleNotifier != null)
                {
                    mNotVisibleDelayHandler.removeCallbacks(mNotVisibleNotifier);
                    mNotVisibleNotifier = null;
                }
                
                if (!mVisible)
                {
                    mVisible = true;
                    nativeNotifyApplicationVisible();
                    
                    // Only the window of the activity resumed on the hidden-to-visible transition
                    // gets wrapped; activities resumed while already visible are not wrapped here.
                    Window window = activity.getWindow();

                    if (!containsWindow(window))
                    {
                        Window.Callback callback = window.getCallback();
                        // The wrapper keeps the previous callback and forwards to it, so the
                        // activity's own event handling is unchanged.
                        window.setCallback(new MyWindowCallback(callback));
                        mWindowList.add(new WeakReference<Window>(window));
                    }
                }
            }
        }
    }

    /**
     * Schedules at most one pending report and only while visible; a pause while already hidden or
     * with a report queued does nothing.
     */
    private void notifyNotVisible()
    {
        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.startNotVisibleNotifier()");
        
        synchronized (this)
        {
            if (!mStopped)
            {
                if (mVisible && mNotVisibleNotifier == null)
                {
                    mNotVisibleNotifier = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.mNotVisibleNotifier.run(): App is no longer visible");
                            mVisible = false;
                            // Cleared together with mVisible so the first touch after becoming
                            // visible again triggers nativeNotifyUserActive.
                            mUserActive = false;
                            // Cleared so a later pause can schedule a fresh report.
                            mNotVisibleNotifier = null;
                            synchronized (SystemEventsMonitorImpl.this)
                            {
                                if (!mStopped)
                                    nativeNotifyApplicationNotVisible();
                            }
                        }
                    };

                    mNotVisibleDelayHandler.postDelayed(mNotVisibleNotifier, DELAY_BEFORE_REPORTING_NOT_VISIBLE_MS);
                }
            }
        }
    }

    /**
     * Compares by identity; a collected reference yields null, which does not match a non-null
     * window.
     */
    private boolean containsWindow(Window window)
    {
        boolean found = false;

        for (WeakReference<Window> wwindow : mWindowList)
        {
            if (wwindow.get() == window)
            {
                found = true;
                break;
            }
        }
        
        return found;
    }

    /**
     * Decorator that forwards each Window.Callback method it overrides unchanged to the callback
     * it replaced, except that dispatchTouchEvent first reports user activity.
     */
    private class MyWindowCallback implements Window.Callback
    {
        Window.Callback localCallback;

        public MyWindowCallback(Window.Callback localCallback)
        {
            this.localCallback = localCallback;
        }
        
        /**
         * Used by stop() to put the original callback back on the window.
         */
        public Window.Callback getLocalCallback()
        {
            return localCallback;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event)
        {
            return localCallback.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event)
        {
            return localCallback.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event)
        {
            // Read without the lock as a cheap filter; the lock is taken only in the
            // visible-but-inactive case, and mStopped is checked inside it.
            if (mVisible && !mUserActive)
            {
                synchronized (SystemEventsMonitorImpl.this)
                {
                    if (!mStopped)
                    {
                        Log.w("JaltatiaClientServices", "SystemEventsMonitorImpl.notifyUserActive()");
                        mUserActive = true;
                        nativeNotifyUserActive();
                    }
                }
            }
            
            // The touch is forwarded in every case, so reporting activity never consumes it.
            return localCallback.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event)
        {
            return localCallback.dispatchTrackballEvent(event);
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event)
        {
            return localCallback.dispatchGenericMotionEvent(event);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
        {
            return localCallback.dispatchPopulateAccessibilityEvent(event);
        }

        @Override
        public View onCreatePanelView(int featureId)
        {
            return localCallback.onCreatePanelView(featureId);
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu)
        {
            return localCallback.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu)
        {
            return localCallback.onPreparePanel(featureId, view, menu);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu)
        {
            return localCallback.onMenuOpened(featureId, menu);
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item)
        {
            return localCallback.onMenuItemSelected(featureId, item);
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs)
        {
            localCallback.onWindowAttributesChanged(attrs);
        }

        @Override
        public void onContentChanged()
        {
            localCallback.onContentChanged();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus)
        {
            localCallback.onWindowFocusChanged(hasFocus);
        }

        @Override
        public void onAttachedToWindow()
        {
            localCallback.onAttachedToWindow();
        }

        @Override
        public void onDetachedFromWindow()
        {
            localCallback.onDetachedFromWindow();
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu)
        {
            localCallback.onPanelClosed(featureId, menu);
        }

        @Override
        public boolean onSearchRequested()
        {
            return localCallback.onSearchRequested();
        }

        @Override
        public boolean onSearchRequested(SearchEvent searchEvent)
        {
            return localCallback.onSearchRequested(searchEvent);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback)
        {
            return localCallback.onWindowStartingActionMode(callback);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type)
        {
            return localCallback.onWindowStartingActionMode(callback, type);
        }

        @Override
        public void onActionModeStarted(ActionMode mode)
        {
            localCallback.onActionModeStarted(mode);
        }

        @Override
        public void onActionModeFinished(ActionMode mode)
        {
            localCallback.onActionModeFinished(mode);
        }
        
    }

    /**
     * Implemented in native code; each is called here only under the instance lock and while not
     * stopped.
     */
    private native void nativeNotifyDevicePowerOff();
    private native void nativeNotifyApplicationVisible();
    private native void nativeNotifyApplicationNotVisible();
    private native void nativeNotifyUserActive();
}
