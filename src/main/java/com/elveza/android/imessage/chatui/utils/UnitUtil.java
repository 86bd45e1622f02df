/*
 * Converts dp to whole pixels, rounding to the nearest; for example, 10 dp at density 2.75 gives
 * 28 px. The form without a context uses the system display metrics.
 */
package com.elveza.android.imessage.chatui.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class UnitUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
