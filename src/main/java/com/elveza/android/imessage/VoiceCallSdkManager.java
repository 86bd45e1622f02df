package com.elveza.android.imessage;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.elveza.android.glide.c_2;
import com.elveza.android.glide.e.a.f;
import com.elveza.android.glide.e.b.b_2;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.voicecall.VoiceCallApi;
import com.elveza.android.imessage.voicecall.adapter.GetBitmapCallBack;
import com.elveza.android.imessage.voicecall.adapter.ImageAdapter;

public class VoiceCallSdkManager {

    public static final String CALL_SERVICE_URL = "http://203.0.113.10:9876/webrtc";

    public static void init(Application application){
        VoiceCallApi.init(application,CALL_SERVICE_URL);
        VoiceCallApi.setRecord(false);
        VoiceCallApi.setImageViewAdapter(new ImageAdapter() {
            @Override
            public void getBitmap(Context context, String url, GetBitmapCallBack callBack) {
                LogAgent.i("ImageAdapter:getBitmap:url:"+url);
                c_2.b(context).f().a(url).a(new BitmapTarget(callBack));
            }
        });
    }

    private static final class BitmapTarget extends f<Bitmap> {
        private GetBitmapCallBack callBack;

        BitmapTarget(GetBitmapCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void a(Bitmap resource, b_2<? super Bitmap> transition) {
            if(callBack!=null) {
                callBack.getBitMap(resource);
            }
        }
    }
}
