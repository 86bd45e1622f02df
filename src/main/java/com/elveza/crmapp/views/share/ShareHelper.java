/*
 * Shares a web page or an image to WeChat friends or WeChat Moments through ShareSDK. share asks
 * the callback for content and picks the platform for the channel. It then turns the content into
 * ShareParams, taking the image from a URL, a resource, a bitmap or the launcher icon, and starts
 * the share. Results come back through a platform listener that maps the platform name to a
 * channel and forwards it to the callback. Each call to share sets a new listener on the platform
 * it uses.
 */
package com.elveza.crmapp.views.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.share.bean.BaseParamShare;
import com.elveza.crmapp.views.share.bean.ParamShareImage;
import com.elveza.crmapp.views.share.bean.ParamShareWebPage;
import com.elveza.crmapp.views.share.bean.ShareChannel;
import com.elveza.crmapp.views.share.bean.ShareImageBean;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareHelper {
    private Activity activity;
    private ShareCallback callback;

    /**
     * Static setup that hands the context to MobSDK.init, separate from any ShareHelper instance.
     */
    public static void init(Context app) {
        MobSDK.init(app);
    }

    public static ShareHelper create(Activity a, ShareCallback b) {
        return new ShareHelper(a, b);
    }

    /**
     * A null activity throws NullPointerException, because the activity supplies the resources
     * used to decode images. The callback is not checked here, but share calls prepareParams on it
     * directly.
     */
    private ShareHelper(Activity a, ShareCallback b) {
        activity = a;
        callback = b;
        if (activity == null) {
            throw new NullPointerException();
        }
    }

    public void share(final ShareChannel channel) {

        // A null return from the callback stops the share before any platform is looked up.
        BaseParamShare param = callback.prepareParams(this, channel);
        if (param == null) {
            return;
        }

        Platform.ShareParams shareParams = null;
        Platform weChat = null;
        Platform weChatMoments = null;
        // At most one of the two platforms gets set; a channel that is neither WX nor WX_CIRCLE
        // leaves both null and returns below.
        switch (channel) {
            case WX:
                weChat = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case WX_CIRCLE:
                weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
        }

        if (weChat == null && weChatMoments == null) {
            return;
        }

        // The share type follows the class of the returned params; any other BaseParamShare
        // subclass leaves shareParams null and returns below.
        if (param instanceof ParamShareWebPage) {
            //分享网页

            ParamShareWebPage paramShareWebPage = ((ParamShareWebPage) param);
            shareParams = new Platform.ShareParams();
            //common
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(paramShareWebPage.getTitle());
            shareParams.setText(paramShareWebPage.getText());
            shareParams.setUrl(paramShareWebPage.getUrl());

            ShareImageBean shareImageBean = paramShareWebPage.getImage();

            // Image source by type: NET passes a URL, RES decodes the resource, BITMAP passes the
            // bitmap and UNKNOW falls back to the launcher icon. A type with no case here sets no
            // image.
            if (shareImageBean != null) {
                switch (shareImageBean.getType()) {
                    case NET:
                        shareParams.setImageUrl(shareImageBean.getImageUrl());
                        break;
                    case RES:
                        shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), shareImageBean.getResId()));
                        break;
                    case BITMAP:
                        shareParams.setImageData(shareImageBean.getBitmap());
                        break;
                    case UNKNOW:
                        shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
                        break;
                }
            } else {
                // A missing image bean also falls back to the launcher icon.
                shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
            }
        } else if (param instanceof ParamShareImage) {

            ParamShareImage paramShareImage = ((ParamShareImage) param);

            shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setTitle(paramShareImage.getTitle());
            shareParams.setText(paramShareImage.getText());
            shareParams.setUrl(paramShareImage.getUrl());

            ShareImageBean shareImageBean = paramShareImage.getImage();

            if (shareImageBean != null) {
                switch (shareImageBean.getType()) {
                    case NET:
                        shareParams.setImageUrl(shareImageBean.getImageUrl());
                        break;
                    case RES:
                        shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), shareImageBean.getResId()));
                        break;
                    case LOCAL:
                        //微信 QQ分享不支持本地图片
                        break;
                    case BITMAP:
                        shareParams.setImageData(shareImageBean.getBitmap());
                        break;
                    case UNKNOW:
                        shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
                        break;
                }
            } else {
                shareParams.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
            }
        }

        if (shareParams == null) {
            return;
        }

        // Exactly one platform is non-null at this point, so whichever is set becomes the target.
        Platform shareTarget = weChat == null ? weChatMoments : weChat;
        shareTarget.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (callback != null) {
                    // Matches by platform name, so each event is forwarded with the channel of the
                    // platform that raised it; a name matching neither platform is dropped.
                    if (platform.getName().equals(ShareSDK.getPlatform(Wechat.NAME).getName())) {
                        callback.onError(ShareHelper.this, ShareChannel.WX);
                    } else if (platform.getName().equals(ShareSDK.getPlatform(WechatMoments.NAME).getName())) {
                        callback.onError(ShareHelper.this, ShareChannel.WX_CIRCLE);
                    }
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                if (callback != null) {
                    if (platform.getName().equals(ShareSDK.getPlatform(Wechat.NAME).getName())) {
                        callback.onComplete(ShareHelper.this, ShareChannel.WX);
                    } else if (platform.getName().equals(ShareSDK.getPlatform(WechatMoments.NAME).getName())) {
                        callback.onComplete(ShareHelper.this, ShareChannel.WX_CIRCLE);
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (callback != null) {
                    if (platform.getName().equals(ShareSDK.getPlatform(Wechat.NAME).getName())) {
                        callback.onCancel(ShareHelper.this, ShareChannel.WX);
                    } else if (platform.getName().equals(ShareSDK.getPlatform(WechatMoments.NAME).getName())) {
                        callback.onCancel(ShareHelper.this, ShareChannel.WX_CIRCLE);
                    }
                }
            }
        });
        // Results arrive later through the listener set just above.
        shareTarget.share(shareParams);
    }
}
