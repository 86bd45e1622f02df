/*
 * Turns pushed messages into system notifications whose tap opens whatever activity handles the
 * message URI; receiving itself is left to PushReceiver, and mContext is the context it holds.
 */
package com.elveza.crmapp.module.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.elveza.crmapp.R;
import com.elveza.crmapp.util.AppLog;
import com.elveza.pushlib.NotificationResp;
import com.elveza.pushlib.PushReceiver;

public class CrmPushReceiver extends PushReceiver {
    private static final String CHANNEL_ID = "crm_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**
     * 显示自定义的notification
     */
    @Override
    public void showNotification(NotificationResp notificationResp) {
        Log.e("CrmPushReceiver", "showNotification" + notificationResp.toString());
        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);

        // High priority with all defaults asks for sound, vibration and lights, and the title
        // doubles as ticker text.
        mBuilder.setContentTitle(notificationResp.getTitle()).setContentText(notificationResp.getBrief())
                .setTicker(notificationResp.getTitle()).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH) // 设置为高优先级
                .setOngoing(false).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_ticker);

        Notification notification = mBuilder.build();

        Intent intent = new Intent();

        // The whole URI is lower-cased, path and query included, and the intent names no
        // component, so the system chooses the activity by matching this data.
        intent.setData(Uri.parse(notificationResp.getUri().toLowerCase()));

        AppLog.logError("CrmPushReceiver  uri:" + notificationResp.getUri().toLowerCase());

        notification.contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        // FLAG_INSISTENT is or-ed into the builder's flags, so auto-cancel is kept; it repeats the
        // sound until the notification is cancelled or the notification shade is
        // opened.
        notification.flags |= Notification.FLAG_INSISTENT;

        if (nm != null) {
            // from Android 8 a notification shows only in a channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_HIGH));
            }
            Log.e("CrmPushReceiver", "seqno==" + (int) notificationResp.getSeqno());
            // The seqno, cast to int, is the notification id, so a later push with the same seqno
            // replaces the earlier one.
            nm.notify((int) notificationResp.getSeqno(), notification);
        }
    }
}
