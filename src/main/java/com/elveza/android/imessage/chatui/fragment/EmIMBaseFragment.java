/*
 * Base chat fragment that prompts a logged-out user to sign in on resume, unless the IS_IA flag is
 * set, and shows a long-connection status bar above its own content. The socket-status receiver is
 * registered in onCreate and unregistered in onDestroy. Each status broadcast is compared with the
 * last one kept in mStatus, so only a change reaches updateSocketStatus. That method inserts the
 * status bar into a LinearLayout root on first use, styles it for the kicked, connecting or
 * offline state, and then calls the onSocketStatusChanged hook for subclasses. Tapping the bar in
 * the kicked state opens a dialog that forces a re-login.
 */
package com.elveza.android.imessage.chatui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.utils.EmIMLocalBroadcastUtil;
import com.elveza.android.imessage.chatui.utils.EmIMViewUtil;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.ImSocketManager;

public class EmIMBaseFragment extends Fragment {

    private static final String TAG = "EmIMBaseFragment";

    /**
     * Action for the local broadcast that carries the socket status; the receiver below filters on
     * it, and KEY_SOCKET_STATUS names the Serializable status extra.
     */
    static final String INTENT_ACTION_SOCKET_STATUS = "INTENT_ACTION_SOCKET_STATUS";
    static final String KEY_SOCKET_STATUS = "KEY_SOCKET_STATUS";

    /**
     * Status bar views, filled in by createAndAddStatusView; they stay null until the first status
     * is drawn into a LinearLayout root.
     */
    private View mStatusView;
    private GradientDrawable mStatusViewBg;
    private ImageView mStatusIcon;
    private ProgressBar mStatusConnecting;
    private TextView mStatusContent;
    private View mStatusBottom;

    /**
     * Login prompt dialog; a non-null value stops onResume from building a second one, and it is
     * set back to null when the prompt is cancelled, dismissed after login or destroyed.
     */
    private Dialog mDialog;

    /**
     * Last status received, used to drop repeated broadcasts; since it starts as null, a first
     * broadcast carrying no status is ignored.
     */
    private ImSocketManager.SocketStatus mStatus = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册长链接状态监听
        EmIMLocalBroadcastUtil.registerReceiver(getActivity(), socketStatusBroadcastReceiver, socketStatusIntentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!EmIMSDKConfig.INSTANCE.IS_IA.get()) {
            String currentLoginUserId = EmIMChatEngine.INSTANCE.getCurretnLoginUserId();
            // The prompt is built only when none exists and the login user id is null or empty;
            // resuming while a prompt is still open creates no second dialog.
            if (this.mDialog == null && TextUtils.isEmpty(currentLoginUserId)) {
                View diaglogContentView = View.inflate(getActivity(), R.layout.emim_dialog_retry, null);
                LogAgent.d(TAG, "new dialog");
                mDialog = new AlertDialog.Builder(getActivity())
                        .setView(diaglogContentView)
                        .create();
                ((TextView) diaglogContentView.findViewById(R.id.message)).setText("登陆账号并同步消息");
                Button okBtn = (Button) diaglogContentView.findViewById(R.id.ok);
                okBtn.setText("去登陆");
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转用户登陆页
                        ImManager.getInstance().getNavigationInterface().jumpToLoginPage(getActivity());
                    }
                });
                Button cancleBtn = (Button) diaglogContentView.findViewById(R.id.cancel);
                cancleBtn.setText("取消");
                cancleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                            // Clearing the reference lets a later onResume build a new prompt if
                            // the user is still logged out.
                            mDialog = null;
                        }
                    }
                });
                // Touching outside does not close the prompt; only the buttons or code can.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除长链接状态监听
        EmIMLocalBroadcastUtil.unregisterReceiver(getActivity(), socketStatusBroadcastReceiver);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when not showing, so a stale dialog is never reused.
        mDialog = null;
    }

    /**
     * Subclasses return false to hide the status bar; updateSocketStatus then returns early, so
     * onSocketStatusChanged is not called either.
     */
    protected boolean needShowSocketStatus() {
        return true;
    }

    /**
     * Called after the status bar is updated, with a null status already mapped to
     * SOCKET_STATUS_NOT_CONNECTED; exceptions thrown here are caught and logged by
     * updateSocketStatus.
     */
    void onSocketStatusChanged(ImSocketManager.SocketStatus status) {
        // 由子类按需覆盖
    }

    /**
     * Dismisses the login prompt only when a login user id now exists and the prompt is showing;
     * otherwise it leaves the prompt as it is.
     */
    void cancelLoginDiaglog() {
        if (!TextUtils.isEmpty(EmIMChatEngine.INSTANCE.getCurretnLoginUserId())) {
            if (this.mDialog != null && this.mDialog.isShowing()) {
                this.mDialog.dismiss();
                this.mDialog = null;
                LogAgent.d(TAG, "dialog dismiss");
            }
        }

    }

    private IntentFilter socketStatusIntentFilter = new IntentFilter(INTENT_ACTION_SOCKET_STATUS);
    private BroadcastReceiver socketStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                // An extra that is not a SocketStatus throws ClassCastException, which is caught
                // and logged below; a missing extra yields null.
                ImSocketManager.SocketStatus status = (ImSocketManager.SocketStatus) intent.getSerializableExtra(KEY_SOCKET_STATUS);
                // Identity comparison, so only a change of status triggers a redraw and the hook.
                if (mStatus != status) {
                    mStatus = status;
                    updateSocketStatus(status);
                }
            } catch (Exception e) {
                LogAgent.error(e.getMessage(), e);
            }
        }
    };


    private void updateSocketStatus(ImSocketManager.SocketStatus status) {
        try {
            if (!needShowSocketStatus()) {
                return;
            }
            // Null is treated as not connected for display and for the hook, while mStatus still
            // keeps the null.
            status = (status == null ? ImSocketManager.SocketStatus.SOCKET_STATUS_NOT_CONNECTED : status);
            View rootView = this.getView();
            FragmentActivity activity = getActivity();
            // The bar is drawn only when the root view is a LinearLayout; otherwise nothing is
            // drawn, but the hook below still runs.
            if (rootView != null && rootView instanceof LinearLayout) {
                LinearLayout container = (LinearLayout) rootView;

                // Created once per fragment instance and reused on every later status change.
                if (mStatusView == null) {
                    mStatusView = createAndAddStatusView(container);
                }

                if (status == ImSocketManager.SocketStatus.SOCKET_STATUS_OFFLINE_KICKED) {
                    mStatusConnecting.setVisibility(View.GONE);
                    mStatusBottom.setVisibility(View.GONE);
                    mStatusIcon.setVisibility(View.VISIBLE);
                    mStatusIcon.setImageResource(R.drawable.emim_socket_warn_red);
                    mStatusView.setVisibility(View.VISIBLE);
                    // The translucent background shape is built once and reused; alpha 38 out of
                    // 255 gives roughly 15% opacity.
                    if (mStatusViewBg == null) {
                        mStatusViewBg = EmIMViewUtil.newShape(activity, EmIMViewUtil.getThemeResId(activity, R.attr.emim_skin_color_20),
                                Color.TRANSPARENT);
                        mStatusViewBg.setAlpha(38);
                    }
                    mStatusView.setBackgroundDrawable(mStatusViewBg);
                    mStatusContent.setText(status.description);
                    // The theme attribute resolves to a color resource id, which getColor then
                    // turns into the actual color.
                    int color = EmIMViewUtil.getThemeResId(activity, R.attr.emim_skin_color_16);
                    mStatusContent.setTextColor(getResources().getColor(color));
                    // Only the kicked state makes the bar clickable; every other branch clears the
                    // listener.
                    mStatusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showKickDialog();
                        }
                    });
                } else if (status == ImSocketManager.SocketStatus.SOCKET_STATUS_CONNECTING) {
                    mStatusConnecting.setVisibility(View.VISIBLE);
                    mStatusBottom.setVisibility(View.VISIBLE);
                    mStatusIcon.setVisibility(View.GONE);
                    mStatusView.setVisibility(View.VISIBLE);
                    mStatusContent.setText(status.description);
                    mStatusView.setBackgroundColor(getResources().getColor(EmIMViewUtil.getThemeResId(activity, R.attr.emim_skin_color_6)));
                    mStatusView.setOnClickListener(null);
                } else if (status == ImSocketManager.SocketStatus.SOCKET_STATUS_OFFLINE) {
                    mStatusConnecting.setVisibility(View.GONE);
                    mStatusBottom.setVisibility(View.VISIBLE);
                    mStatusIcon.setVisibility(View.VISIBLE);
                    mStatusView.setVisibility(View.VISIBLE);
                    mStatusContent.setText(status.description);
                    mStatusIcon.setImageResource(R.drawable.emim_socket_warn_gray);
                    mStatusView.setBackgroundColor(getResources().getColor(EmIMViewUtil.getThemeResId(activity, R.attr.emim_skin_color_6)));
                    mStatusView.setOnClickListener(null);
                } else {
                    // 其他状态不显示
                    mStatusView.setVisibility(View.GONE);
                    // Any other status, for example online, hides the bar and makes it
                    // non-clickable.
                    mStatusView.setOnClickListener(null);
                }
            }
            // Called whenever needShowSocketStatus is true, even when the root view is not a
            // LinearLayout.
            onSocketStatusChanged(status);
        } catch (Exception e) {
            LogAgent.error(e.getMessage(), e);
        }
    }

    private View createAndAddStatusView(LinearLayout container) {
        View statusView = View.inflate(getActivity(), R.layout.emim_view_socket_status, null);
        mStatusIcon = (ImageView) statusView.findViewById(R.id.socket_status_icon);
        mStatusConnecting = (ProgressBar) statusView.findViewById(R.id.socket_status_connecting);
        mStatusContent = (TextView) statusView.findViewById(R.id.socket_status_message);
        mStatusBottom = statusView.findViewById(R.id.socket_status_bottom);

        // Hidden at first; the calling branch sets the visibility for the current status.
        statusView.setVisibility(View.GONE);
        // Index 0 makes the bar the first child of the root, ahead of the fragment's own content.
        container.addView(statusView, 0);
        return statusView;
    }

    /**
     * 显示被踢后对话框
     */
    private void showKickDialog() {
        View diaglogContentView = View.inflate(getActivity(), R.layout.emim_dialog_retry, null);
        // A new dialog is built on each tap of the kicked bar and is held only by this method's
        // listeners.
        final Dialog kickDialog = new AlertDialog.Builder(getActivity())
                .setView(diaglogContentView)
                .create();
        ((TextView) diaglogContentView.findViewById(R.id.alertTitle)).setText("提示");
        ((TextView) diaglogContentView.findViewById(R.id.message)).setText("您的账号正在其他设备登录，点击恢复链接");
        Button okBtn = (Button) diaglogContentView.findViewById(R.id.ok);
        okBtn.setText("恢复使用");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 被踢后强制重新登录
                ImSocketManager.getInstance().forceReLogin();
                // Dismissed after forceReLogin is called, so the dialog closes whatever that call
                // triggers.
                kickDialog.dismiss();
            }
        });
        Button cancleBtn = (Button) diaglogContentView.findViewById(R.id.cancel);
        cancleBtn.setText("取消");
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kickDialog.dismiss();
            }
        });
        kickDialog.show();
    }

}
