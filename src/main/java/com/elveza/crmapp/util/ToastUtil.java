/*
 * Shows short custom toasts near the top of the screen, each built from a new white-text TextView,
 * and holds back a message that repeats the last one within 2000 ms of the last shown toast.
 */
package com.elveza.crmapp.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.elveza.crmapp.R;

public class ToastUtil {

    private static String oldMsg;
    private static long time;

    public static void toast(String content) {
        // oldMsg is updated even when the toast is held back, but time only when one is shown. For
        // example, "A" at 0 ms is shown, "A" at 1500 ms is skipped, and "A" at 2500 ms is shown
        // again.
        if (TextUtils.isEmpty(oldMsg) || !oldMsg.equals(content) || System.currentTimeMillis() - time > 2000) {
            TextView textView = initTextView();
            textView.setText(content);
            showToast(textView);
            time = System.currentTimeMillis();
        }
        oldMsg = content;
    }

    public static void toast(int rid) {
        // Resolves the string resource through the application context, then applies the same
        // repeat check.
        String msg = AppContext.getContext().getString(rid);
        toast(msg);
    }

    private static void showToast(TextView textView) {
        Toast toast = new Toast(AppContext.getContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        // Centred horizontally and placed 200 dp below the top edge, converted to pixels for the
        // device.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dp2px(AppContext.getContext(),200));
        toast.show();
    }
    private static TextView initTextView() {
        TextView textView = new TextView(AppContext.getContext());
        textView.setTextColor(Color.WHITE);
        int paddingLeftRight = DisplayUtil.dp2px(AppContext.getContext(),20);
        int paddingTopBottom = DisplayUtil.dp2px(AppContext.getContext(),10);
        textView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        textView.setBackgroundResource(R.drawable.bg_toast);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
