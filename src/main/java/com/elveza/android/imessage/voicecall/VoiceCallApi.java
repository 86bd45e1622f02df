/*
 * Gives the host app static entry points that each delegate to the VoiceCall singleton. Starting a
 * call stores the caller flag and call details, then opens VoiceCallActivity in a new task, while
 * the one-argument call overload only reopens that screen during a call in progress. init, both
 * call overloads and closeRoom catch any Throwable and print its stack trace.
 */
package com.elveza.android.imessage.voicecall;

import android.content.Context;
import android.content.Intent;

import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.voicecall.activity.VoiceCallActivity;
import com.elveza.android.imessage.voicecall.adapter.ImageAdapter;

import java.util.HashMap;

public class VoiceCallApi {

    public static final String TAG = "VoiceCall";

    /**
     * 设置服务器（应用）
     *
     * @param context    context
     * @param roomServer 服务器
     */
    public static void init(Context context, String roomServer) {
        try {
            VoiceCall.getInstance().init(context, roomServer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起通话或接收通话（设备）
     *
     * @param context  context
     * @param callInfo 来电信息
     * @param isMaster 用户自己:true 用户对方: false
     */
    public static void call(Context context, HashMap<String, String> callInfo, boolean isMaster) {
        try {
            VoiceCall voiceCall = VoiceCall.getInstance();
            // A null map is ignored, and a second call is refused while one is in progress, since
            // isCallStarted depends on callId.
            if (callInfo == null || voiceCall.isCallStarted()) {
                return;
            }
            LogAgent.i(TAG, "call:callInfo:" + isMaster);
            // isMaster and the call details are stored before the activity opens, because chat()
            // reads isMaster and callId when joining the room.
            voiceCall.setIsMaster(isMaster);
            voiceCall.setCallInfo(callInfo);
            Intent intent = new Intent(context, VoiceCallActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the
            // application, start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置语音通话按钮图片的适配器
     *
     * @param adapter 图片适配器
     */
    public static void setImageViewAdapter(ImageAdapter adapter) {
        VoiceCall.getInstance().setImageAdapter(adapter);
    }

    /**
     * 刷新语音通话昵称
     *
     * @param nickName 用户名
     */
    public static void refreshNickName(String nickName) {
        VoiceCall.getInstance().refreshNickName(nickName);
    }

    /**
     * 回到正在进行的通话页面
     *
     * @param context context
     */
    public static void call(Context context) {
        try {
            VoiceCall voiceCall = VoiceCall.getInstance();
            // Without a call in progress there is no screen to return to, so nothing is started.
            if (!voiceCall.isCallStarted()) {
                return;
            }
            LogAgent.i(TAG, "call:call:");
            Intent intent = new Intent(context, VoiceCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭房间
     */
    public static void closeRoom() {
        try {
            VoiceCall voiceCall = VoiceCall.getInstance();
            // Only acts while a call is in progress; otherwise nothing is broadcast or cleared.
            if (voiceCall.isCallStarted()) {
                voiceCall.closeRoom();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否录制通话
     *
     * @param isRecord 是否录制 true(录制),false(不录制)
     */
    public static void setRecord(boolean isRecord) {
        LogAgent.i(TAG, "setRecord:isRecord:" + isRecord);
        VoiceCall.getInstance().setRecord(isRecord);
    }

    /**
     * 获取当前通话的uid
     *
     * @return uid
     */
    public static String getUid() {
        // Null when no call is in progress, because clearCall resets the uid.
        String uid = VoiceCall.getInstance().getUid();
        LogAgent.i(TAG, "getUid():uid:" + uid);
        return uid;
    }

    /**
     * 设置语音通话页面关闭按钮图片
     * @param res 本地图片的id
     */
    public static void setIcon(int res) {
        VoiceCall.getInstance().setIconRes(res);
    }

}
