/*
 * Shares web pages or images to WeChat chat or WeChat Moments through ShareSDK. The caller's
 * ShareCallback supplies the content for each ShareType and gets the outcome back. shareTo picks
 * the platform and builds ShareParams from that content, with a thumbnail or image taken from a
 * URL, a resource, a bitmap or the launcher icon. It then hands the result listener to the
 * platform and starts the share. The activity is used only for resources when decoding images.
 */
package com.elveza.crmapp.views.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.elveza.crmapp.views.share.bean.ShareImageBean;
import com.elveza.crmapp.views.share.bean.ShareType;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareUtil {

    /**
     * Passes the context to MobSDK.init, the SDK setup that the ShareSDK calls below rely on.
     */
    public static void init(Context context) {
        MobSDK.init(context);
    }

    /**
     * Each call makes a new instance, so each activity and callback pair gets its own sharer.
     */
    public static ShareUtil instance(Activity ac, ShareCallback cb) {
        return new ShareUtil(ac, cb);
    }

    private Activity mActivity;
    private ShareCallback mCallback;

    /**
     * Only the activity is checked here. A null callback is accepted, but shareTo reads content
     * from it, so sharing needs a non-null callback.
     */
    private ShareUtil(Activity ac, ShareCallback cb) {
        mActivity = ac;
        mCallback = cb;
        if (null == mActivity) {
            throw new NullPointerException();
        }
    }

    /**
     * Does nothing when the callback returns null or returns a content type other than web page or
     * image. In those cases no listener is set and share is never called.
     */
    public void shareTo(ShareType shareType) {
        BaseParamShare baseParamShare = mCallback.getShareContent(this, shareType);
        if (null != baseParamShare) {
            Platform platform = null;
            Platform.ShareParams sp = null;
            // Each ShareType value maps to one platform: WX to Wechat and WX_CIRCLE to
            // WechatMoments. A platform that stays null ends the call.
            switch (shareType) {
                case WX:
                    platform = ShareSDK.getPlatform(Wechat.NAME);

                    break;
                case WX_CIRCLE:
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    break;
            }
            if (null != platform) {
                // A web page share sends title, text and URL, with the thumb as a small picture
                // beside the link.
                if (baseParamShare instanceof ParamShareWebPage) {
                    ParamShareWebPage paramShareWebPage = (ParamShareWebPage) baseParamShare;
                    sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(paramShareWebPage.getmTitle());
                    sp.setText(paramShareWebPage.getmContent());
                    sp.setUrl(paramShareWebPage.getmUrl());

                    ShareImageBean shareImageBean = paramShareWebPage.getThumb();
                    if (null != shareImageBean) {
                        // Picks how the picture reaches ShareSDK. NET passes the URL on to be
                        // loaded by the SDK, RES decodes the resource id into a bitmap, and BITMAP
                        // passes the caller's bitmap as is. UNKNOW falls back to the launcher
                        // icon. For example, a thumb of type RES is decoded with this activity's
                        // resources.
                        switch (shareImageBean.getImageType()) {
                            case NET:
                                sp.setImageUrl(shareImageBean.getNetImageUrl());
                                break;
                            case RES:
                                Bitmap bitmapRes = BitmapFactory.decodeResource(mActivity.getResources(), shareImageBean.getResId());
                                sp.setImageData(bitmapRes);
                                break;
                            case BITMAP:
                                sp.setImageData(shareImageBean.getBitmap());
                                break;
                            case UNKNOW:
                                Bitmap bitmap1 = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
                                sp.setImageData(bitmap1);
                                break;
                        }
                    } else {
                        Bitmap bitmap1 = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
                        sp.setImageData(bitmap1);
                    }
                } else if (baseParamShare instanceof ParamShareImage) {
                    ParamShareImage paramShareImage = (ParamShareImage) baseParamShare;
                    sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setTitle(paramShareImage.getmTitle());
                    sp.setText(paramShareImage.getmContent());
                    sp.setUrl(paramShareImage.getmUrl());

                    ShareImageBean shareImageBean = paramShareImage.getImage();
                    if (null != shareImageBean) {
                        switch (shareImageBean.getImageType()) {
                            case NET:
                                sp.setImageUrl(shareImageBean.getNetImageUrl());
                                break;
                            case RES:
                                Bitmap bitmapRes = BitmapFactory.decodeResource(mActivity.getResources(), shareImageBean.getResId());
                                sp.setImageData(bitmapRes);
                                break;
                            case BITMAP:
                                sp.setImageData(shareImageBean.getBitmap());
                                break;
                            case UNKNOW:
                                Bitmap bitmap1 = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
                                sp.setImageData(bitmap1);
                                break;
                        }
                    } else {
                        Bitmap bitmap1 = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
                        sp.setImageData(bitmap1);
                    }
                }

                // sp is still null when the content matched neither subtype, so nothing is sent.
                if (null != sp) {
                    // Results are mapped back to a ShareType by comparing the reporting platform's
                    // name with the names of the Wechat and WechatMoments platforms. A result from
                    // any other platform is dropped. The callback is checked again on each event.
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (null != mCallback) {
                                if (platform.getName().equals(ShareSDK.getPlatform(Wechat.NAME).getName())) {
                                    mCallback.onError(ShareUtil.this, ShareType.WX);
                                } else if (platform.getName().equals(ShareSDK.getPlatform(WechatMoments.NAME).getName())) {
                                    mCallback.onError(ShareUtil.this, ShareType.WX_CIRCLE);
                                }
                            }
                        }

                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (null != mCallback) {
                                if (platform.getName().equals(ShareSDK.getPlatform(Wechat.NAME).getName())) {
                                    mCallback.onComplete(ShareUtil.this, ShareType.WX);
                                } else if (platform.getName().equals(ShareSDK.getPlatform(WechatMoments.NAME).getName())) {
                                    mCallback.onComplete(ShareUtil.this, ShareType.WX_CIRCLE);
                                }
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (null != mCallback) {
                                if (platform.getName().equals(ShareSDK.getPlatform(Wechat.NAME).getName())) {
                                    mCallback.onCancel(ShareUtil.this, ShareType.WX);
                                } else if (platform.getName().equals(ShareSDK.getPlatform(WechatMoments.NAME).getName())) {
                                    mCallback.onCancel(ShareUtil.this, ShareType.WX_CIRCLE);
                                }
                            }
                        }
                    });
                    // Starts the share; the outcome arrives later through the listener set just
                    // above.
                    platform.share(sp);
                }
            }
        }
    }

}
