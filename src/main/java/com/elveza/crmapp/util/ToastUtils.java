/*
 * Shows short white-text toasts near the top of the screen, each built from a padded TextView on
 * the app context. A repeat of the same message within two seconds of the last shown toast is
 * dropped. lastMessage and lastShowTime are static state shared by every call.
 */
package com.elveza.crmapp.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.elveza.crmapp.R;

public class ToastUtils {

    private static String lastMessage;
    private static long lastShowTime;

    public static void show(String message) {

        // 相同内容在2秒内不重复弹出
        if (TextUtils.isEmpty(lastMessage) || !lastMessage.equals(message)
                || System.currentTimeMillis() - lastShowTime > 2000) {

            TextView toastView = createToastView();
            toastView.setText(message);
            showToast(toastView);

            // Only a toast that is actually shown resets the timer: "A" at 0 ms shows, "A" at 1500
            // ms is skipped, and "A" at 2100 ms shows again.
            lastShowTime = System.currentTimeMillis();
        }

        // Recorded even when the toast is skipped, so a different message in between lets the next
        // repeat show at once.
        lastMessage = message;
    }

    private static void showToast(TextView toastView) {

        Toast toast = new Toast(AppContext.getContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        // Centered horizontally and placed 200 dp below the top edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dp2px(AppContext.getContext(), 200f));
        toast.show();

    }

    private static TextView createToastView() {

        TextView toastView = new TextView(AppContext.getContext());
        toastView.setTextColor(Color.WHITE);

        int horPadding = DisplayUtil.dp2px(AppContext.getContext(), 20f);
        int verPadding = DisplayUtil.dp2px(AppContext.getContext(), 10f);
        toastView.setPadding(horPadding, verPadding, horPadding, verPadding);

        toastView.setBackgroundResource(R.drawable.bg_toast);
        toastView.setTextSize(14);
        toastView.setGravity(Gravity.CENTER);

        return toastView;

    }
}
