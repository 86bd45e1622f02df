/*
 * Builds and shows centred dialogs from layout resources: a two-button standard dialog and a
 * single-button confirm dialog. Both get their style, content and width from getDialog, then go
 * through show, which skips null or already-visible dialogs and logs failures. A static flag keeps
 * showConfirmDialog from opening a second confirm dialog while one is open.
 */
package com.elveza.crmapp.module.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.AppContext;
import com.elveza.crmapp.util.DisplayUtil;
import com.elveza.crmapp.util.LogUtil;

public class CrmDialog {
    /**
     * Shared by all showConfirmDialog calls; the confirm button or a dismissal clears it, so
     * another confirm dialog can open afterwards.
     */
    private static boolean isShowing = false;

    public static void showStandDialog(Context context, String title, String content, String leftBtn, String rightBtn, final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        final Dialog dialog = getDialog(context, R.layout.dialog_standard);

        TextView titleText = (TextView) dialog.findViewById(R.id.dlg_title);
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        // The content view keeps the layout's default state unless a non-empty string is given,
        // and only then is made visible.
        if (content != null && !content.equals("")) {
            TextView tvc = (TextView) dialog.findViewById(R.id.dlg_content);
            tvc.setVisibility(View.VISIBLE);
            tvc.setText(content);
        }

        TextView left = (TextView) dialog.findViewById(R.id.dlg_left);
        // A null label keeps the layout's own button text.
        if (leftBtn != null)
            left.setText(leftBtn);
        TextView right = (TextView) dialog.findViewById(R.id.dlg_right);
        if (rightBtn != null)
            right.setText(rightBtn);

        // Each button closes the dialog before running its listener; with a null listener the
        // button only closes it.
        left.setOnClickListener(view -> {
            dialog.dismiss();
            if (leftListener != null) {
                leftListener.onClick(view);
            }

        });
        right.setOnClickListener(view -> {
            dialog.dismiss();
            if (rightListener != null) {
                rightListener.onClick(view);
            }
        });


        dialog.getWindow().setGravity(Gravity.CENTER);
        show(dialog);
    }


    /**
     * isCancel decides whether a tap outside closes the dialog; the two-argument overload passes
     * true and the confirm dialog passes false.
     */
    private static Dialog getDialog(Context context, int layoutId, boolean isCancel) {
        Dialog dialog = new Dialog(context, R.style.stand_dialog);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(isCancel);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 360 dp converted to pixels with the application context.
        lp.width = DisplayUtil.dp2px(AppContext.getContext(), 360);
        return dialog;
    }

    private static Dialog getDialog(Context context, int layoutId) {
        return getDialog(context, layoutId, true);
    }

    /**
     * 展示Dialog窗口
     *
     * @param dialog 需要展示的Dialog
     */
    public static void show(Dialog dialog) {
        // Exceptions thrown while showing are logged, not passed to the caller.
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    public static void showConfirmDialog(Context context, String title, final View.OnClickListener confirmListener) {
        if (!isShowing) {
            final Dialog dialog = getDialog(context, R.layout.dialog_confirm, false);

            TextView titleText = (TextView) dialog.findViewById(R.id.dlg_title);
            if (TextUtils.isEmpty(title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setText(title);
            }

            TextView btnConfirm = (TextView) dialog.findViewById(R.id.btn_confirm);
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                // confirmListener is called without a null check, so callers must pass one.
                confirmListener.onClick(v);
                isShowing = false;
            });

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            // A context that is not an Activity gets a system-alert window type, so the dialog can
            // be attached without an activity window.
            if (!(context instanceof Activity)) {
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.setOnDismissListener(d -> isShowing = false);

            show(dialog);
            // Taking the flag from the dialog's real state means a failed show leaves it false,
            // and the next call can try again.
            isShowing = dialog.isShowing();
        }
    }
}
