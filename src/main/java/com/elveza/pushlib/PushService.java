/*
 * Runs the push connection as a started service. Each start command records the user id from the
 * intent, then starts the shared PushClient with the stored id. The client posts parsed
 * notifications to this service's handler, which rebroadcasts them within the app's own package
 * for a PushReceiver subclass.
 */
package com.elveza.pushlib;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elveza.pushlib.util.PushSPUtil;

public class PushService extends Service {

    static String TAG = "PushService";
    PushClient mClient;
    /**
     * Static and created in onCreate, before the first onStartCommand passes it to
     * PushClient.getInstance; the singleton keeps whichever handler it received first.
     */
    static Handler mHandler;
    String mUid;

    @Override
    public void onCreate() {
        initHandler();
        Log.e(TAG, "onCreate");
        super.onCreate();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constants.PUSH_TYPE_SILENT:
                        Log.e(TAG, "PUSH_TYPE_SILENT");
                        String resp = (String) msg.obj;
                        Log.e(TAG, resp);
                        break;
                    case Constants.PUSH_TYPE_NOTIFY:
                        Log.e(TAG, "PUSH_TYPE_NOTIFY");
                        Intent i = new Intent();
                        i.setAction(PushReceiverAction.PUSH_ACTION);
                        // Limiting the broadcast to this package means only this app's receivers
                        // get the notification.
                        i.setPackage(getPackageName());
                        i.putExtra(Constants.CRM_PUSH_EXTRA, (NotificationResp) msg.obj);
                        getApplicationContext().sendBroadcast(i);
                        break;

                }
            }
        };
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as after a sticky restart, skips the save, so the previously stored user
        // id is reused.
        if (intent != null) {
            mUid = intent.getStringExtra(Constants.CRM_SERVICE_EXTRA);
            Log.d(TAG, "onService StartCommand  with uid = " + mUid);
            PushSPUtil.getInstance().saveUserId(mUid);
        }
        if (mClient == null) {
            mClient = PushClient.getInstance(mHandler, this);
        }
        // Every start command reconnects, because start runs connect, which first tears down the
        // current socket.
        mClient.start(PushSPUtil.getInstance().getUserId());

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        mClient.onDestroy();
        super.onDestroy();
    }
}
