/*
 * Shows a bottom sheet whose WeChat and Moments buttons start a share through a ShareUtil and then
 * close the sheet. Any build overload must run first, since it creates the dialog that show and
 * dismiss act on. Calling show or dismiss before that does nothing. Closing the dialog, by a
 * button or otherwise, calls the OnShareDismissListener.
 */
package com.elveza.crmapp.views.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.share.ShareCallback;
import com.elveza.crmapp.views.share.ShareUtil;
import com.elveza.crmapp.views.share.bean.ShareType;

public class ShareDialog {

    private Activity mActivity;
    private ShareUtil mShare;
    private Dialog mDialogShare;
    private OnShareDismissListener mDismissListener;

    /**
     * The callback overloads wrap the activity and callback in a new ShareUtil. The others reuse a
     * given one, and any overload without a listener passes null.
     */
    public ShareDialog build(Activity ac, ShareCallback mCallback) {
        return build(ac, ShareUtil.instance(ac, mCallback), null);
    }

    public ShareDialog build(Activity ac, ShareCallback mCallback, OnShareDismissListener listener) {
        return build(ac, ShareUtil.instance(ac, mCallback), listener);
    }

    public ShareDialog build(Activity ac, ShareUtil share) {
        return build(ac, share, null);
    }

    /**
     * Each call replaces the stored activity, sharer, listener and dialog, and returns this for
     * chaining.
     */
    public ShareDialog build(Activity ac, ShareUtil share, OnShareDismissListener listener) {
        mActivity = ac;
        mShare = share;
        mDismissListener = listener;

        mDialogShare = new Dialog(ac, R.style.ActionSheetDialogStyle);
        View contentViewShare = LayoutInflater.from(ac).inflate(R.layout.layout_qrcode_share, null);
        TextView wx = (TextView) contentViewShare.findViewById(R.id.layout_qrcode_share_wx);
        TextView wxCircle = (TextView) contentViewShare.findViewById(R.id.layout_qrcode_share_wx_circle);
        TextView qq = (TextView) contentViewShare.findViewById(R.id.layout_qrcode_share_qq);
        // On a WX or WX_CIRCLE click, the share is started before dismiss. The dismiss then also
        // fires the dismiss listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_qrcode_share_wx:
                        Log.d("showDialog", "layout_qrcode_share_wx");
                        if (null != mShare) {
                            mShare.shareTo(ShareType.WX);
                        }
                        dismiss();
                        break;
                    case R.id.layout_qrcode_share_wx_circle:
                        Log.d("showDialog", "layout_qrcode_share_wx_circle");
                        if (null != mShare) {
                            mShare.shareTo(ShareType.WX_CIRCLE);
                        }
                        dismiss();
                        break;
                }
            }
        };
        wx.setOnClickListener(onClickListener);
        wxCircle.setOnClickListener(onClickListener);
        qq.setOnClickListener(onClickListener);
        mDialogShare.setContentView(contentViewShare);
        // The window sits at the bottom, full width and as tall as its content, to form the sheet.
        Window dialogWindow = mDialogShare.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // The listener is read through the getter when the dialog closes, so one set later with
        // setDismissListener is still used.
        mDialogShare.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != getDismissListener()) {
                    getDismissListener().onDismiss();
                }
            }
        });
        return this;
    }

    public void show() {
        if (null != mDialogShare) {
            mDialogShare.show();
        }
    }

    public void dismiss() {
        if (null != mDialogShare) {
            mDialogShare.dismiss();
        }
    }

    public OnShareDismissListener getDismissListener() {
        return mDismissListener;
    }

    public void setDismissListener(OnShareDismissListener listener) {
        this.mDismissListener = listener;
    }

    public interface OnShareDismissListener {
        void onDismiss();
    }

}
