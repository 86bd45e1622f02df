/*
 * Keeps one process-wide voice call session: the call details taken from a HashMap, the current
 * status, the elapsed seconds and the P2P voice chat object. chat() creates a VoiceP2pChat, joins
 * the room named by callId and registers a callback. Each state change updates chatStatus, sends a
 * local broadcast with ACTION_VOICE_CALL, and posts the status to the registered VoiceCallCallBack
 * on the main thread. A main-looper Handler counts the duration once a second while chatting, and
 * runs clearCall or closeRoom when the call ends or fails. While the activity is stopped, a float
 * window and a notification mirror the call, and clearCall resets the details so isCallStarted
 * turns false.
 */
package com.elveza.android.imessage.voicecall;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.voicecall.adapter.ImageAdapter;
import com.elveza.android.imessage.voicecall.impl.VoiceCallCallBack;
import com.elveza.android.imessage.voicecall.utils.VoiceCallUtils;
import com.elveza.android.imessage.voicecall.view.VoiceCallFloat;
import com.elveza.android.imessage.voicecall.view.VoiceCallNotification;

import eastmoney.lkvoicep2pchat.VoiceP2pChat;

import java.util.HashMap;

public class VoiceCall {

    private static final String TAG = "VoiceCall";

    /* 在呼叫方接收通话的广播(回调)的 ACTION */
    public static final String ACTION_VOICE_CALL = "actionVoiceCall";

    /* 当前通话没有状态 */
    public static final int STATUS_N0_CHAT = 1000;
    /* 当前通话正在连接进入房间的状态 */
    public static final int STATUS_CONNECTING = 1002;
    /* 当前通话正在通话的状态 */
    public static final int STATUS_CHATTING = 1001;
    /* 当前通话结束的状态 */
    public static final int STATUS_END = 1003;
    /* 当前通话被对方拒绝的状态 */
    public static final int STATUS_CHAT_REFUSE = 1005;
    /* 当前通话连接进入房间失败的状态 */
    public static final int STATUS_CHAT_CONNECT_FAILED = 1004;
    /* 当前通话超时状态 */
    public static final int STATUS_CHAT_OUT_TIME = 1006;

    /* 接收广播 VOICE_CALL_ID */
    public static final String VOICE_CALL_ID = "voiceCallId";
    /* 接收广播 VOICE_CHAT_ID */
    public static final String VOICE_CHAT_ID = "voiceChatId";
    /* 接收广播 VOICE_CALL_UID */
    public static final String VOICE_CALL_UID = "voiceCallUid";
    /* 接收广播 VOICE_CALL_IS_MASTER */
    public static final String VOICE_CALL_IS_MASTER = "voiceCallIsMaster";
    /* 接收广播 VOICE_CALL_INFO */
    public static final String VOICE_CALL_INFO = "voiceCallInfo";
    /* 接收广播 VOICE_CALL_STATUS */
    public static final String VOICE_CALL_STATUS = "voiceCallStatus";
    /* 接收广播 VOICE_CALL_DURING */
    public static final String VOICE_CALL_DURING = "voiceCallDuring";
    /* 接收广播 VOICE_CALL_HEAD_URL */
    public static final String VOICE_CALL_HEAD_URL = "voiceCallHeadUrl";
    /* 接收广播 VOICE_CALL_NICK_NAME */
    public static final String VOICE_CALL_NICK_NAME = "voiceCallNickName";

    /**
     * Singleton returned by getInstance, created on its first call and kept for the life of the
     * process.
     */
    private static VoiceCall call;
    /* LKVoiceP2pChat  */
    private VoiceP2pChat mLkVoiceP2pChat = null;
    /**
     * Starts at STATUS_N0_CHAT and is reset there by setCallInfo; the chat callback and the end
     * methods move it through the other STATUS_ constants.
     */
    private int chatStatus = STATUS_N0_CHAT;
    /**
     * elapsedRealtime() taken when chatting began; 0 means no chat was accepted, so a disconnect
     * before chatting reports a zero duration.
     */
    private long acceptTime;
    /**
     * Seconds counted by MES_CHATTING ticks, one per second; reset to 0 each time the chat enters
     * the connecting or chatting state.
     */
    private int callDuring;
    /**
     * Milliseconds from acceptTime to disconnect, sent as VOICE_CALL_DURING; for example, accepted
     * at 10,000 and disconnected at 75,500 gives 65,500.
     */
    private long finalCallDuring;
    /**
     * Room name passed to joinRoom; a non-null value is what isCallStarted treats as a call in
     * progress.
     */
    private String callId;
    private String chatId;
    private String uid;
    private String headUrl;
    private String nickName;
    private HashMap<String, String> callInfo;
    private Context mApplicationContext;
    private boolean isMaster;
    /**
     * True between onActivityStop and onActivityStart; only then do ticks refresh the float and
     * the notification.
     */
    private boolean isBack = false;
    /**
     * Set once the chat reports a room state; leaveRoom and clearCall only tell the chat to leave
     * when this is true.
     */
    private boolean isChatRoomCreated = false;
    private boolean isRecord = false;
    /**
     * Handler message codes for the one-second tick, the end of a chat and a failed room entry.
     */
    private static final int MES_CHATTING = 0x2000;
    private static final int MES_CHATTING_END = 0x2001;
    public static final int MES_CONNECT_FAILED = 0x2003;
    private VoiceCallFloat voiceCallFloat;
    private VoiceCallNotification voiceCallNotification;
    private VoiceCallCallBack voiceCallCallBack;
    private ImageAdapter imageAdapter;
    private String roomServer = "http://203.0.113.10:9876/webrtc";
    private MediaPlayer mp;
    private int iconRes;

    private VoiceCall() {
    }

    public static VoiceCall getInstance() {
        if (call == null) {
            call = new VoiceCall();
        }
        return call;

    }

    /**
     * 初始化LKVoiceP2pChat用到的配置(应用)
     *
     * @param mContext      mContext
     * @param mRoomServer   mRoomServer
     */
    public void init(Context mContext, String mRoomServer) {
        // Stores the context later used for broadcasts, audio and the float and notification
        // views, so this must run before a call is placed.
        this.roomServer = mRoomServer;
        this.mApplicationContext = mContext;
        LogAgent.i(TAG, "init:=====roomServer:" + roomServer);
        // The room server is set statically on VoiceP2pChat, so it applies to every chat that
        // chat() creates afterwards.
        VoiceP2pChat.setRoomServer(roomServer);
    }

    /**
     * 设置LKVoiceP2pChat并监听其通话事件
     */
    private void setLkVoiceP2pChat(VoiceP2pChat chat) {
        // A previous chat object leaves its room before it is replaced, so two rooms are not held
        // at once.
        if (mLkVoiceP2pChat != null) {
            LogAgent.i(TAG, "LKVoiceP2pChat:leaveRoom()=====callId:" + callId);
            mLkVoiceP2pChat.leaveRoom();
        }
        mLkVoiceP2pChat = chat;
        if (mLkVoiceP2pChat != null) {
            mLkVoiceP2pChat.setCallback(new VoiceP2pChat.VoiceCallback() {
                @Override
                public void onStateChanged(int i) {
                    // The intent carries the call identifiers; each case adds its own status
                    // before broadcasting.
                    Intent intent = getBroadIntent();
                    switch (i) {
                        // Chatting: the counters restart, acceptTime marks the start, and the
                        // first MES_CHATTING message begins the self-repeating one-second tick.
                        case 313: // P2P_CHAT_CHATTING
                            LogAgent.i(TAG, "LKVoiceP2pChat:P2P_CHAT_CHATTING=====callId:" + callId);
                            isChatRoomCreated = true;
                            chatStatus = STATUS_CHATTING;
                            callDuring = 0;
                            finalCallDuring = 0;
                            acceptTime = SystemClock.elapsedRealtime();
                            handler.sendEmptyMessage(MES_CHATTING);
                            intent.putExtra(VOICE_CALL_STATUS, chatStatus);
                            LocalBroadcastManager.getInstance(mApplicationContext).sendBroadcast(intent);
                            break;
                        case 312: // P2P_CHAT_VOICEDISCONNECTED
                            // Disconnected: ticking stops, the final duration is computed and
                            // broadcast with END, the counters are zeroed, and the handler is
                            // asked to run clearCall.
                            handler.removeMessages(MES_CHATTING);
                            chatStatus = STATUS_END;
                            isChatRoomCreated = true;
                            if (acceptTime != 0) {
                                finalCallDuring = SystemClock.elapsedRealtime() - acceptTime;
                            }
                            intent.putExtra(VOICE_CALL_STATUS, chatStatus);
                            intent.putExtra(VOICE_CALL_DURING, finalCallDuring);
                            LocalBroadcastManager.getInstance(mApplicationContext).sendBroadcast(intent);
                            LogAgent.i(TAG, "LKVoiceP2pChat:P2P_CHAT_VOICEDISCONNECTED ======During:" + finalCallDuring);
                            acceptTime = 0;
                            callDuring = 0;
                            finalCallDuring = 0;
                            handler.sendEmptyMessage(MES_CHATTING_END);
                            break;
                        // No broadcast here; the handler's MES_CONNECT_FAILED runs closeRoom,
                        // which, since the status is not chatting, goes through cancelCall and
                        // broadcasts END.
                        case 311: // P2P_CHAT_ENTERVOICEROOMFAILED
                            LogAgent.i(TAG, "LKVoiceP2pChat:P2P_CHAT_ENTERVOICEROOMFAILED=====callId:" + callId);
                            chatStatus = STATUS_CHAT_CONNECT_FAILED;
                            handler.sendEmptyMessage(MES_CONNECT_FAILED);
                            break;
                        case 310: // P2P_CHAT_ENTERVOICEROOMOK
                            LogAgent.i(TAG, "LKVoiceP2pChat:P2P_CHAT_ENTERVOICEROOMOK=====callId:" + callId);
                            // If the call was cleared (callId null) before the room opened, the
                            // late room is left and dropped; the return also skips the broadcast
                            // and the listener post.
                            if (!isCallStarted() && mLkVoiceP2pChat != null) {
                                LogAgent.i(TAG, "LKVoiceP2pChat:leaveRoom()=====callId:" + callId);
                                mLkVoiceP2pChat.leaveRoom();
                                mLkVoiceP2pChat = null;
                                return;
                            }
                            isChatRoomCreated = true;
                            chatStatus = STATUS_CONNECTING;
                            callDuring = 0;
                            handler.removeMessages(MES_CHATTING);
                            intent.putExtra(VOICE_CALL_STATUS, chatStatus);
                            LocalBroadcastManager.getInstance(mApplicationContext).sendBroadcast(intent);
                            break;
                    }
                    // Posted to the main looper so callEvent runs on the UI thread; chatStatus is
                    // read when the Runnable runs, and the null check repeats because the listener
                    // may be removed in between.
                    if (voiceCallCallBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (voiceCallCallBack != null) {
                                    voiceCallCallBack.callEvent(chatStatus);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onTextReceived(String chatId) {

                }
            });
        }
    }

    /**
     * 关闭房间
     */
    public void closeRoom() {
        // Outside chatting, cancelCall broadcasts END with a zero duration before clearing; while
        // chatting, only clearCall runs and this method sends no broadcast.
        if (chatStatus != STATUS_CHATTING) {
            cancelCall();
        } else {
            clearCall();
        }
    }

    /**
     * Registers the single listener that receives status events, duration ticks, nickname updates
     * and room closing; a new one replaces the old.
     */
    public void VoiceCallCallBack(VoiceCallCallBack voiceCallCallBack) {
        this.voiceCallCallBack = voiceCallCallBack;
    }

    public void removeVoiceCallCallBack() {
        this.voiceCallCallBack = null;
    }

    /**
     * 接收端拒绝通话(关闭房间)
     */
    public void refuseCall() {
        // The local status becomes END, but the broadcast carries STATUS_CHAT_REFUSE so receivers
        // can tell a refusal from an ordinary end.
        chatStatus = STATUS_END;
        Intent intent = getBroadIntent();
        intent.putExtra(VOICE_CALL_STATUS, STATUS_CHAT_REFUSE);
        LocalBroadcastManager.getInstance(mApplicationContext).sendBroadcast(intent);
        clearCall();
    }

    /**
     * 通话连接超时,自动关闭房间
     */
    private void timeOut() {
        // Same path as refuseCall, but the broadcast carries STATUS_CHAT_OUT_TIME.
        chatStatus = STATUS_END;
        Intent intent = getBroadIntent();
        intent.putExtra(VOICE_CALL_STATUS, STATUS_CHAT_OUT_TIME);
        LocalBroadcastManager.getInstance(mApplicationContext).sendBroadcast(intent);
        clearCall();
    }

    /**
     * 在通话连接过程中取消当前通话(关闭房间)
     */
    public void cancelCall() {
        chatStatus = STATUS_END;
        finalCallDuring = 0;
        Intent intent = getBroadIntent();
        intent.putExtra(VOICE_CALL_STATUS, chatStatus);
        intent.putExtra(VOICE_CALL_DURING, finalCallDuring);
        LocalBroadcastManager.getInstance(mApplicationContext).sendBroadcast(intent);
        clearCall();
    }

    /**
     * 获取当前是否正在通话
     *
     * @return 通话正在进行中 true,   反之 false
     */
    public boolean isCallStarted() {
        // Follows callId, set by setCallInfo and nulled by clearCall, not chatStatus.
        return callId != null;
    }

    private Intent getBroadIntent() {
        Intent intent = new Intent(ACTION_VOICE_CALL);
        intent.putExtra(VOICE_CALL_ID, callId);
        intent.putExtra(VOICE_CHAT_ID, chatId);
        intent.putExtra(VOICE_CALL_UID, uid);
        intent.putExtra(VOICE_CALL_IS_MASTER, isMaster);
        // The info extra is added only when present; after clearCall every identifier extra is
        // null.
        if (callInfo != null) {
            intent.putExtra(VOICE_CALL_INFO, callInfo);
        }
        return intent;
    }

    /**
     * 展示悬浮框在应用外
     */
    private void showCallFloat() {
        // Reuses a float that is still available, otherwise builds a new one; initStatus(1,
        // seconds) shows the running timer and initStatus(0, 0) the connecting state.
        if (voiceCallFloat != null && voiceCallFloat.isAvailable()) {
            voiceCallFloat.showFloat();
        } else {
            voiceCallFloat = new VoiceCallFloat(mApplicationContext);
            voiceCallFloat.show();
        }
        if (chatStatus == STATUS_CHATTING) {
            voiceCallFloat.initStatus(1, callDuring);
        }
        if (chatStatus == STATUS_CONNECTING) {
            voiceCallFloat.initStatus(0, 0);
        }
    }

    /**
     * 关闭悬浮框
     */
    private void closeCallFloat() {
        if (voiceCallFloat != null) {
            voiceCallFloat.closeFloat();
        }
    }

    /**
     * 展示通知在通话过程中
     */
    private void showNotification() {
        // Created once per background period; closeNotification nulls it so the next stop sends a
        // fresh waiting notification.
        if (voiceCallNotification == null) {
            voiceCallNotification = new VoiceCallNotification(mApplicationContext);
            voiceCallNotification.sendNotification(nickName, "等待接听...");
        }
    }

    /**
     * 关闭通知
     */
    private void closeNotification() {
        if (voiceCallNotification != null) {
            voiceCallNotification.closeNotification();
            voiceCallNotification = null;
        }
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public void setCallInfo(HashMap<String, String> callInfo) {
        // A null map is ignored and leaves the previous call's details in place.
        if (callInfo != null) {
            chatStatus = STATUS_N0_CHAT;
            this.callInfo = callInfo;
            setCallId(callInfo.get(VoiceCall.VOICE_CALL_ID));
            setChatId(callInfo.get(VoiceCall.VOICE_CHAT_ID));
            setUid(callInfo.get(VoiceCall.VOICE_CALL_UID));
            setHeadUrl(callInfo.get(VoiceCall.VOICE_CALL_HEAD_URL));
            setNickName(callInfo.get(VoiceCall.VOICE_CALL_NICK_NAME));
        }
    }

    /**
     * 该api内用户无需调用, 退出房间
     */
    public void leaveRoom() {
        // Guarded by isChatRoomCreated so a chat that has not reported a room state, or was
        // already left, is not told to leave again.
        if (mLkVoiceP2pChat != null && isChatRoomCreated) {//如果上次已经退出房间,不能在断开
            LogAgent.i(TAG, "LKVoiceP2pChat:leaveRoom()=====callId:" + callId);
            mLkVoiceP2pChat.leaveRoom();
            mLkVoiceP2pChat = null;
        }
    }

    /**
     * 当前通话结束,清理通话信息
     */
    public void clearCall() {
        if (mLkVoiceP2pChat != null && isChatRoomCreated) {//如果上次已经退出房间,不能在断开
            LogAgent.i(TAG, "LKVoiceP2pChat:leaveRoom()=====callId:" + callId);
            mLkVoiceP2pChat.leaveRoom();
            mLkVoiceP2pChat = null;
        }
        // The listener is told to close its screen before the call details are wiped.
        if (voiceCallCallBack != null) {
            voiceCallCallBack.closeRoom();
        }
        if (voiceCallFloat != null) {
            voiceCallFloat.closeFloat();
        }
        if (voiceCallNotification != null) {
            voiceCallNotification.closeNotification();
        }
        LogAgent.i(TAG, "clearCall:callId:" + callId);
        // Nulling callId makes isCallStarted false, which lets VoiceCallApi start a new call and
        // makes a late room-entered event leave its room.
        callInfo = null;
        setCallId(null);
        setChatId(null);
        setUid(null);
        setHeadUrl(null);
        setNickName(null);
        // Stops and releases any ringtone still playing.
        stopRing();
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setHeadUrl(String url) {
        this.headUrl = url;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void refreshNickName(String nickName) {
        // Unlike setNickName, this also pushes the new name to the listener.
        this.nickName = nickName;
        if (voiceCallCallBack != null) {
            voiceCallCallBack.refreshNickName(this.nickName);
        }
    }

    public HashMap<String, String> getCallInfo() {
        return callInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void onActivityStop() {
        isBack = true;
        // The float and notification are only shown for a connecting or live call.
        if (chatStatus == STATUS_CHATTING || chatStatus == STATUS_CONNECTING) {
            showCallFloat();
            showNotification();
        }
    }

    public void onActivityStart() {
        isBack = false;
        closeCallFloat();
        closeNotification();
    }

    /**
     * 进入语音房间开始通话
     */
    public void chat() {
        LogAgent.i(TAG, "chat start:isMaster:" + isMaster + "=====callId:" + callId + "=====uid:" + uid);
        // Reset so that a clearCall made before this chat reports any state does not tell it to
        // leave.
        isChatRoomCreated = false;
        // Needs init and setCallInfo first, since the context and callId come from them.
        VoiceP2pChat chat = new VoiceP2pChat(mApplicationContext);
        chat.joinRoom(callId, isMaster, isRecord);
        setLkVoiceP2pChat(chat);
    }

    /**
     * 通话定时器
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MES_CHATTING:
                    // Each tick adds one second and re-posts itself after 1000 ms until
                    // removeMessages(MES_CHATTING) stops it; after three ticks callDuring is 3 and
                    // the listener gets callDuring(3).
                    callDuring++;
                    LogAgent.i(TAG, "CHATTING:during=====" + callDuring);
                    if (isBack) {
                        if (voiceCallFloat != null) {
                            voiceCallFloat.updateCallDuring(callDuring);
                        }
                        if (voiceCallNotification != null) {
                            voiceCallNotification.sendNotification("与 " + nickName + " 通话中...", VoiceCallUtils.getDuringStr(callDuring));
                        }
                    }
                    if (voiceCallCallBack != null) {
                        voiceCallCallBack.callDuring(callDuring);
                    }
                    handler.sendEmptyMessageDelayed(MES_CHATTING, 1000);
                    break;
                case MES_CHATTING_END:
                    clearCall();
                    break;
                case MES_CONNECT_FAILED:
                    closeRoom();
                    break;
            }
        }
    };

    public void setImageAdapter(ImageAdapter adapter) {
        this.imageAdapter = adapter;
    }

    public ImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public void setRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void ring() {
        try {
            // Plays the default ringtone on a loop only in normal ringer mode; silent and vibrate
            // modes only log.
            AudioManager audioMgr = (AudioManager) mApplicationContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioMgr == null) {
                return;
            }
            int ringerModel = audioMgr.getRingerMode();
            switch (ringerModel) {
                case AudioManager.RINGER_MODE_SILENT:
                    LogAgent.i("getRingerMode:RINGER_MODE_SILENT");
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    LogAgent.i("getRingerMode:RINGER_MODE_VIBRATE");
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    if (mp == null) {
                        mp = new MediaPlayer();
                    }
                    // The data source is set only when nothing is playing, so repeated ring()
                    // calls do not restart a running ringtone.
                    if (!mp.isPlaying()) {
                        mp.setDataSource(mApplicationContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                        mp.prepare();
                        mp.setLooping(true);
                        mp.start();
                    }
                    break;
            }
        } catch (Throwable e) {
            LogAgent.e(e.getMessage());
        }
    }

    public void stopRing() {
        try {
            if (mp != null) {
                // release runs in finally so the player is freed and nulled even if stop throws;
                // the next ring() builds a new one.
                try {
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                } finally {
                    mp.release();
                    mp = null;
                }
            }
        } catch (Throwable e) {
            LogAgent.e(e.getMessage());
        }
    }
}
