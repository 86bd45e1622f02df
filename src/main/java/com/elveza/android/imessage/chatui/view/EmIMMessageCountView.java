/*
 * A round red badge with centred white text that shows an unread count, capped at 99+.
 */
package com.elveza.android.imessage.chatui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读数角标：红底白字，超过99显示99+
 */
public class EmIMMessageCountView extends TextView {

    public EmIMMessageCountView(Context context) {
        this(context, null);
    }

    public EmIMMessageCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F23030"));
        // A radius far larger than half the badge's height makes the ends fully round, giving a
        // pill or circle shape.
        background.setCornerRadius(100);
        setBackgroundDrawable(background);
    }

    public void setCount(int count) {
        // Zero and negative counts are shown as given; for example, 100 shows 99+ and 99 shows 99.
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
