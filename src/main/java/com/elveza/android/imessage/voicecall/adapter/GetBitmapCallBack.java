/*
 * Receives the bitmap an ImageAdapter loads; VoiceCallActivity ignores a null one.
 */
package com.elveza.android.imessage.voicecall.adapter;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调
 */
public interface GetBitmapCallBack {

    void getBitMap(Bitmap bitmap);
}
