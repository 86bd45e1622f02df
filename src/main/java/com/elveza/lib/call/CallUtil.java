/*
 * Static state ties one call flow together. CallHelper.call sets sContext, init stores the seat,
 * and setupClient registers it through SDKManager. makeCall then creates an SDK call, keeps it in
 * sCalls by id, and attaches one shared listener. Every SDK event on a call becomes an app-local
 * broadcast. When a call ends or fails, it is dropped from sCalls and normal audio is restored
 * before the broadcast goes out.
 */
package com.elveza.lib.call;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.util.SparseArray;

import com.elveza.lib.call.bean.WellStarInfo;
import com.elveza.lib.lite.call.CallCallBack;
import com.elveza.lib.lite.call.SDKManager;
import com.elveza.lib.lite.call.UserCallBack;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.VideoChannel;

import java.util.List;

/**
 * 通话工具类：保存本次拨号的 WellStar 坐席信息，通过 SDK 拨打、挂断、静音，切换免提。
 * SDK 的通话事件以广播 "callEventsReceiver" 发出（extra：callEvent = 事件名，callID，
 * exceptionString = 失败原因），通话界面据此刷新状态。
 */
public class CallUtil {

    /**
     * Action of the broadcasts sent for each call event. Receivers register for this string.
     */
    public static final String ACTION_CALL_EVENTS = "callEventsReceiver";

    /** Application context, set when the call screen is opened ({@link CallHelper#call}). */
    static Context sContext;

    /**
     * Set by init. getExtension and setupClient read it, so they need init to have run first.
     */
    private static WellStarInfo sWellStarInfo;

    /**
     * Calls made by makeCall, keyed by the SDK call id. endCall and muteCall do nothing for an id
     * that is not here, including one already removed by callFinished.
     */
    private static final SparseArray<Call> sCalls = new SparseArray<Call>();

    /**
     * 存储该次拨号信息（坐席号、密码、域名、服务器地址和端口）
     */
    public static void init(WellStarInfo wellStarInfo) {
        sWellStarInfo = wellStarInfo;
        // Switching to a different seat number drops the user SDKManager registered before, so the
        // next setupClient registers this seat.
        SDKManager.getInstance().checkUser(wellStarInfo.getWellstarNo());
    }

    /**
     * 当前坐席号（分机号）
     */
    public static String getExtension() {
        // Throws NullPointerException if init has not run.
        return sWellStarInfo.getWellstarNo();
    }

    /**
     * 创建 SDK 客户端和用户，并以当前坐席注册
     */
    public static void setupClient(UserCallBack userCallBack) {
        SDKManager.getInstance().setupClient(sContext, sWellStarInfo, userCallBack);
    }

    public static void makeCall(String telNum, CallCallBack callBack) {
        // Needs an earlier setupClient to have finished registering, since SDKManager.getUser
        // returns null until then.
        Call call = SDKManager.getInstance().getUser().getCallService().createCall();
        call.setRemoteAddress(telNum);
        // The same listener object serves every call. Events are told apart by the call id inside
        // each broadcast.
        call.addListener(sCallEventsListener);
        int callId = call.getCallId();
        sCalls.put(callId, call);
        Log.d(CallConstant.LOG_TAG, "makeCall " + telNum + " callId=" + callId);
        // The caller gets the id before start, so it already knows which call the first broadcast
        // event belongs to.
        callBack.onCallCreated(callId);
        call.start();
    }

    public static void endCall(int callId) {
        Call call = sCalls.get(callId);
        if (call != null) {
            call.end();
        }
    }

    public static void muteCall(int callId, boolean mute) {
        Call call = sCalls.get(callId);
        if (call != null) {
            call.muteAudio(mute, null);
        }
    }

    /**
     * 通话音频模式，直接免提
     */
    public static void speakerInitThirdParty() {
        AudioManager audioManager = audioManager();
        // Communication mode goes first so that routing to the speaker applies to call audio.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    public static void speakerOnThirdParty() {
        audioManager().setSpeakerphoneOn(true);
    }

    public static void speakerOffThirdParty() {
        audioManager().setSpeakerphoneOn(false);
    }

    private static AudioManager audioManager() {
        return (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /** 通话结束后恢复普通音频模式 */
    private static void callFinished(Call call) {
        // The map entry is freed here, as well as the speaker and mode being reset, because this
        // runs on both the ended and the failed event.
        sCalls.remove(call.getCallId());
        AudioManager audioManager = audioManager();
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    private static void sendCallEvent(Call call, String event, String exceptionString) {
        Log.d(CallConstant.LOG_TAG, "callEvent " + event + " callId=" + call.getCallId());
        Intent intent = new Intent(ACTION_CALL_EVENTS);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(sContext.getPackageName());
        intent.putExtra("callEvent", event);
        intent.putExtra("callID", call.getCallId());
        // Only onCallFailed passes a reason, so only its broadcast carries exceptionString.
        if (exceptionString != null) {
            intent.putExtra("exceptionString", exceptionString);
        }
        sContext.sendBroadcast(intent);
    }

    /** 把 SDK 的通话事件转为广播，事件名即 CallListener 的方法名 */
    private static final CallListener sCallEventsListener = new CallListener() {
        @Override
        public void onCallStarted(Call call) {
            sendCallEvent(call, "onCallStarted", null);
        }

        @Override
        public void onCallRemoteAlerting(Call call, boolean hasEarlyMedia) {
            sendCallEvent(call, "onCallRemoteAlerting", null);
        }

        @Override
        public void onCallRedirected(Call call) {
            sendCallEvent(call, "onCallRedirected", null);
        }

        @Override
        public void onCallQueued(Call call) {
            sendCallEvent(call, "onCallQueued", null);
        }

        @Override
        public void onCallEstablished(Call call) {
            sendCallEvent(call, "onCallEstablished", null);
        }

        @Override
        public void onCallRemoteAddressChanged(Call call, String newAddress, String newDisplayName) {
            sendCallEvent(call, "onCallRemoteAddressChanged", null);
        }

        @Override
        public void onCallHeld(Call call) {
            sendCallEvent(call, "onCallHeld", null);
        }

        @Override
        public void onCallUnheld(Call call) {
            sendCallEvent(call, "onCallUnheld", null);
        }

        @Override
        public void onCallHeldRemotely(Call call) {
            sendCallEvent(call, "onCallHeldRemotely", null);
        }

        @Override
        public void onCallUnheldRemotely(Call call) {
            sendCallEvent(call, "onCallUnheldRemotely", null);
        }

        @Override
        public void onCallJoined(Call call) {
            sendCallEvent(call, "onCallJoined", null);
        }

        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            // Cleanup runs before the broadcast, so a receiver that reacts with endCall or
            // muteCall finds no call, and audio is already back to normal.
            callFinished(call);
            sendCallEvent(call, "onCallEnded", null);
        }

        @Override
        public void onCallFailed(Call call, CallException exception) {
            callFinished(call);
            // The failure message becomes the exceptionString extra of the broadcast.
            sendCallEvent(call, "onCallFailed", exception.getMessage());
        }

        @Override
        public void onCallAudioMuteStatusChanged(Call call, boolean muted) {
            sendCallEvent(call, "onCallAudioMuteStatusChanged", null);
        }

        @Override
        public void onCallSpeakerSilenceStatusChanged(Call call, boolean silenced) {
            sendCallEvent(call, "onCallSpeakerSilenceStatusChanged", null);
        }

        @Override
        public void onCallVideoChannelsUpdated(Call call, List<VideoChannel> videoChannels) {
            sendCallEvent(call, "onCallVideoChannelsUpdated", null);
        }

        @Override
        public void onCallIncomingVideoAddRequestReceived(Call call) {
            sendCallEvent(call, "onCallIncomingVideoAddRequestReceived", null);
        }

        @Override
        public void onCallIncomingVideoAddRequestAccepted(Call call, VideoChannel videoChannel) {
            sendCallEvent(call, "onCallIncomingVideoAddRequestAccepted", null);
        }

        @Override
        public void onCallIncomingVideoAddRequestDenied(Call call) {
            sendCallEvent(call, "onCallIncomingVideoAddRequestDenied", null);
        }

        @Override
        public void onCallIncomingVideoAddRequestTimedOut(Call call) {
            sendCallEvent(call, "onCallIncomingVideoAddRequestTimedOut", null);
        }

        @Override
        public void onCallDenied(Call call) {
            sendCallEvent(call, "onCallDenied", null);
        }

        @Override
        public void onCallIgnored(Call call) {
            sendCallEvent(call, "onCallIgnored", null);
        }

        @Override
        public void onCallConferenceStatusChanged(Call call, boolean isConference) {
            sendCallEvent(call, "onCallConferenceStatusChanged", null);
        }

        @Override
        public void onCallServiceAvailable(Call call) {
            sendCallEvent(call, "onCallServiceAvailable", null);
        }

        @Override
        public void onCallServiceUnavailable(Call call) {
            sendCallEvent(call, "onCallServiceUnavailable", null);
        }

        @Override
        public void onCallCapabilitiesChanged(Call call) {
            sendCallEvent(call, "onCallCapabilitiesChanged", null);
        }

        @Override
        public void onCallParticipantMatchedContactsChanged(Call call) {
            sendCallEvent(call, "onCallParticipantMatchedContactsChanged", null);
        }

        @Override
        public void onCallDigitCollectionPlayDialTone(Call call) {
            sendCallEvent(call, "onCallDigitCollectionPlayDialTone", null);
        }

        @Override
        public void onCallDigitCollectionCompleted(Call call) {
            sendCallEvent(call, "onCallDigitCollectionCompleted", null);
        }
    };
}
