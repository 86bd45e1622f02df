/*
 * Converts dp and sp values to pixels and reports the screen size. The methods without a context
 * read the metrics from Resources.getSystem, and the methods with a context read the context's
 * metrics. Most of the int methods are aliases that round to the nearest pixel.
 */
package com.elveza.crmapp.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Converts dp and sp to pixels, and reads the screen size. */
public class DisplayUtil {

    public static float dpFloat(float dp) {
        // Multiplies dp by the display density: for example, 10dp at density 2.0 gives 20.0
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dp(float dp) {
        // Math.round rounds half values up, so 3dp at density 1.5 gives 4.5, which becomes 5
        // pixels.
        return Math.round(dpFloat(dp));
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dp2px(int dp) {
        return dp(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float spToPx(int sp) {
        // The sp unit also scales with the user's font size, and the result is returned unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        // Returns the width in pixels for the current orientation.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
