/*
 * Configures the voice call SDK. The server URL comes from the system property
 * "voice.room.server", with the constant as default; recording is turned off; and an image adapter
 * is installed that loads bitmaps through Glide and hands them to the SDK's callback. ImApi.of
 * calls init only in the main process.
 */
package com.elveza.android.imessage;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.voicecall.VoiceCallApi;
import com.elveza.android.imessage.voicecall.adapter.GetBitmapCallBack;
import com.elveza.android.imessage.voicecall.adapter.ImageAdapter;

public class VoiceCallSdkManager {

    public static final String CALL_SERVICE_URL = "http://203.0.113.10:9876/webrtc";

    public static void init(Application application){
        VoiceCallApi.init(application,System.getProperty("voice.room.server", CALL_SERVICE_URL));
        VoiceCallApi.setRecord(false);
        VoiceCallApi.setImageViewAdapter(new ImageAdapter() {
            @Override
            public void getBitmap(Context context, String url, GetBitmapCallBack callBack) {
                LogAgent.i("ImageAdapter:getBitmap:url:"+url);
                // Glide.with(context) ties the load to that context's lifecycle, and the result is
                // delivered through BitmapTarget.
                Glide.with(context).asBitmap().load(url).into(new BitmapTarget(callBack));
            }
        });
    }

    /**
     * Only onResourceReady is overridden, so a failed or cleared load produces no callback. A null
     * callback is skipped.
     */
    private static final class BitmapTarget extends SimpleTarget<Bitmap> {
        private GetBitmapCallBack callBack;

        BitmapTarget(GetBitmapCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            if(callBack!=null) {
                callBack.getBitMap(resource);
            }
        }
    }
}
