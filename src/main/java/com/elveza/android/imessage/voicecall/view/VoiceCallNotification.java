/*
 * Posts one ongoing notification that reopens VoiceCallActivity when tapped, and removes it again.
 * Every post and cancel uses the same fixed id, so a new sendNotification replaces the shown
 * notification in place instead of adding a second. On Android O and later the constructor first
 * creates the low-importance channel that posting requires.
 */
package com.elveza.android.imessage.voicecall.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.voicecall.activity.VoiceCallActivity;

/**
 * 通话过程中(页面不在前台时)的常驻通知,点击回到通话页面
 */
public class VoiceCallNotification {

    private static final int NOTIFICATION_ID = 0x2010;
    private static final String CHANNEL_ID = "emim_voice_call";

    private final Context mContext;
    private final NotificationManager mManager;

    public VoiceCallNotification(Context context) {
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.emim_voice_call_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void sendNotification(String title, String content) {
        Intent intent = new Intent(mContext, VoiceCallActivity.class);
        // Starting an activity from the application context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent across calls;
        // FLAG_IMMUTABLE is added from API level M on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, flags);
        // Ongoing keeps the user from swiping the notification away, and alert-once keeps repeated
        // updates silent after the first.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.emim_voice_call_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        mManager.notify(NOTIFICATION_ID, builder.build());
    }

    public void closeNotification() {
        mManager.cancel(NOTIFICATION_ID);
    }
}
