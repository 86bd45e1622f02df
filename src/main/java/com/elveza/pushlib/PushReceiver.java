/*
 * Base broadcast receiver for push notifications. It stores the context and accepts only intents
 * with the push action. It then pulls the NotificationResp from the push extra and hands it to the
 * subclass's showNotification; a missing extra is only logged.
 */
package com.elveza.pushlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Objects;

/**
 * description：receive push service data
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public Context mContext;
    String TAG = "PushReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        if (Objects.equals(intent.getAction(), PushReceiverAction.PUSH_ACTION)) {
            NotificationResp response = (NotificationResp) intent.getParcelableExtra(Constants.CRM_PUSH_EXTRA);
           if (response != null){
               Log.e(TAG,"receive push, show notification");
               showNotification(response);
           }else {
               Log.e(TAG,"resp is null");
           }
        }
    }


    public abstract void showNotification(NotificationResp response) ;
}
