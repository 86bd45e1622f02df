/*
 * Manages one overlay view, added through the window manager above other apps, that shows waiting
 * text or the elapsed call time; a tap reopens the call through VoiceCallApi.call. show adds the
 * view once and only with overlay permission. initStatus and updateCallDuring change its text only
 * after show has built it. closeFloat removes it, and a later show builds a fresh view. Only the
 * application context is held, so no activity is kept alive.
 */
package com.elveza.android.imessage.voicecall.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.voicecall.VoiceCallApi;
import com.elveza.android.imessage.voicecall.utils.VoiceCallUtils;

/**
 * 通话过程中(页面不在前台时)显示在应用外的悬浮框: 等待接听或通话时长, 点击回到通话页面
 */
public class VoiceCallFloat implements View.OnClickListener {

    private final Context mContext;
    private final WindowManager mWindowManager;
    private View mFloatView;
    private TextView mStatusText;
    /**
     * True only between a successful addView and closeFloat; it stops a second add and a remove of
     * a view that was never added.
     */
    private boolean isShow = false;

    public VoiceCallFloat(Context context) {
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 悬浮框是否已添加到窗口
     */
    public boolean isAvailable() {
        return isShow && mFloatView != null;
    }

    /**
     * 添加悬浮框(需要悬浮窗权限)
     */
    public void show() {
        if (isShow) {
            return;
        }
        // Below API level M no runtime permission check is needed; without the permission the call
        // logs and shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            LogAgent.i(VoiceCallApi.TAG, "VoiceCallFloat:no overlay permission");
            return;
        }
        mFloatView = LayoutInflater.from(mContext).inflate(R.layout.emim_voice_call_float, null);
        mStatusText = (TextView) mFloatView.findViewById(R.id.emim_voice_float_status);
        mFloatView.setOnClickListener(this);
        // From Android O only TYPE_APPLICATION_OVERLAY is accepted for app overlays;
        // FLAG_NOT_FOCUSABLE leaves key input to the window beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        try {
            mWindowManager.addView(mFloatView, params);
            isShow = true;
        } catch (RuntimeException e) {
            LogAgent.e(e.getMessage());
        }
    }

    /**
     * 重新显示已添加的悬浮框
     */
    public void showFloat() {
        // Only makes an existing view visible and adds nothing to the window, so it has no effect
        // before show.
        if (mFloatView != null) {
            mFloatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param status 0 等待接听, 1 通话中
     * @param during 通话时长(秒)
     */
    public void initStatus(int status, int during) {
        if (mStatusText == null) {
            return;
        }
        // Any status other than 1 shows the waiting text.
        if (status == 1) {
            mStatusText.setText(VoiceCallUtils.getDuringStr(during));
        } else {
            mStatusText.setText(R.string.emim_voice_call_waiting);
        }
    }

    public void updateCallDuring(int during) {
        if (mStatusText != null) {
            mStatusText.setText(VoiceCallUtils.getDuringStr(during));
        }
    }

    public void closeFloat() {
        if (isShow) {
            mWindowManager.removeView(mFloatView);
            isShow = false;
        }
    }

    @Override
    public void onClick(View v) {
        VoiceCallApi.call(mContext);
    }
}
