/*
 * A process-wide singleton that holds the logged-in user's session of chat-room shells, sends the
 * chat HTTP requests (sessions, history, user info, offline messages, acks, follow) and drives
 * one-to-one voice calls. The first init registers a local voice-call broadcast receiver and
 * starts a CacheSyncJob that, every 2 seconds, caches each shell and matches the session to the
 * account's current user id, logging off or re-initialising when it differs. Methods that read the
 * session take it from an AtomicReference and do nothing or return null/empty when it is null.
 * startCall records a start time and posts messages to a main-looper handler that opens the call
 * screen and polls for a 30-second timeout. The broadcast receiver then clears that time and adds
 * voice start or end messages to the room as status updates arrive.
 */
package com.elveza.android.imessage.chatui.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.cache.db.CacheObject;
import com.elveza.android.imessage.cache.db.IMCommonCache;
import com.elveza.android.imessage.cache.db.util.JsonUtil;
import com.elveza.android.imessage.chatui.bean.dto.MessageShowType;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.bean.http.EmIMGubaParams;
import com.elveza.android.imessage.chatui.bean.http.EmIMHistoryMessage;
import com.elveza.android.imessage.chatui.bean.http.EmIMHistorySession;
import com.elveza.android.imessage.chatui.bean.http.EmIMHttpRequest;
import com.elveza.android.imessage.chatui.bean.http.EmIMOffLineMessage;
import com.elveza.android.imessage.chatui.bean.http.EmIMOffLineMessageConfirm;
import com.elveza.android.imessage.chatui.bean.http.EmIMUserInfo;
import com.elveza.android.imessage.chatui.engine.manager.EmIMBroadcastManager;
import com.elveza.android.imessage.chatui.engine.manager.EmIMChatManager;
import com.elveza.android.imessage.chatui.engine.manager.EmIMHttpManager;
import com.elveza.android.imessage.chatui.style.EmIMStyle;
import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.android.imessage.chatui.utils.EmIMLocalBroadcastUtil;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.JobRunnable;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.android.imessage.socket.job.ImSocketJobBuilder;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Chat;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;
import com.elveza.android.imessage.socket.protocol.chat.dto.VoiceSatus;
import com.elveza.android.imessage.socket.protocol.heartbeat.ImP_Heartbeat;
import com.elveza.android.imessage.voicecall.VoiceCall;
import com.elveza.android.imessage.voicecall.VoiceCallApi;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * EmIMSDK
 * <p/>
 * 功能描述: 底层接收与监听消息核心
 */
public enum EmIMChatEngine {

    /**
     * The only instance; every caller, including the nested jobs, reaches the engine through it.
     */
    INSTANCE,
    ;
    private static final String TAG = "EmIMChatEngine";
    private static final String FOLLOWUID = "followuid";
    public static final String VOICE_TAG = "EmIMChatEngine_VOICE";
    private EmIMStyle mEmIMStyle;
    /**
     * Message codes handled by mHandler_Voice; each case in its switch matches one of these
     * values.
     */
    private static final int MES_CHATTING_WAIT = 500;
    private static final int MES_CHATTING_START_SENDER = 501;
    private static final int MES_CHATTING_START_RECEIVER = 502;
    private static final int MES_CHATTING_END = 503;
    private static final int MES_CHATTING_TOAST_TEXT = 505; //toast显示文字

    /**
     * Compared with differences of SystemClock.elapsedRealtime(), so device clock changes do not
     * affect it.
     */
    private final static long CALL_TIME_OUT = 30 * 1000; //30秒超时

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Current session: null before init and after logOff. It is swapped atomically, so a reader
     * sees either the old session or the new one as a whole.
     */
    private AtomicReference<UserSession> mUser = new AtomicReference<>();
    /**
     * Lets only one follow request run at a time: sendFollowMessage clears it on entry and the job
     * sets it back to true on every exit path.
     */
    private AtomicBoolean mFollowIsResponse = new AtomicBoolean(true);
    /**
     * Ensures the receiver registration and the sync loop happen on the first init only, even when
     * CacheSyncJob calls init again after an account switch.
     */
    private AtomicBoolean mFirst = new AtomicBoolean(true);
    /**
     * Set when the handler ends a call with REJECT status; the next master-side broadcast consumes
     * it and is ignored.
     */
    private AtomicBoolean mIsReject = new AtomicBoolean();
    /**
     * elapsedRealtime at call start, or 0 when no call is waiting; both the timeout poll and the
     * end-of-call broadcast read it.
     */
    private AtomicLong mStartTime = new AtomicLong();

    /**
     * Each call builds a fresh session that reloads cached shells and replaces any current
     * session.
     */
    public void init(String userId) {
        UserSession user = new UserSession();
        user.initUser(userId);
        mUser.set(user);
        LogAgent.i(TAG, String.format("Login userid is %s", userId));
        // compareAndSet makes the first caller the only one that registers the receiver and starts
        // the 2-second loop, so repeated inits never duplicate them.
        if (mFirst.compareAndSet(true, false)) {
            initBoardcast();
            CacheSyncJob sync = new CacheSyncJob();
            sync.loop().interval(2000L).start();
        }
    }

    public String getCurretnLoginUserId() {
        UserSession user = mUser.get();
        return user == null ? null : user.userId;
    }

    /**
     * Returns a copy of the shells, so callers may change the list freely; with no session the
     * list is empty.
     */
    public LinkedList<SingleChatRoomShell> getAllChatRoom() {
        UserSession user = mUser.get();
        return user == null ? new LinkedList<SingleChatRoomShell>() : new LinkedList<SingleChatRoomShell>(user.chatRoomShells.values());
    }

    /**
     * Removes the shell by the room's chat id, then deletes it; with no session or an unknown id
     * nothing happens.
     */
    public void deleteChatRoom(ChatRoom _room) {
        UserSession user = mUser.get();
        if (user != null) {
            SingleChatRoomShell _remove = user.chatRoomShells.remove(_room.getChatId());
            if (_remove != null) {
                _remove.delete();
            }
        }
    }

    /**
     * May create and register a new shell (see getOrCreateShell); returns null when logged off.
     */
    public SingleChatRoomShell getSingleChatRoomShell(String chatId, String userId) {
        final UserSession user = mUser.get();
        return user == null ? null : user.getOrCreateShell(chatId, userId);
    }

    /**
     * Confirms receipt of an offline message; the success and failure callbacks are empty, so the
     * outcome has no effect here.
     */
    public void sendAckRequest(String chatId, String msgId, String userId) {
        EmIMOffLineMessageConfirm.Request rq = new EmIMOffLineMessageConfirm.Request(chatId, msgId, userId);
        rq.setCallBack(new EmIMHttpRequest.CallBack<EmIMOffLineMessageConfirm.Response>() {

            @Override
            public void whenSuccess(EmIMOffLineMessageConfirm.Response response) {
                onResponse(response);
            }

            public void onResponse(EmIMOffLineMessageConfirm.Response response) {

            }

            @Override
            public void whenFailed(EmIMHttpRequest request, int errorCode, String statusCode) {

            }
        });
        EmIMHttpManager.getResponseByRequest(rq, EmIMOffLineMessageConfirm.Response.class);
    }

    /**
     * The session is captured when the call is made. While offline, or on HTTP failure, a
     * chat-room failure is broadcast instead of a result.
     */
    public void sendHistorySessionRequest(int pageIndex, int pageSize) {
        final UserSession user = mUser.get();
        if (user != null) {
            EmIMHistorySession.Request sessionRequest = new EmIMHistorySession.Request(user.userId, pageIndex, pageSize);
            sessionRequest.setCallBack(new EmIMHttpRequest.CallBack<EmIMHistorySession.Response>() {
                @Override
                public void whenSuccess(EmIMHistorySession.Response response) {
                    onResponse(response);
                }

                public void onResponse(EmIMHistorySession.Response response) {
                    EmIMChatManager.dispatchFromHistorySession(response);
                }

                @Override
                public void whenFailed(EmIMHttpRequest request, int errorCode, String statusCode) {
                    EmIMBroadcastManager.whenChatRoomFailed();
                }
            });
            // Sent only while the socket is online; otherwise the failure broadcast is sent at
            // once.
            if (ImApi.getSocketStatus() == ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE) {
                EmIMHttpManager.getResponseByRequest(sessionRequest, EmIMHistorySession.Response.class);
            } else {
                EmIMBroadcastManager.whenChatRoomFailed();
            }
        }

    }

    public void sendUserInfoRequest(final String chatId, final String userId) {
        sendUserInfoRequest(false, chatId, userId);
    }

    /**
     * syncForPreload is passed through to EmIMHttpManager; the two-argument overload passes false.
     * On success the member data of the room for chatId is updated and member and room changes are
     * broadcast.
     */
    public void sendUserInfoRequest(boolean syncForPreload, final String chatId, final String userId) {
        final UserSession user = mUser.get();
        if (user != null) {
            EmIMUserInfo.Request rq = new EmIMUserInfo.Request(user.userId, userId);
            rq.setCallBack(new EmIMHttpRequest.CallBack<EmIMUserInfo.Response>() {
                @Override
                public void whenSuccess(EmIMUserInfo.Response response) {
                    onResponse(response);
                }

                public void onResponse(EmIMUserInfo.Response response) {
                    try {
                        // Looks up the session again when the response arrives, so after a logOff
                        // the shell is null and nothing is updated. If a session exists and the
                        // room is missing, this call creates it.
                        SingleChatRoomShell shell = getSingleChatRoomShell(chatId, userId);
                        if (shell != null) {
                            SingleChatRoom room = shell.getTarget();
                            room.updateChatMember(response);
                            EmIMBroadcastManager.whenChatMemberChanged(chatId);
                            EmIMBroadcastManager.whenChatRoomChanged();
                        }
                    } catch (Exception e) {
                        // Errors while applying the response are only logged; the failure
                        // broadcast is not sent in this case.
                        LogAgent.e("EmIMUserInfo", "whenSuccess", e);
                    }
                }

                @Override
                public void whenFailed(EmIMHttpRequest request, int errorCode, String statusCode) {
                    EmIMBroadcastManager.whenChatMemberFailed(chatId);
                }
            });
            EmIMHttpManager.getResponseByRequest(syncForPreload, rq, EmIMUserInfo.Response.class);
        }
    }

    /**
     * msgId goes both into the request and to dispatchFromHistoryMessage along with the room. When
     * the socket is offline nothing is sent and, unlike the session request, no failure broadcast
     * follows.
     */
    public void sendHistoryRequest(final SingleChatRoom room, final String msgId, int pageSize) {
        final UserSession user = mUser.get();
        if (user != null) {
            EmIMHistoryMessage.Request histRequest = new EmIMHistoryMessage.Request(user.userId, room.getChatId(), msgId, pageSize);
            histRequest.setCallBack(new EmIMHttpRequest.CallBack<EmIMHistoryMessage.Response>() {
                @Override
                public void whenSuccess(EmIMHistoryMessage.Response response) {
                    onResponse(response);
                }

                public void onResponse(EmIMHistoryMessage.Response response) {
                    EmIMChatManager.dispatchFromHistoryMessage(room, msgId, response);
                }

                @Override
                public void whenFailed(EmIMHttpRequest request, int errorCode, String statusCode) {
                    EmIMBroadcastManager.whenGetHistoryMessageFailed(room.getChatId(), "获取更多失败！");
                }
            });
            if (ImApi.getSocketStatus() == ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE) {
                EmIMHttpManager.getResponseByRequest(histRequest, EmIMHistoryMessage.Response.class);
            }
        }
    }

    /**
     * offlineFetching is switched false to true to allow a single fetch in flight. A failure, or
     * an offline socket, resets it so a later call can retry. After a success it stays true, so
     * later calls on the same session send nothing; a session made by init starts at false.
     */
    public void getOfflineMessage() {
        final UserSession user = mUser.get();
        if (user != null && user.offlineFetching.compareAndSet(false, true)) {
            EmIMOffLineMessage.Request req = new EmIMOffLineMessage.Request(user.userId);
            req.setCallBack(new EmIMHttpRequest.CallBack<EmIMOffLineMessage.Response>() {

                @Override
                public void whenSuccess(EmIMOffLineMessage.Response response) {
                    onResponse(response);
                }

                public void onResponse(EmIMOffLineMessage.Response response) {
                    user.offlineFetching.set(true);
                    EmIMChatManager.dispatchFromOffline(response);
                }

                @Override
                public void whenFailed(EmIMHttpRequest request, int errorCode, String errorMessage) {
                    user.offlineFetching.set(false);
                }
            });
            if (ImApi.getSocketStatus() == ImSocketManager.SocketStatus.SOCKET_STATUS_ONLINE) {
                EmIMHttpManager.getResponseByRequest(req, EmIMOffLineMessage.Response.class);
            } else {
                user.offlineFetching.set(false);
            }
        }
    }

    /**
     * Runs the follow HTTP form request on the "HttpRequestJob" channel. If rc is 1, the member is
     * marked followed, a one-message FOLLOW_ANSWER packet is sent over the socket and member and
     * message changes are broadcast. A null response, any other rc or an exception broadcasts a
     * follow failure. Calls made while a request is in flight are dropped without notice.
     */
    public void sendFollowMessage(final SingleChatRoom chatRoom) {
        if (mFollowIsResponse.compareAndSet(true, false)) {
            ChatRoomMember entity = chatRoom.getChatRoomMember();
            // Base parameters plus followuid set to the other member's user id.
            final Map<String, Object> params = EmIMGubaParams.getBaseParamsMap();
            params.put(FOLLOWUID, entity.getUserId());
            Job sendHttpRequest = new com.elveza.android.imessage.lib.job.jobs.Job("sendHttpRequest") {

                {
                    setChannel("HttpRequestJob");
                }

                @Override
                protected State doMarch() {
                    try {
                        String responseJson = EmIMHttpManager.sendHttpRequestForm(EmIMGubaParams.getFollowUrl(), params);
                        if (responseJson == null) {
                            EmIMBroadcastManager.whenFollowFailed(chatRoom.getChatId());
                        } else {
                            EmIMGubaParams.Response resp = JsonUtil.fromJson(responseJson, EmIMGubaParams.Response.class);
                            // Only rc 1 counts as success; any other code is logged and reported
                            // as a follow failure.
                            if (resp.getRc() == 1) {
                                chatRoom.getChatRoomMember().setFollowed(true);
                                ChatMessageBody chatMessage = new ChatMessageBody();
                                chatMessage.setMsgType(MsgType.FOLLOW_ANSWER.toValue().shortValue());
                                String from = getCurretnLoginUserId();
                                // With no logged-in user, the member stays marked followed but no
                                // packet is sent and nothing is broadcast.
                                if(null != from){
                                    ChatMessage message = new ChatMessage(chatRoom.getChatId(), from, chatRoom.getChatRoomMember().getUserId(), true, chatMessage);
                                    //2. 依次发送
                                    MapData data = new MapData();
                                    // Header map: chat id, sender, receiver and $len 1, matching
                                    // the single entry placed in $chatMessageArray below.
                                    data.set(ImP_Chat.$chatId, chatRoom.getChatId());
                                    data.set(ImP_Chat.$from, message.getFromUserId());
                                    data.set(ImP_Chat.$to, message.getToUserId());
                                    data.set(ImP_Chat.$len, (short) 1);

                                    MapData data2 = new MapData();
                                    // msgId and timestamp are read from the body after the
                                    // ChatMessage has been built from it.
                                    data2.set(ImP_Chat.$msgId, chatMessage.getMsgId());
                                    data2.set(ImP_Chat.$timestamp, chatMessage.getTimestamp());
                                    data2.set(ImP_Chat.$msgType, MsgType.FOLLOW_ANSWER);

                                    MapData[] messageArray = new MapData[1];
                                    messageArray[0] = data2;
                                    data.set(ImP_Chat.$chatMessageArray, messageArray);
                                    // The socket send runs as its own job; its success and failure
                                    // callbacks only log, and the broadcasts below do not wait for
                                    // it.
                                    ImSocketJobBuilder.create(ImP_Chat.instance, MessageShowType.FOLLOW.toValue(), data)
                                            .onSuccess(new JobRunnable() {
                                                @Override
                                                public void run(Job job) {
                                                    LogAgent.i(MessageShowType.FOLLOW.toValue(), "发送成功");
                                                }
                                            })
                                            .onFail(new JobRunnable() {
                                                @Override
                                                public void run(Job job) {
                                                    LogAgent.i(MessageShowType.FOLLOW.toValue(), "发送失败");
                                                }
                                            })
                                            .build()
                                            .start();
                                    //4.广播修改
                                    EmIMBroadcastManager.whenChatMemberChanged(chatRoom.getChatId());
                                    EmIMBroadcastManager.whenChatMessageChanged(chatRoom.getChatId());
                                }
                            } else {
                                LogAgent.i("HttpRequestJob", "sendFollowMessage responseJson is " + responseJson);
                                EmIMBroadcastManager.whenFollowFailed(chatRoom.getChatId());
                            }
                        }
                    } catch (Exception e) {
                        LogAgent.e("HttpRequestJob", "sendFollowMessage", e);
                        EmIMBroadcastManager.whenFollowFailed(chatRoom.getChatId());
                    }
                    // Reached after success, failure and caught exceptions alike, since the catch
                    // does not rethrow. This reopens the gate for the next follow.
                    mFollowIsResponse.set(true);
                    return State.sucess();
                }
            };
            sendHttpRequest
                    .start();
        }

    }

    /**
     * Entry point for chat data arriving from the socket; all of it is handed to EmIMChatManager.
     */
    public void onReceive(MapData data) {
        EmIMChatManager.dispatchFromSocket(data);
    }

    /**
     * Null when logged off, and also when IS_IA is true, since initUser then builds no system
     * room.
     */
    public SystemChatRoomShell getSystemHelperRoomShell() {
        final UserSession user = mUser.get();
        if (user == null) {
            return null;
        }
        return user.systemRoomShell;
    }

    public void setStyle(EmIMStyle style) {
        this.mEmIMStyle = style;
    }

    public EmIMStyle getStyle() {
        return this.mEmIMStyle;
    }

    /**
     * Only clears the session reference; the receiver and the sync loop keep running. The next
     * sync tick with a non-empty account id calls init again.
     */
    public void logOff() {
        final UserSession old = mUser.getAndSet(null);
        if (old != null) {
            LogAgent.i(TAG, String.format("LogOff userid is %s", old.userId));
        }
    }

    /**
     * Bound to the main looper, so Toasts and VoiceCallApi calls run on the UI thread whatever
     * thread posts the message.
     */
    private final Handler mHandler_Voice = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout poll. startCall posts the first tick at elapsed 0, and each tick under
                // 30 000 ms reposts itself 2 s later. Because the delays add up, the tick near 30
                // s (about the sixteenth) ends the call with NO_RESPONSE. Once a broadcast resets
                // the start time to 0, the next tick returns and the chain stops.
                case MES_CHATTING_WAIT:
                    long time = mStartTime.get();
                    if (time == 0) {
                        LogAgent.i(VOICE_TAG, "startTime is 0");
                        return;
                    }
                    long end = SystemClock.elapsedRealtime();
                    long l = end - time;
                    if (l >= CALL_TIME_OUT) { //30秒仍未接通 超时
                        endCall(VoiceSatus.NO_RESPONSE.toValue().byteValue());
                        Toast.makeText(EmIMContextUtil.getContext(), "接听超时", Toast.LENGTH_SHORT).show();
                        LogAgent.i(VOICE_TAG, "通话超时");
                    } else {
                        Message chatting = Message.obtain();
                        chatting.what = MES_CHATTING_WAIT;
                        // The chat id set by startCall is only carried forward to the next tick;
                        // no case reads it.
                        chatting.obj = msg.obj.toString();
                        mHandler_Voice.sendMessageDelayed(chatting, 2000); //2秒轮询一次
                    }
                    break;
                case MES_CHATTING_START_SENDER:
                    LogAgent.i(VOICE_TAG, "start MES_CHATTING_START_SENDER");
                    // obj is the extras map built in startCall; true opens the call as the calling
                    // side.
                    HashMap<String, String> map_send = (HashMap<String, String>) msg.obj;
                    VoiceCallApi.call(EmIMContextUtil.getContext(), map_send, true);
                    break;
                case MES_CHATTING_START_RECEIVER:
                    LogAgent.i(VOICE_TAG, "start MES_CHATTING_START_RECEIVER");
                    HashMap<String, String> map_receieve = (HashMap<String, String>) msg.obj;
                    VoiceCallApi.call(EmIMContextUtil.getContext(), map_receieve, false);
                    break;
                case MES_CHATTING_END:
                    LogAgent.i(VOICE_TAG, "end MES_CHATTING_END");
                    // Only a REJECT status sets the flag; any other status, such as NO_RESPONSE
                    // from the timeout, clears it.
                    boolean close = msg.arg1 == VoiceSatus.REJECT.toValue().byteValue();
                    mIsReject.set(close);
                    VoiceCallApi.closeRoom();
                    break;
                case MES_CHATTING_TOAST_TEXT:
                    // Shows obj as text; a message with a null obj is skipped.
                    if (msg.obj != null) {
                        Toast.makeText(EmIMContextUtil.getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Unregisters any earlier receiver first, so at most one instance listens to
     * "actionVoiceCall".
     */
    private void initBoardcast() {
        if (mBroadcastReceiver != null) {
            EmIMLocalBroadcastUtil.unregisterReceiver(EmIMContextUtil.getContext(), mBroadcastReceiver);
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("actionVoiceCall");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras fall back to status 0, duration 0 ms and isMaster false.
                int status = intent.getIntExtra("voiceCallStatus", 0);
                long duration = intent.getLongExtra("voiceCallDuring", 0); //毫秒
                String voiceId = intent.getStringExtra("voiceCallId");
                String chatId = intent.getStringExtra("voiceChatId");
                String uid = intent.getStringExtra("voiceCallUid");
                boolean isMaster = intent.getBooleanExtra("voiceCallIsMaster", false);
                // The member change is broadcast before validation, so it goes out even when
                // chatId or uid is empty.
                EmIMBroadcastManager.whenChatMemberChanged(chatId);

                LogAgent.i(VOICE_TAG, String.format("语音广播status：%s || duration：%s毫秒 || voiceId = %s || chatId = %s || uid = %s || isMaster:%s",
                        status, duration, voiceId, chatId, uid, isMaster));
                if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(uid)) {
                    return;
                }
                // Non-master side: a refusal records an end message, while END, CONNECT_FAILED and
                // CHATTING only clear the start time, which stops the timeout poll.
                if (!isMaster) { //非管理端
                    if (status == VoiceCall.STATUS_CHAT_REFUSE) { //拒绝接听
                        mStartTime.set(0);
                        sendVoiceMessage(chatId, uid, voiceId, duration, status);
                    } else if (status == VoiceCall.STATUS_END || status == VoiceCall.STATUS_CHAT_CONNECT_FAILED || status == VoiceCall.STATUS_CHATTING) {
                        mStartTime.set(0);
                    }
                } else {
                    // getAndSet consumes the flag set by a REJECT endCall, so exactly one master
                    // broadcast is skipped per rejection.
                    if (mIsReject.getAndSet(false)) {
                        mStartTime.set(0);
                        return;
                    }
                    final SingleChatRoomShell shell = getSingleChatRoomShell(chatId, uid);
                    if (shell == null) {
                        LogAgent.i(VOICE_TAG, "Shell is null");
                        return;
                    }
                    final SingleChatRoom room = shell.getTarget();
                    if (room == null) {
                        LogAgent.i(VOICE_TAG, "ChatRoom is null");
                        return;
                    }
                    // CONNECTING adds a VOICE_START message from the current user to uid.
                    if (status == VoiceCall.STATUS_CONNECTING) {
                        ChatMessageBody body_start = new ChatMessageBody();
                        body_start.setVoiceId(voiceId);
                        body_start.setMsgType(MsgType.VOICE_START.toValue().shortValue());
                        ChatMessage chatMessage_start = new ChatMessage(room.getChatId(), EmIMChatEngine.INSTANCE.getCurretnLoginUserId(), uid, true, body_start);
                        room.addChatMessage(chatMessage_start);
                    } else if (status == VoiceCall.STATUS_END || status == VoiceCall.STATUS_CHAT_CONNECT_FAILED) {
                        LogAgent.i(VOICE_TAG, "广播end：取消");
                        long temp_time = mStartTime.get();
                        if (temp_time != 0) { //未响应退出
                            long temp_end = SystemClock.elapsedRealtime();
                            long temp = temp_end - temp_time;
                            if (temp >= CALL_TIME_OUT) {
                                LogAgent.i(VOICE_TAG, "是超时消息");
                                status = VoiceCall.STATUS_CHAT_OUT_TIME;
                            }
                        }
                        mStartTime.set(0);
                        sendVoiceMessage(chatId, uid, voiceId, duration, status);
                    } else if (status == VoiceCall.STATUS_CHATTING) {
                        mStartTime.set(0);
                    }
                }
            }
        };
        EmIMLocalBroadcastUtil.registerReceiver(EmIMContextUtil.getContext(), mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Ignored while VoiceCallApi reports a current uid. The start time is set before the first
     * WAIT is posted, so that tick sees a non-zero value. WAIT is queued before START on the same
     * looper, so the first poll runs before the call screen opens.
     */
    public void startCall(boolean isSender, String voiceId, SingleChatRoom chatRoom) {
        String uid = VoiceCallApi.getUid();
        if (TextUtils.isEmpty(uid)) { //当前不在通话中
            String chatId = chatRoom.getChatId();
            LogAgent.i(VOICE_TAG, String.format("startCall voiceId = %s || chatId = %s ", voiceId, chatId));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("voiceCallId", voiceId);
            hashMap.put("voiceChatId", chatId);
            hashMap.put("voiceCallUid", chatRoom.getUserId());
            hashMap.put("voiceCallNickName", chatRoom.getName());
            hashMap.put("voiceCallHeadUrl", chatRoom.getIconUrl());
            //记录开始时间，启动超时轮询
            mStartTime.set(SystemClock.elapsedRealtime());
            Message msg_time = Message.obtain();
            msg_time.what = MES_CHATTING_WAIT;
            msg_time.obj = chatId;
            mHandler_Voice.sendMessage(msg_time);

            Message msg_start = Message.obtain();
            msg_start.what = isSender ? MES_CHATTING_START_SENDER : MES_CHATTING_START_RECEIVER;
            msg_start.obj = hashMap;
            mHandler_Voice.sendMessage(msg_start);
            EmIMBroadcastManager.whenChatMemberChanged(chatId);
        }
    }

    /**
     * status travels in arg1. Posting lets closeRoom run on the main thread whatever thread calls
     * this method.
     */
    public void endCall(int status) {
        Message msg_end = Message.obtain();
        msg_end.what = MES_CHATTING_END;
        msg_end.arg1 = status;
        mHandler_Voice.sendMessage(msg_end);
    }

    /**
     * Turns a call outcome into a VOICE_END message from the current user to the room member. Only
     * REFUSE, END and OUT_TIME produce a message; any other status adds nothing.
     */
    private void sendVoiceMessage(String chatId, String uid, String voiceId, long duration, int status) {
        final SingleChatRoomShell shell = getSingleChatRoomShell(chatId, uid);
        if (shell == null) {
            return;
        }
        final SingleChatRoom room = shell.getTarget();
        ChatRoomMember chatRoomMember = room.getChatRoomMember();
        ChatMessageBody body = new ChatMessageBody();
        body.setVoiceId(voiceId);
        body.setMsgType(MsgType.VOICE_END.toValue().shortValue());
        boolean temp = true;
        switch (status) {
            case VoiceCall.STATUS_CHAT_REFUSE: //拒绝接听
                LogAgent.i(VOICE_TAG, "拒绝接听");
                body.setStatus(VoiceSatus.REJECT.toValue().byteValue());
                break;
            case VoiceCall.STATUS_END: //正常挂断
                // END with zero duration means the call never connected; it is stored as CANCEL.
                if (duration == 0) { //通话取消
                    LogAgent.i(VOICE_TAG, "通话取消");
                    body.setStatus(VoiceSatus.CANCEL.toValue().byteValue());
                } else {
                    // Duration is stored with 999 ms added, e.g. 4 200 becomes 5 199.
                    body.setDuration(duration + 999);
                    LogAgent.i(VOICE_TAG, "通话结束");
                    body.setStatus(VoiceSatus.OK.toValue().byteValue());
                }
                break;
            case VoiceCall.STATUS_CHAT_OUT_TIME:
                LogAgent.i(VOICE_TAG, "超时无响应");
                body.setStatus(VoiceSatus.NO_RESPONSE.toValue().byteValue());
                break;
            default:
                temp = false;
                break;
        }
        if (temp) {
            String from = getCurretnLoginUserId();
            // With no logged-in user the outcome is dropped.
            if (null != from) {
                ChatMessage message = new ChatMessage(chatId, from, chatRoomMember.getUserId(), true, body);
                room.addChatMessage(message);
            }
        }
    }

    /**
     * Repeats every 2 s once init starts it. Each tick caches the shells, then compares the
     * account's user id with the session. Same id: nothing. Different non-empty id: drop
     * connections, logOff, init, heartbeat, room broadcast. Empty id: drop connections and logOff.
     * No session and a non-empty id: init, heartbeat, room broadcast.
     */
    private static final class CacheSyncJob extends Job {
        CacheSyncJob() {
            setChannel(String.format("%s|CacheJob", TAG));
        }

        @Override
        protected Job.State doMarch() {
            try {
                // Iterates a snapshot copy, so shells added or removed during caching do not
                // disturb the loop.
                for (SingleChatRoomShell shell : INSTANCE.getAllChatRoom()) {
                    shell.doCache();
                }
                //检测是否切换账户了
                String userId = ImManager.getInstance().getAccountInterface().getUserId();
                String current = INSTANCE.getCurretnLoginUserId();
                if (current != null) {
                    if (!TextUtils.isEmpty(userId)) {
                        if (!userId.equals(current)) {
                            ImSocketManager.getInstance().invalidateAllConnection();
                            INSTANCE.logOff();
                            INSTANCE.init(userId);
                            // The heartbeat job goes out as soon as the new session exists,
                            // without waiting for other socket traffic.
                            ImSocketJobBuilder.create(ImP_Heartbeat.instance, "[EmIMCacheJob]Heartbeat", new MapData()).build().start();
                            EmIMBroadcastManager.whenChatRoomChanged();
                        }
                    } else {
                        ImSocketManager.getInstance().invalidateAllConnection();
                        INSTANCE.logOff();
                    }
                } else {
                    if (!TextUtils.isEmpty(userId)) {
                        INSTANCE.init(userId);
                        ImSocketJobBuilder.create(ImP_Heartbeat.instance, "[EmIMCacheJob]Heartbeat", new MapData()).build().start();
                        EmIMBroadcastManager.whenChatRoomChanged();
                    }
                }
            } catch (Exception e) {
                LogAgent.e("EmIMUserInfo", "when cache", e);
            }
            return State.sucess();
        }
    }

    /**
     * Per-user state: room shells keyed by chat id, the system helper shell and the offline-fetch
     * flag. A new instance is made for each init.
     */
    private static final class UserSession {
        private final ConcurrentHashMap<String, SingleChatRoomShell> chatRoomShells = new ConcurrentHashMap<>();
        private AtomicBoolean offlineFetching = new AtomicBoolean(false);
        /**
         * Set only when IS_IA is false; otherwise it stays null.
         */
        private SystemChatRoomShell systemRoomShell;
        private String userId;

        /**
         * When IS_IA is false, a cached system room is used, with its message state reset, in
         * place of the fresh one, and its shell is registered first. Cached single shells then
         * load by chat id and can replace an entry with the same id.
         */
        private void initUser(String userId) {
            this.userId = userId;
            if (!EmIMSDKConfig.INSTANCE.IS_IA.get()) {
                SystemHelper systemHelper = new SystemHelper(userId);
                SystemChatRoom systemChatRoom = new SystemChatRoom(userId, systemHelper);

                SystemChatRoomShell shell = new SystemChatRoomShell(userId, systemChatRoom);
                // The fresh shell serves only to give the cache key used for the lookup.
                SystemChatRoom cache = shell.getCacheKeyWrapper_Room().getCache(SystemChatRoom.class);
                if (cache != null) {
                    cache.resetChatMessageState();
                }
                systemRoomShell = cache == null ? shell : new SystemChatRoomShell(userId, cache);
                chatRoomShells.put(systemRoomShell.getChatId(), systemRoomShell);
            }
            loadCachedShells(userId);
        }

        private void loadCachedShells(String userId) {
            // Fuzzy match on the user id with no practical limit; entries that parse to null are
            // skipped.
            List<CacheObject> shells = IMCommonCache.key("SingleChatRoomShell").key2(userId).isFuzzy(true)
                    .getCacheObjectList(Integer.MAX_VALUE);
            LogAgent.i("EmIMCache", String.format("read shell size = %s", shells.size()));
            for (CacheObject cacheObject : shells) {
                SingleChatRoomShell shell = cacheObject.parseTo(SingleChatRoomShell.class);
                if (shell != null) {
                    chatRoomShells.put(shell.getChatId(), shell);
                }
            }
        }

        private SingleChatRoomShell getOrCreateShell(String chatId, String userId) {
            SingleChatRoomShell shell;
            // IS_IA is checked first, so when it is true the null system shell is never
            // dereferenced. Every chat id other than the system one takes the regular path.
            if (EmIMSDKConfig.INSTANCE.IS_IA.get() || !systemRoomShell.getChatId().equals(chatId)) {
                shell = chatRoomShells.get(chatId);
                if (shell == null) {
                    shell = new SingleChatRoomShell(this.userId, chatId, userId);
                    // putIfAbsent resolves concurrent creation: the thread that inserts broadcasts
                    // the room change, and a thread that loses uses the shell already stored.
                    SingleChatRoomShell roomShell = chatRoomShells.putIfAbsent(chatId, shell);
                    if (roomShell == null) {
                        EmIMBroadcastManager.whenChatRoomChanged();
                    } else {
                        shell = roomShell;
                    }
                }
                shell.getTarget();
            } else {
                shell = systemRoomShell;
                // Puts the system shell back under its id if deleteChatRoom removed it.
                chatRoomShells.putIfAbsent(chatId, shell);
            }
            return shell;
        }
    }
}
