/*
 * Call screen that adds CRM behaviour to the library CallActivity. While the screen exists it
 * keeps CallState.inCall set and sends a heartbeat for the current extension every minute. Before
 * dialling, logCall asks the server to create a call record and keeps its id in recordId. When the
 * call ends, doCallEnd reuses that id or requests it again, then opens the call-result screen. The
 * end, failure and destroy paths all share endCallCleanup, which acts only while the timer is
 * still set.
 */
package com.elveza.crmapp.module.call;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elveza.crmapp.util.CustomerNavigator;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.lib.call.view.CallActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p/>
 * Description：通话界面
 * <p/>
 */
public class CrmCallActivity extends CallActivity {

    /**
     * Both fields are non-null only between startTimer and stopTimer; endCallCleanup treats a null
     * timer as already cleaned up.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Holds the server's answer to insertServiceCustCallRecord, or an empty string after a
     * failure; when it is empty or null, doCallEnd requests it again.
     */
    private String recordId;//拨打电话记录id

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Set before the heartbeat starts, so CallStarter refuses any new call from here until
        // onDestroy.
        CallState.inCall = true;
        //拨打成功后需要开启心跳
        startTimer();
        //在通话过程中点击时，回到通话界面
        setClickListener(v -> CallStarter.startCallActivity(getService()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing inCall here, rather than when the call ends, keeps new calls blocked for as
        // long as this screen stays open.
        CallState.inCall = false;
        endCallCleanup();
    }

    @Override
    public void logCall(String phoneNo) { //拨打前记录通话
        super.logCall(phoneNo);
        if (!TextUtils.isEmpty(phoneNo)) {

            // The answer arrives asynchronously, so recordId can still be null when the call ends;
            // doCallEnd then asks for it again.
            ApiClient.getInstance().insertServiceCustCallRecord(clsTAG, phoneNo, new BaseObserver<String>() {
                @Override
                protected void onResult(String data) {

                    saveRecordId(data);

                }

                protected void saveRecordId(String data) {
                    AppLog.d(clsTAG, "cid:" + phoneNo + "onResult:" + data);
                    recordId = data;
                }

                @Override
                protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                    AppLog.e(clsTAG, "cid:" + phoneNo + "onFailed:" + e.message);
                    recordId = "";
                }
            });
        }

    }

    @Override
    public void doCallEnd(String phoneNo) {
        super.doCallEnd(phoneNo);

        // Releases the seat before the result screen opens; once the timer is null, later cleanup
        // from onDestroy or doCallFailed does nothing.
        endCallCleanup();

        // With an empty phone number, the seat is still released but no result screen is opened.
        if (!TextUtils.isEmpty(phoneNo)) {

            //如果通话记录Id为空，尝试再向服务器请求一次获取recordId
            if (TextUtils.isEmpty(recordId)) {
                // Both outcomes open the result screen once the request completes; after a failure
                // it opens with an empty record id.
                ApiClient.getInstance().insertServiceCustCallRecord(clsTAG, phoneNo, new BaseObserver<String>() {
                    @Override
                    protected void onResult(String data) {
                        saveRecordId(data);
                    }

                    protected void saveRecordId(String data) {
                        AppLog.d(clsTAG, "cid:" + phoneNo + "onResult:" + data);
                        recordId = data;
                        CustomerNavigator.openCallResult(CrmCallActivity.this, phoneNo, recordId, false);
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                        AppLog.e(clsTAG, "cid:" + phoneNo + "onFailed:" + e.message);
                        recordId = "";
                        CustomerNavigator.openCallResult(CrmCallActivity.this, phoneNo, recordId, false);
                    }
                });
            } else {
                CustomerNavigator.openCallResult(CrmCallActivity.this, phoneNo, recordId, false);
            }
        }
    }

    @Override
    public void doCallFailed(String setDevNumber) {
        super.doCallFailed(setDevNumber);
        // A failed call also stops the heartbeat and releases the seat, but opens no result
        // screen.
        endCallCleanup();
    }

    private void endCallCleanup() {
        // The heartbeat timer runs from onCreate until the first cleanup, so the seat is released
        // once, whether the call ends, fails or the screen closes first.
        if (timer == null) {
            return;
        }
        stopTimer();
        // Uses the same getExtension value that the heartbeat task has been reporting.
        CallServiceUtil.deleteWellStarNum2(clsTAG, CallServiceUtil.getExtension());
    }

    private void startTimer() {
        AppLog.d(clsTAG, "startTimer");
        if (timer == null) {
            timer = new Timer();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                AppLog.d(clsTAG, "TimerTask IN");
                CallServiceUtil.updateHeartBeat(clsTAG, CallServiceUtil.getExtension());
            }
        };

        // A delay of 0 sends the first heartbeat at once, then one every 60,000 ms (1 × 60 ×
        // 1000); the task runs on the Timer's own thread, not the UI thread.
        timer.schedule(timerTask, 0, 1 * 60 * 1000);

    }

    private void stopTimer() {
        AppLog.d(clsTAG, "stopTimer");
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        if (null != timer) {
            // cancel stops the timer thread once any running task finishes, and purge drops the
            // cancelled tasks from its queue.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

}
