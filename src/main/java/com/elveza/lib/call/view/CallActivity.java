/*
 * Runs the screen for one outgoing voice call: it reads the number, name and cid from the launch
 * extras, checks runtime permissions and an SDK user, then places the call. The call starts only
 * when MSG_1 reaches MyHandler, posted either directly or from the background user-setup thread.
 * That handler first registers the home-key and call-event receivers, then dials. Call-event
 * broadcasts drive setStatus, which updates the mute, timer and speaker state, and an end or
 * failure finishes the activity. Minimizing moves the task back and binds FloatCallWindowService;
 * returning to the screen or destroying it unbinds, and isBound guards every unbind.
 */
package com.elveza.lib.call.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.user.User;
import com.elveza.lib.call.CallConstant;
import com.elveza.lib.call.CallUtil;
import com.elveza.lib.call.FloatCallWindowService;
import com.elveza.lib.call.R;
import com.elveza.lib.call.bean.CallStatus;
import com.elveza.lib.lite.call.CallCallBack;
import com.elveza.lib.lite.call.SDKManager;
import com.elveza.lib.lite.call.UserCallBack;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CallActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * True only between a successful bindService in doMinimize and the next unbind. Every unbind
     * path checks it and clears it, so the connection is never unbound twice.
     */
    private boolean isBound;
    private FloatCallWindowService mService;
    private ServiceConnection mCallServiceConnection;
    /**
     * When true, initView shows a test panel whose button dials the number typed into it. It is
     * false here, so the panel stays hidden.
     */
    private boolean isTest = false;
    public String clsTAG = getClass().getSimpleName();
    /**
     * Values of Message.what for MyHandler: MSG_1 means the SDK user is ready and the call can be
     * placed; MSG_2 means user setup failed.
     */
    private static final int MSG_1 = 1;
    private static final int MSG_2 = 2;
    private static final int RC_CALL_PERMISSION = 9991;

    /**
     * Runs on a worker thread that initCall starts when SDKManager has no user yet. The callbacks
     * only post messages, so registering the receivers and dialing happen on the main thread,
     * where onCreate created handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Exactly one of these callbacks turns setup into a go (MSG_1) or a toast and finish
            // (MSG_2).
            UserCallBack userCallBack = new UserCallBack() {
                @Override
                public void onClientUserCreated(Client client, User currentUser) {
                    Log.e(CallConstant.LOG_TAG, "Runnable onClientUserCreated");
                    Message message = new Message();
                    message.what = MSG_1;
                    handler.sendMessage(message);

                }

                @Override
                public void onFailed(String type, String errorDescription) {
                    Log.e(CallConstant.LOG_TAG, "Runnable onFailed");
                    Message message = new Message();
                    message.what = MSG_2;
                    handler.sendMessage(message);
                }
            };
            // handler is read only when a callback fires, which is after onCreate has assigned it.
            CallUtil.setupClient(userCallBack);
        }
    };

    /**
     * Holds the activity weakly so pending messages do not keep a finished activity alive; a
     * message that arrives after the activity is collected is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<CallActivity> mWeakReference;

        public MyHandler(CallActivity activity) {
            mWeakReference = new WeakReference<CallActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CallActivity activity = mWeakReference.get();
            if (activity != null) {
                if (msg.what == MSG_1) {
                    Log.e(CallConstant.LOG_TAG, "handleMessage MSG_1");
                    // The receivers are registered before makeCall, so call-event broadcasts sent
                    // once the call is placed are received.
                    activity.registerReceiver();
                    activity.registerCallEventReceiver();
                    activity.makeCall();

                } else if (msg.what == MSG_2) {
                    Log.e(CallConstant.LOG_TAG, "handleMessage MSG_2");
                    // On failure no receivers exist yet, so finishing here leaves nothing to
                    // unregister.
                    Toast.makeText(activity, "拨打失败", Toast.LENGTH_LONG).show();
                    activity.finish();
                }
            }
        }
    }

    public MyHandler handler;
    /**
     * Set through setClickListener and handed to the floating service when it connects; it stays
     * null if nothing sets it.
     */
    private View.OnClickListener mMaximumListener;

    public FloatCallWindowService getService() {
        return mService;
    }

    private ImageView ivMinimize, ivMute, ivHangUp, ivSpeaker;
    private TextView tvName, tvStatus;
    private CallChronometer tvTime;

    /**
     * Filled from the launch extras: telNum is the number dialed, telName is shown, and cid is
     * only passed to logCall and the do* hooks.
     */
    private String cid, telNum, telName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.lib_call_call);
        Log.e(CallConstant.LOG_TAG, "onCreate");
        // Must exist before the message below is sent and before initCall can post or start setup.
        handler = new MyHandler(CallActivity.this);

        // initView must run before initIntent, because initIntent writes the name into tvName.
        initView();
        initIntent();

        // Before Android 6.0, permissions are granted at install. So this branch skips both the
        // permission check and the SDK-user check in initCall and places the call at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Message message = new Message();
            message.what = MSG_1;
            handler.sendMessage(message);
        } else {
            initCall();
        }


    }

    /**
     * Created only in registerReceiver, so it stays null if MSG_1 never arrives;
     * unregisterReceiver checks for that.
     */
    private HomeWatcherReceiver mHomeWatcherReceiver = null;

    /**
     * The permission library also invokes this method once every permission in the
     * RC_CALL_PERMISSION request is granted, so the grant path re-enters here and now passes the
     * check.
     */
    @AfterPermissionGranted(RC_CALL_PERMISSION)
    private void initCall() {
        Log.d(CallConstant.LOG_TAG, "initCall");

        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.d(CallConstant.LOG_TAG, "hasPermissions");
            // With no SDK user, the client is set up off the main thread and the result comes back
            // as MSG_1 or MSG_2. With an existing user, the call goes ahead at once.
            if (SDKManager.getInstance().getUser() == null) {
                Thread thread = new Thread(runnable);
                thread.start();
            } else {
                Message message = new Message();
                message.what = MSG_1;
                handler.sendMessage(message);
            }
        } else {
            // The answer returns through onRequestPermissionsResult; a denial reaches
            // onPermissionsDenied, which finishes the activity.
            EasyPermissions.requestPermissions(this, "请打开相关权限"
                    , RC_CALL_PERMISSION, perms);
            Log.d(CallConstant.LOG_TAG, "requestPermissions");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e(CallConstant.LOG_TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(CallConstant.LOG_TAG, "onPause");
    }

    /**
     * Reached only from the test panel button. It overwrites telNum with the typed number and
     * dials it, but does not call logCall.
     */
    private void testCall() {
        telNum = ((EditText) findViewById(R.id.lib_call_call_no_test_et)).getText().toString();
        if (!TextUtils.isEmpty(telNum)) {
            CallUtil.makeCall(telNum, new CallCallBack() {
                @Override
                public void onCallCreated(int callID) {
                    callId = callID;
                }
            });
            // 直接免提
            CallUtil.speakerInitThirdParty();
        }
    }

    private void registerReceiver() {
        Log.d(CallConstant.LOG_TAG, "registerReceiver");
        //Instantiate and register the listener for task switching.
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        // Home and recent-apps presses arrive as ACTION_CLOSE_SYSTEM_DIALOGS with a reason extra,
        // which HomeWatcherReceiver inspects.
        IntentFilter homefilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, homefilter);


    }

    private void unregisterReceiver() {
        Log.d(CallConstant.LOG_TAG, "unregisterReceiver");
        if (mHomeWatcherReceiver != null) {
            try {
                // Wrapped in try because unregistering a receiver that is not registered throws
                // IllegalArgumentException; any failure is only printed.
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private CallEventsReceiver callEventsReceiver;

    private void registerCallEventReceiver() {
        Log.d(CallConstant.LOG_TAG, "registerCallEventReceiver");

        //Create the receiver, that will receive call events.
        callEventsReceiver = new CallEventsReceiver();
        // Listens for the custom action callEventsReceiver; CallEventsReceiver.onReceive reads the
        // extras it expects.
        IntentFilter callEventsFilter = new IntentFilter("callEventsReceiver");
        registerReceiver(callEventsReceiver, callEventsFilter);

    }

    private void unregisterCallEventReceiver() {
        Log.d(CallConstant.LOG_TAG, "unregisterCallEventReceiver");

        // Null when MSG_1 never arrived, in which case there is nothing to unregister.
        if (callEventsReceiver != null) {
            try {
                unregisterReceiver(callEventsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void initIntent() {
        Log.d(CallConstant.LOG_TAG, "initIntent");

        // Assumes the launching intent carries extras, because getExtras returns null otherwise
        // and the reads below would throw. A missing key yields null, and setName shows an empty
        // name for null.
        Bundle extras = getIntent().getExtras();
        cid = extras.getString("BUNDLE_KEY_CID");
        telNum = extras.getString("BUNDLE_KEY_TELNUM");
        telName = extras.getString("BUNDLE_KEY_TELNAME");
        setName(telName);


    }


    private void makeCall() {
        Log.d(CallConstant.LOG_TAG, "makeCall");

        // An empty or missing number places no call, so callId stays -1 and hang-up simply
        // finishes the screen.
        if (!TextUtils.isEmpty(telNum)) {
            CallUtil.makeCall(telNum, new CallCallBack() {
                @Override
                public void onCallCreated(int callID) {
                    // A call-event broadcast can also set callId later; whichever arrives last
                    // wins.
                    callId = callID;
                }
            });
            // 直接免提
            CallUtil.speakerInitThirdParty();

            //在这里调用接口记录拨打
            logCall(cid);
        }
    }

    private void initView() {
        Log.d(CallConstant.LOG_TAG, "initView");

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        initToolbar();
        ivMinimize = (ImageView) findViewById(R.id.lib_call_call_iv_minimize);
        ivMute = (ImageView) findViewById(R.id.lib_call_call_iv_mute);
        ivHangUp = (ImageView) findViewById(R.id.lib_call_call_iv_hang_up);
        ivSpeaker = (ImageView) findViewById(R.id.lib_call_call_iv_speaker);
        tvName = (TextView) findViewById(R.id.lib_call_call_name);
        tvStatus = (TextView) findViewById(R.id.lib_call_call_status);
        tvTime = (CallChronometer) findViewById(R.id.lib_call_call_time);
        if (isTest) {
            ((LinearLayout) findViewById(R.id.lib_call_call_no_test_ll)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.lib_call_call_no_test_btn)).setOnClickListener(onClickListener);
        } else {
            ((LinearLayout) findViewById(R.id.lib_call_call_no_test_ll)).setVisibility(View.GONE);
        }
        // Mute stays disabled until setStatus(ESTABLISHED) enables it, so it cannot be pressed
        // before the call connects.
        ivMute.setEnabled(false);
        ivMinimize.setOnClickListener(onClickListener);
        ivMute.setOnClickListener(onClickListener);
        ivHangUp.setOnClickListener(onClickListener);
        ivSpeaker.setOnClickListener(onClickListener);

    }

    private void initToolbar() {
        Log.d(CallConstant.LOG_TAG, "initToolbar");

        final Toolbar toolbar = (Toolbar) findViewById(R.id.lib_call_base_toolbar);
        // The layout may lack the toolbar, in which case no action bar is installed.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }
    }

    private void setName(String telName) {
        // Null and empty names both show as an empty label.
        tvName.setText(TextUtils.isEmpty(telName) ? "" : telName);
    }

    /**
     * Maps a call state onto the UI. RINGING hides the timer and disables mute; ESTABLISHED shows
     * and starts the timer and enables mute; END disables mute, stops the timer and turns the
     * speaker off if it is selected. FAILED changes no views and FREE does nothing. Each case but
     * FREE then calls its do* hook with cid.
     */
    private void setStatus(CallStatus status) {

        switch (status) {
            case FREE:
                break;
            case RINGING:
                Log.d(CallConstant.LOG_TAG, "setStatus RINGING");
                tvStatus.setText(getResources().getString(R.string.lib_call_waiting));
                ivMute.setEnabled(false);
                tvTime.setVisibility(View.INVISIBLE);
                doCallRinging(cid);
                break;
            case ESTABLISHED:
                Log.d(CallConstant.LOG_TAG, "setStatus ESTABLISHED");
                tvStatus.setText(getResources().getString(R.string.lib_call_busy));
                ivMute.setEnabled(true);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.start();//开始计时
                doCallEstablished(cid);
                break;
            case END:
                Log.d(CallConstant.LOG_TAG, "setStatus END");
                ivMute.setEnabled(false);
                tvTime.stop();//停止计时
                if (ivSpeaker.isSelected()) {
                    CallUtil.speakerOffThirdParty();
                }
                doCallEnd(cid);
                break;
            case FAILED:
                Log.d(CallConstant.LOG_TAG, "setStatus FAILED");
                doCallFailed(cid);
                break;
        }


    }


    /**
     * The selected state of ivSpeaker doubles as the speaker flag, and setStatus(END) reads the
     * same flag to decide whether to switch the speaker off.
     */
    private void doSpeaker() {
        Log.d(CallConstant.LOG_TAG, "doSpeaker");

        if (ivSpeaker.isSelected()) {
            ivSpeaker.setSelected(false);
            CallUtil.speakerOffThirdParty();

        } else {
            ivSpeaker.setSelected(true);
            CallUtil.speakerOnThirdParty();
        }
    }

    /**
     * -1 means no call id has arrived, so there is nothing to end and the screen closes. Otherwise
     * the screen stays until the onCallEnded broadcast finishes it.
     */
    private void doHangUp() {
        Log.d(CallConstant.LOG_TAG, "doHangUp");
        if (callId != -1){
            CallUtil.endCall(callId);
        }else {
            finish();
        }
    }

    /**
     * -1 until the makeCall callback or a call-event broadcast supplies an id.
     */
    private int callId = -1;

    /**
     * Uses the same selected-state toggle as doSpeaker and passes the current callId, which is -1
     * if none has arrived yet.
     */
    private void doMute() {
        Log.d(CallConstant.LOG_TAG, "doMute");
        if (ivMute.isSelected()) {
            ivMute.setSelected(false);
            CallUtil.muteCall(callId, false);
        } else {
            ivMute.setSelected(true);
            CallUtil.muteCall(callId, true);
        }


    }

    /**
     * Example: the first press, with overlay permission granted, moves the task back and schedules
     * the bind 500 ms later. A second press within those 500 ms passes the outer isBound check
     * because isBound is still false, and the inner check then stops a second bind.
     */
    private void doMinimize() {
        Log.d(CallConstant.LOG_TAG, "doMinimize");
        if (isBound) return;
        // Without overlay permission on 6.0 and later, this only opens the system settings page
        // for this package. The screen is not minimized, and the user must press again after
        // granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } else {
            moveTaskToBack(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (isBound) return;
                    Intent intent = new Intent(CallActivity.this, FloatCallWindowService.class);

                    mCallServiceConnection = new ServiceConnection() {
                        // Called when the connection with the service is established
                        public void onServiceConnected(ComponentName className, IBinder service) {
                            FloatCallWindowService.FloatBinder binder = (FloatCallWindowService.FloatBinder) service;
                            mService = binder.getService();
                            // The service gets tvTime's value at connect time plus
                            // mMaximumListener, which is null if setClickListener was never
                            // called.
                            mService.startTimer(tvTime.currentValue());
                            mService.setClickListener(mMaximumListener);

                        }

                        // Called when the connection with the service disconnects unexpectedly
                        public void onServiceDisconnected(ComponentName className) {

                        }
                    };
                    // isBound takes the result of bindService, so a failed bind leaves it false
                    // and no later unbind is attempted.
                    isBound = bindService(intent, mCallServiceConnection, Context.BIND_AUTO_CREATE);
                }
            }, 500);

        }
    }

    /**
     * Home and back both minimize rather than leave the call.
     */
    private void doHomeKeyDown() {
        doMinimize();
    }

    private void doBackKeyDown() {
        doMinimize();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(CallConstant.LOG_TAG, "onRestart()");
        // Coming back to the call screen drops the floating-window binding. Clearing isBound keeps
        // onDestroy and the call-event receiver from unbinding again.
        if (isBound){
            unbindService(mCallServiceConnection);
            isBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregister helpers tolerate receivers that were never created, which is the case
        // when MSG_1 never arrived.
        unregisterReceiver();
        unregisterCallEventReceiver();
        if (isBound) {
            unbindService(mCallServiceConnection);
            isBound = false;
        }
        Log.e(CallConstant.LOG_TAG, "onDestroy()");


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        switch (keyCode) {
            // Back is consumed and minimizes, so it never finishes the activity while the call
            // screen is shown.
            case KeyEvent.KEYCODE_BACK:
                Log.d("onKeyDown:", "KEYCODE_BACK");
                doBackKeyDown();
                consumed = true;
                break;

            default:
                consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d(CallConstant.LOG_TAG, "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d(CallConstant.LOG_TAG, "onPermissionsDenied");
        // A permanent denial also shows the settings dialog. Every denial finishes the screen
        // without placing a call.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("必需权限").setRationale("没有相关权限，通话功能可能无法正常工作。打开应用设置以修改应用权限").build().show();
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(CallConstant.LOG_TAG, "onRequestPermissionsResult");
        // Forwards to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied and to the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(CallConstant.LOG_TAG, "onActivityResult");
        // A result with request code 16061 re-runs initCall to check the permissions again.
        if (requestCode == 16061){
            initCall();
        }
    }

    /**
     * An inner class, so it can update the activity's views and fields; it is registered without a
     * handler, so onReceive runs on the main thread.
     */
    class CallEventsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String eventString = intent.getStringExtra("callEvent");
            // -1 marks a missing callID extra and leaves the current callId unchanged.
            int callId = intent.getIntExtra("callID", -1);
            if (callId != -1) {
                CallActivity.this.callId = callId;
            }
            Log.d(CallConstant.LOG_TAG, "Received event: " + eventString);


            switch (eventString) {
                case "onCallRemoteAlerting":
                    setStatus(CallStatus.RINGING);
                    break;
                case "onCallEstablished":
                    setStatus(CallStatus.ESTABLISHED);
                    // The floating timer starts only when the service is bound and connected;
                    // otherwise the miss is just logged.
                    if (isBound && mService != null) {
                        mService.startTimer();
                    } else {
                        Log.e(CallConstant.LOG_TAG, "mService is null ");
                    }
                    break;
                case "onCallEnded":
                    setStatus(CallStatus.END);
                    // Unbinding here and clearing isBound keeps onDestroy, which runs after
                    // finish, from unbinding a second time.
                    if (isBound) {
                        unbindService(mCallServiceConnection);
                        isBound = false;
                    }
                    finish();
                    break;
                case "onCallFailed":
                    setStatus(CallStatus.FAILED);
                    String error = intent.getStringExtra("exceptionString");
                    Log.d(CallConstant.LOG_TAG, "Received event error: " + error);
                    //正在通话中
                    if (!TextUtils.isEmpty(error) && error.trim().equalsIgnoreCase("Call failed: BUSY".trim())) {
                        Toast.makeText(getApplicationContext(), "对方拒绝了您的语音通话", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "语音通话失败", Toast.LENGTH_LONG).show();
                        finish();
                    }
                    // finish only schedules destruction, so this unbind still runs on a live
                    // activity.
                    if (isBound) {
                        unbindService(mCallServiceConnection);
                        isBound = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A home press minimizes the call the way the back key does; a recent-apps press is only
     * logged.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        /**
         * A reason matching neither constant, or a missing reason, does nothing.
         */
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("HomeWatcherReceiver", "intentAction =" + action);
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String TAG = "HomeWatcherReceiver";
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.d(TAG, "reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    //按下 Home键，最小化
                    doHomeKeyDown();
                    Log.d("HomeWatcherReceiver:", "KEYCODE_HOME");
                } else if (TextUtils.equals(SYSTEM_DIALOG_REASON_RECENT_APPS, reason)) {
                    //长按Home键 或者 activity切换键
                    Log.d("HomeWatcherReceiver:", "KEYCODE_RECENT_APPS");
                }
            }
        }
    }

    /**
     * Hooks called with cid when the call is placed and on each status change. They only log here,
     * and a subclass can override them.
     */
    public void logCall(String cid) {
        Log.d(CallConstant.LOG_TAG, "logCall cid= " + cid);
    }

    public void doCallFailed(String cid) {
        Log.d(CallConstant.LOG_TAG, "doCallFailed");
    }

    public void doCallEstablished(String cid) {
        Log.d(CallConstant.LOG_TAG, "doCallEstablished");
    }

    public void doCallRinging(String cid) {
        Log.d(CallConstant.LOG_TAG, "doCallRinging");
    }

    public void doCallEnd(String cid) {
        Log.d(CallConstant.LOG_TAG, "doCallEnd");
    }

    /**
     * Dispatches by view id; the test button has this listener only when isTest is true.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.lib_call_call_iv_minimize) {//最小化
                doMinimize();
            } else if (v.getId() == R.id.lib_call_call_iv_mute) {//静音
                doMute();
            } else if (v.getId() == R.id.lib_call_call_iv_hang_up) {//挂断
                doHangUp();
            } else if (v.getId() == R.id.lib_call_call_iv_speaker) {//免提
                doSpeaker();
            } else if (v.getId() == R.id.lib_call_call_no_test_btn) {
                testCall();
            }
        }
    };

    /**
     * Must be set before the first minimize, because the floating service reads the listener when
     * it connects.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.mMaximumListener = listener;
    }
}
