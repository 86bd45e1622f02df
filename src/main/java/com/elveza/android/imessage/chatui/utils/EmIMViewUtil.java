/*
 * Provides helpers for theme attributes and for backgrounds built in code: shapes with fill,
 * stroke and corner radii from colour resource ids, a pressed-or-selected selector, a brightness
 * filter, and copying text to the clipboard. getThemeResId falls back to the context given to init
 * when passed null, so init must run before any call without a context.
 */
package com.elveza.android.imessage.chatui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;

/**
 * 皮肤属性解析与背景形状（颜色参数均为颜色资源id）
 */
public class EmIMViewUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * 当前主题中attr指向的资源id
     */
    public static int getThemeResId(Context context, int attr) {
        Context ctx = context != null ? context : sContext;
        TypedValue value = new TypedValue();
        // Passing true follows attribute references down to the final resource, so the returned id
        // points at a concrete resource rather than at another attribute.
        ctx.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    private static int color(Context context, int colorRes) {
        // Resolves a colour resource id to an ARGB value, so callers must pass resource ids and
        // not raw colour values.
        return context.getResources().getColor(colorRes);
    }

    public static GradientDrawable newShape(Context context, int fillColorRes, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color(context, fillColorRes));
        // The radius is in pixels and applies to all four corners.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable newShape(Context context, int fillColorRes, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color(context, fillColorRes));
        // radii holds eight values, an x and a y radius for each corner, going top-left,
        // top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static GradientDrawable newShape(Context context, int strokeWidth, int strokeColorRes, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        // Sets a stroke but no fill, so the inside stays transparent.
        drawable.setStroke(strokeWidth, color(context, strokeColorRes));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable newShape(Context context, int fillColorRes, int strokeWidth, int strokeColorRes, int radius) {
        // Builds the filled shape first, then adds the stroke to the same drawable.
        GradientDrawable drawable = newShape(context, fillColorRes, radius);
        drawable.setStroke(strokeWidth, color(context, strokeColorRes));
        return drawable;
    }

    public static GradientDrawable newShape(Context context, int fillColorRes, int strokeWidth, int strokeColorRes, float[] radii) {
        GradientDrawable drawable = newShape(context, fillColorRes, radii);
        drawable.setStroke(strokeWidth, color(context, strokeColorRes));
        return drawable;
    }

    public static StateListDrawable newSelector(Drawable selected, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed and selected share one drawable. The empty state set must be added last, because
        // StateListDrawable picks the first matching entry and an empty set matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * 调整背景亮度，0为原色
     */
    public static void changeBackgroundLight(View view, int brightness) {
        Drawable background = view.getBackground();
        if (background == null) {
            return;
        }
        // A value of 0 removes any filter rather than applying a matrix that changes nothing.
        if (brightness == 0) {
            background.clearColorFilter();
        } else {
            // Adds brightness to each of red, green and blue on the 0 to 255 scale and leaves
            // alpha unchanged. For example, 40 turns a pixel of 100,100,100 into 140,140,140, and
            // negative values darken.
            background.setColorFilter(new ColorMatrixColorFilter(new float[]{
                    1, 0, 0, 0, brightness,
                    0, 1, 0, 0, brightness,
                    0, 0, 1, 0, brightness,
                    0, 0, 0, 1, 0}));
        }
    }

    public static void putTextIntoClip(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip label is the fixed string "text", and a missing clipboard service does
            // nothing.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
