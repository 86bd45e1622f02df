/*
 * Builds and shows centred dialogs from fixed layouts: a two-button standard dialog and a
 * one-button confirm dialog that ignores the back key. createDialog applies the shared style, the
 * content view and the outside-touch setting, and writes a 360 dp width into the window's layout
 * parameters. Every show goes through showSafely. A static flag lets showConfirmDialog keep only
 * one guarded confirm dialog open at a time, while showConfirmDialogNoGuard skips that check.
 */
package com.elveza.crmapp.module.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.AppContext;
import com.elveza.crmapp.util.DisplayUtil;
import com.elveza.crmapp.util.AppLog;

public class CommonDialog {

    /**
     * True from the moment a guarded confirm dialog is shown; it is cleared only in that dialog's
     * button click handler.
     */
    private static boolean dialogShowing = false;

    public static void showStandardDialog(Context context, String title, String content, String left, String right, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        final Dialog dialog = createStandardDialog(context, R.layout.dialog_standard);
        // 设置title
        TextView titleTextView = (TextView) dialog.findViewById(R.id.dlg_title);
        // A null or empty title hides the title view entirely instead of showing blank space.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
        }
        // 设置content
        if (content != null && !content.equals("")) {
            TextView contentTextView = (TextView) dialog.findViewById(R.id.dlg_content);
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(content);
        }
        // 设置按钮1
        TextView btnNagative = (TextView) dialog.findViewById(R.id.dlg_left);
        // Null button text keeps the label defined in the layout.
        if (left != null) {
            btnNagative.setText(left);
        }
        // 设置按钮2
        TextView btnPositive = (TextView) dialog.findViewById(R.id.dlg_right);
        if (right != null) {
            btnPositive.setText(right);
        }
        // Each button dismisses the dialog first and then calls its listener if one was given, so
        // a null listener makes that button a plain close.
        btnNagative.setOnClickListener(v -> {
            dialog.dismiss();
            if (leftListener != null) {
                leftListener.onClick(v);
            }
        });
        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        showSafely(dialog);
    }


    private static Dialog createDialog(Context context, int layout, boolean cancelOutside) {
        Dialog dialog = new Dialog(context, R.style.stand_dialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(cancelOutside);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is converted using the application context rather than the passed context.
        lp.width = DisplayUtil.dpToPx(AppContext.getContext(), 360.0F);
        return dialog;
    }

    private static Dialog createStandardDialog(Context context, int layout) {
        return createDialog(context, layout, true);
    }

    /**
     * Shows the dialog only when it is non-null and not already showing, and logs any exception
     * that show throws instead of passing it on.
     */
    public static void showSafely(Dialog dialog) {
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            AppLog.e(e.getMessage());
        }
    }


    public static void showConfirmDialog(Context context, String title, View.OnClickListener listener) {
        // While a guarded confirm dialog is up, further calls do nothing, and their title and
        // listener are dropped.
        if (!dialogShowing) {
            final Dialog dialog = createDialog(context, R.layout.dialog_confirm, false);
            final TextView titleTextView = (TextView) dialog.findViewById(R.id.dlg_title);
            if (TextUtils.isEmpty(title)) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setText(title);
            }

            final TextView btnConfirm = (TextView) dialog.findViewById(R.id.btn_confirm);
            btnConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                dialogShowing = false;
                listener.onClick(v);
            });

            dialog.getWindow().setGravity(Gravity.CENTER);
            // 屏蔽返回键
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            });
            showSafely(dialog);
            // The flag records whether the dialog actually appeared, so if showSafely caught an
            // exception the guard stays open for the next call.
            dialogShowing = dialog.isShowing();
        }

    }

    /**
     * Shows the same confirm dialog as showConfirmDialog but never reads or sets dialogShowing, so
     * several of these dialogs can stack.
     */
    public static void showConfirmDialogNoGuard(Context context, String title, View.OnClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_confirm, false);
        final TextView titleTextView = (TextView) dialog.findViewById(R.id.dlg_title);
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
        }

        final TextView btnConfirm = (TextView) dialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });

        dialog.getWindow().setGravity(Gravity.CENTER);
        // 屏蔽返回键
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
        showSafely(dialog);
    }

}
