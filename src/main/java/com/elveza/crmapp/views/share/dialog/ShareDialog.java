/*
 * Builds a share sheet from layout_qrcode_share that sits at the bottom of the screen and sends
 * taps on its share items to a ShareHelper. Call init first: show and dismiss do nothing while
 * dialog is still null. A tap on either WeChat item calls share with the matching ShareChannel and
 * then dismisses the dialog. Every dismissal reaches the listener through the dialog's own
 * OnDismissListener. init returns this, so creation and show can be chained.
 */
package com.elveza.crmapp.views.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.share.ShareCallback;
import com.elveza.crmapp.views.share.ShareHelper;
import com.elveza.crmapp.views.share.bean.ShareChannel;

/**
 * 二维码分享弹窗
 */

public class ShareDialog {
    private Activity activity;
    private Dialog dialog;
    /**
     * Holds the ShareHelper that performs the share. It may be null, and the click handler then
     * only dismisses.
     */
    private ShareHelper shareCallback;
    /**
     * Optional. It is read through getDismissListener when the dialog is dismissed, so null means
     * the dismissal is silent.
     */
    private ShareDismissListener dismissListener;


    public interface ShareDismissListener {
        void onDismissed();
    }

    /**
     * Convenience overload: it wraps the plain ShareCallback in a ShareHelper through
     * ShareHelper.create and delegates to the other init.
     */
    public ShareDialog init(Activity activity, ShareCallback shareCallback, ShareDismissListener dismissListener) {
        return init(activity, ShareHelper.create(activity, shareCallback), dismissListener);
    }

    /**
     * Each call builds a new Dialog and view tree and overwrites the previous dialog reference.
     */
    public ShareDialog init(Activity activity, ShareHelper shareCallback, ShareDismissListener dismissListener) {
        this.activity = activity;
        this.shareCallback = shareCallback;
        this.dismissListener = dismissListener;
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        // The view is inflated with a null parent, so its size on screen comes from the window
        // attributes set further down.
        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_qrcode_share, null);
        //初始化控件
        TextView tvShareWeChat = mView.findViewById(R.id.layout_qrcode_share_wx);
        TextView tvShareWeChatCircle = mView.findViewById(R.id.layout_qrcode_share_wx_circle);
        TextView tvShareQQ = mView.findViewById(R.id.layout_qrcode_share_qq);
        //设置点击事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_qrcode_share_wx_circle:
                        Log.d("showDialog", "layout_qrcode_share_wx_circle");
                        // The share runs first, then the dialog closes, and closing fires the
                        // dismiss listener.
                        if (ShareDialog.this.shareCallback != null) {
                            ShareDialog.this.shareCallback.share(ShareChannel.WX_CIRCLE);
                        }
                        dismiss();
                        break;
                    case R.id.layout_qrcode_share_wx:
                        Log.d("showDialog", "layout_qrcode_share_wx");
                        if (ShareDialog.this.shareCallback != null) {
                            ShareDialog.this.shareCallback.share(ShareChannel.WX);
                        }
                        dismiss();
                        break;
                    case R.id.layout_qrcode_share_qq:
                        break;
                }
            }
        };
        tvShareWeChat.setOnClickListener(listener);
        tvShareWeChatCircle.setOnClickListener(listener);
        tvShareQQ.setOnClickListener(listener);

        // Window attributes are applied after setContentView. Gravity BOTTOM with MATCH_PARENT
        // width and WRAP_CONTENT height makes the sheet span the full width at the bottom, only as
        // tall as its content.
        dialog.setContentView(mView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Fires on any dismissal, including a cancel by back press, not only after a share tap.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ShareDialog.this.getDismissListener() != null) {
                    ShareDialog.this.getDismissListener().onDismissed();
                }
            }
        });
        return this;
    }

    /**
     * Does nothing until init has run.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ShareDismissListener getDismissListener() {
        return dismissListener;
    }

}
