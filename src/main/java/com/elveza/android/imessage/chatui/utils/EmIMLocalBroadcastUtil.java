/*
 * Wraps LocalBroadcastManager so that receivers and senders in this app share one in-process
 * channel, and the broadcasts do not leave the app.
 */
package com.elveza.android.imessage.chatui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 库内广播（LocalBroadcastManager，与VoiceCall发出的actionVoiceCall同一通道）
 */
public class EmIMLocalBroadcastUtil {

    /**
     * A receiver registered here must be removed by passing the same object to unregisterReceiver.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Uses the context stored by EmIMContextUtil.init; before that call, the intent is dropped
     * without any error.
     */
    public static void sendBroadcastWithoutContext(Intent intent) {
        Context context = EmIMContextUtil.getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
