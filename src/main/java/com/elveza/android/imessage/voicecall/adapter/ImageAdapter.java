/*
 * Loads an image from a url and hands it back through GetBitmapCallBack.
 */
package com.elveza.android.imessage.voicecall.adapter;

import android.content.Context;

/**
 * 语音通话页面加载头像图片的适配器(由应用设置)
 */
public interface ImageAdapter {

    void getBitmap(Context context, String url, GetBitmapCallBack callBack);
}
