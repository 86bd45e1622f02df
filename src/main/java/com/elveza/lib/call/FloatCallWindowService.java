/*
 * Shows a small overlay window while the call screen is minimised. The call screen binds to the
 * service, gets it through FloatBinder, and calls startTimer(base) to show the view. It then calls
 * startTimer() once the call connects and setClickListener to return to the call. Unbinding
 * destroys the service, which stops the view and removes it.
 */
package com.elveza.lib.call;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elveza.lib.call.view.FloatWindowView;

/**
 * 通话最小化后的悬浮窗：显示等待接听或通话时长，点击回到通话界面。由通话界面绑定，解绑后移除。
 */
public class FloatCallWindowService extends Service {

    private final FloatBinder mBinder = new FloatBinder();
    private WindowManager mWindowManager;
    private FloatWindowView mFloatView;

    /**
     * Local binder: bound clients in the same process get the service object itself.
     */
    public class FloatBinder extends Binder {
        public FloatCallWindowService getService() {
            return FloatCallWindowService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 显示悬浮窗；base 为已通话的毫秒数，0 表示尚未接通
     */
    public void startTimer(long base) {
        mFloatView = new FloatWindowView(this, base);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mFloatView, params);
    }

    /**
     * 对方接通，开始计时
     */
    public void startTimer() {
        // Needs startTimer(base) to have run first, because mFloatView is created there. The same
        // holds for setClickListener.
        mFloatView.start();
    }

    public void setClickListener(View.OnClickListener listener) {
        mFloatView.setOnClickListener(listener);
    }

    @Override
    public void onDestroy() {
        // Checked because the service may be destroyed without startTimer(base) ever having shown
        // a view.
        if (mFloatView != null) {
            mFloatView.stop();
            mWindowManager.removeView(mFloatView);
            mFloatView = null;
        }
        super.onDestroy();
    }
}
