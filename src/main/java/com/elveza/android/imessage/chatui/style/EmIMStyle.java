/*
 * Holds two optional colour resource ids for the title bar. Each starts at -1, meaning unset, and
 * each setter returns the same object so calls can be chained.
 */
package com.elveza.android.imessage.chatui.style;

/**
 * 宿主应用定制的界面样式（颜色资源id，-1为不设置）
 */
public class EmIMStyle {
    private int titleBarTextColor = -1;
    private int titleBarBgColor = -1;

    public int getTitleBarTextColor() {
        return titleBarTextColor;
    }

    public EmIMStyle setTitleBarTextColor(int titleBarTextColor) {
        this.titleBarTextColor = titleBarTextColor;
        return this;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public EmIMStyle setTitleBarBgColor(int titleBarBgColor) {
        this.titleBarBgColor = titleBarBgColor;
        return this;
    }
}
