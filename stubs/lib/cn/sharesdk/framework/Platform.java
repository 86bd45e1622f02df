/*
 * Stand-in for ShareSDK's Platform (served only by its maker's repository). Sharing to WeChat is
 * not rebuilt: share() reports the share it was given, as its parameters, to the listener's
 * onComplete (onError when MobSDK was not initialised), on the calling thread.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (MobSDK.getContext() == null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException("MobSDK.init was not called"));
            return;
        }
        listener.onComplete(this, ACTION_SHARE, params.toMap());
    }

    /** What to share: type, title, text, link and picture. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
