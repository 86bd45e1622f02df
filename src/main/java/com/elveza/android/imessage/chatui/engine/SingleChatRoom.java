/*
 * Represents a one-to-one chat with a single other user: it turns outgoing ChatMessage objects
 * into ImP_Chat socket payloads, turns incoming payloads back into ChatMessage lists, and resends
 * failed messages. The other user's profile is held in a lazily created ChatRoomMember, and a
 * user-info request is sent when that member is first created or is found invalid. Send and retry
 * set a message to SENDING, start a socket job, and then set SUCCESS or FAILED in the job
 * callbacks. Status changes are broadcast per chat id through EmIMBroadcastManager. Parsing also
 * drives side effects, such as starting or ending voice calls and marking the member as a
 * follower.
 */
package com.elveza.android.imessage.chatui.engine;

import android.text.TextUtils;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.chatui.bean.dto.ResultStatus;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.bean.http.EmIMHttpRequest;
import com.elveza.android.imessage.chatui.bean.http.EmIMPictureUpload;
import com.elveza.android.imessage.chatui.bean.http.EmIMUserInfo;
import com.elveza.android.imessage.chatui.engine.manager.EmIMBroadcastManager;
import com.elveza.android.imessage.chatui.engine.manager.EmIMHttpManager;
import com.elveza.android.imessage.chatui.utils.EmIMToastUtil;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.JobRunnable;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.job.ImSocketJobBuilder;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Chat;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;
import com.elveza.android.imessage.socket.protocol.chat.dto.VoiceSatus;

import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Chat room whose name, icon and user id all come from the one other member rather than from
 * stored room fields.
 */
public class SingleChatRoom extends ChatRoom {
    private static final String TAG = SingleChatRoom.class.getSimpleName();
    /**
     * Created on first access by getChatRoomMember; the AtomicReference lets concurrent callers
     * agree on a single instance.
     */
    AtomicReference<ChatRoomMember> mChatRoomMember = new AtomicReference<>(null);
    /**
     * Id of the other user, used only to build the ChatRoomMember and to request its info.
     */
    private String mUserId;

    public SingleChatRoom(String chatId, String userId) {
        super(chatId);
        mUserId = userId;
    }

    /**
     * Returns the member, never null once created, and may trigger an asynchronous profile
     * refresh, so even plain getters like getName can cause network traffic.
     */
    public ChatRoomMember getChatRoomMember() {
        ChatRoomMember chatRoomMember = mChatRoomMember.get();
        if (chatRoomMember == null) {
            // The expected value is null here, so only the thread that installs the new member
            // sends the first user-info request (flagged true); a thread that loses the race sends
            // nothing.
            if (mChatRoomMember.compareAndSet(chatRoomMember, new ChatRoomMember(mUserId))) {
                EmIMChatEngine.INSTANCE.sendUserInfoRequest(true, getChatId(), mUserId);
            }
            // Re-read so that a thread that lost the CAS returns the winner's instance, not its
            // own discarded one.
            chatRoomMember = mChatRoomMember.get();
        } else if (!chatRoomMember.isValid()) {
            EmIMChatEngine.INSTANCE.sendUserInfoRequest(getChatId(), mUserId);
        }
        return chatRoomMember;
    }

    /**
     * Called with a user-info response; it merges the data into the member and then notifies the
     * shell, if one is attached, so listeners redraw.
     */
    public void updateChatMember(EmIMUserInfo.Response response) {
        getChatRoomMember().update(response.getData());
        ChatRoomShell chatRoomShell = getChatRoomShell();
        if (chatRoomShell != null) {
            chatRoomShell.changed();
        }
    }

    @Override
    public String getName() {
        return getChatRoomMember().getName();
    }

    @Override
    public String getIconUrl() {
        return getChatRoomMember().getIconUrl();
    }

    /**
     * Builds a header holding chatId, from, to and a length of 1, plus a single-element message
     * array whose fields depend on the MsgType decoded from the body's short value. The result
     * arrives asynchronously through the job callbacks.
     */
    @Override
    public void sendMessage(final ChatMessage message) {
        // Set before the job starts so the UI can show the pending state. Unlike retry, no change
        // broadcast is sent at this point.
        message.setResultStatus(ResultStatus.SENDING);
        ChatMessageBody messageBody = message.getBody();
        MapData mapData = new MapData();
        mapData.set(ImP_Chat.$chatId, getChatId());
        mapData.set(ImP_Chat.$from, message.getFromUserId());
        mapData.set(ImP_Chat.$to, message.getToUserId());
        // The length must match the single-entry array set below.
        mapData.set(ImP_Chat.$len, (short) 1);
        MapData subData = new MapData();
        subData.set(ImP_Chat.$msgId, messageBody.getMsgId());
        subData.set(ImP_Chat.$timestamp, messageBody.getTimestamp());
        MsgType msgType = MsgType.valueOf(messageBody.getMsgType());
        subData.set(ImP_Chat.$msgType, msgType);
        switch (msgType) {
            case TEXT:
                subData.set(ImP_Chat.$content, messageBody.getContent());
                break;
            case PICTURE:
                subData.set(ImP_Chat.$format, messageBody.getFormat());
                subData.set(ImP_Chat.$path, messageBody.getPath());
                break;
            case OPEN_ACCOUNT:
                subData.set(ImP_Chat.$title, messageBody.getTitle());
                subData.set(ImP_Chat.$pic, messageBody.getPic());
                subData.set(ImP_Chat.$content, messageBody.getContent());
                // For OPEN_ACCOUNT the sender's id is also sent as the manager id.
                subData.set(ImP_Chat.$managerId, message.getFromUserId());
                break;
            case RANK_ANSWER:
                subData.set(ImP_Chat.$rank, messageBody.getRank());
                break;
            case VOICE_START:
                subData.set(ImP_Chat.$voiceId, messageBody.getVoiceId());
                // The nickname comes from the current account, not from the message body.
                subData.set(ImP_Chat.$nickName, ImManager.getInstance().getAccountInterface().getNickName());
                break;
            case VOICE_END:
                // The status and duration are added only when the stored status maps to a
                // VoiceSatus; otherwise only the voice id is sent.
                int status = messageBody.getStatus();
                subData.set(ImP_Chat.$voiceId, messageBody.getVoiceId());
                VoiceSatus satus = VoiceSatus.valueOf(status);
                if (satus != null) {
                    subData.set(ImP_Chat.$status, satus);
                    subData.set(ImP_Chat.$duration, messageBody.getDuration());
                }
                break;
            case ANSWER:
                subData.set(ImP_Chat.$askId, messageBody.getAskId());
                subData.set(ImP_Chat.$ansContent, messageBody.getContent());
                break;
            case FOLLOW_ANSWER:
                break;
            default:
                break;
        }
        // Logs the full message before sending, so a failed send still leaves its content in the
        // log.
        String logStr = EmIMToastUtil.chatMessageLog(message);
        LogAgent.i("EmIMChatMessage", logStr);
        mapData.set(ImP_Chat.$chatMessageArray, new MapData[]{subData});
        // The socket job runs asynchronously, and its callbacks may run after this method has
        // returned.
        ImSocketJobBuilder.create(ImP_Chat.instance, TAG, mapData)
                .onSuccess(new JobRunnable() {
                    @Override
                    public void run(Job data) {
                        message.setResultStatus(ResultStatus.SUCCESS);
                        EmIMBroadcastManager.whenChatMessageChanged(SingleChatRoom.this.getChatId());
                        LogAgent.i("EmIMChatMessage", String.format("MsgType:%s || MsgId:%s \u53d1\u9001\u6210\u529f",
                                message.getBody().getMsgType(), message.getBody().getMsgId()));
                        ChatMessageBody chatMessageBody = message.getBody();
                        // Only ANSWER messages carry an AnswerCallBack; it receives the chat,
                        // sender, receiver, ask id and content so the caller can tie the result to
                        // its question.
                        boolean isWealthType = chatMessageBody.getMsgType() == MsgType.ANSWER.toValue();
                        if (isWealthType) {
                            ImApi.AnswerCallBack callBack = message.getAnswerCallBack();
                            if (callBack != null) {
                                callBack.onSuccess(message.getChatId()
                                        , message.getFromUserId(), message.getToUserId(), chatMessageBody.getAskId(), chatMessageBody.getContent());
                            }
                        }
                    }
                })
                .onFail(new JobRunnable() {
                    @Override
                    public void run(Job data) {
                        // On failure the message stays in the list marked FAILED, so retry can
                        // resend it later.
                        message.setResultStatus(ResultStatus.FAILED);
                        EmIMBroadcastManager.whenChatMessageChanged(SingleChatRoom.this.getChatId());
                        ChatMessageBody chatMessageBody = message.getBody();
                        LogAgent.i("EmIMChatMessage", String.format("MsgType:%s || MsgId:%s \u53d1\u9001\u5931\u8d25",
                                message.getBody().getMsgType(), message.getBody().getMsgId()));
                        boolean isWealthType = chatMessageBody.getMsgType() == MsgType.ANSWER.toValue();
                        if (isWealthType) {
                            ImApi.AnswerCallBack callBack = message.getAnswerCallBack();
                            if (callBack != null) {
                                callBack.onFailed(message.getChatId()
                                        , message.getFromUserId(), message.getToUserId(), chatMessageBody.getAskId(), chatMessageBody.getContent());
                            }
                        }
                    }
                })
                .build()
                .start();
    }

    /**
     * Reads the id through the member, so the first call also creates the member and requests its
     * info.
     */
    public String getUserId() {
        return getChatRoomMember().getUserId();
    }

    /**
     * Converts one incoming ImP_Chat payload into messages for this room; from and to are read
     * once and apply to every entry in the array. A null array yields an empty list.
     */
    @Override
    public LinkedList<ChatMessage> parse(MapData mapData) {
        String form = mapData.get(ImP_Chat.$from);
        String to = mapData.get(ImP_Chat.$to);
        MapData[] messageArray = mapData.get(ImP_Chat.$chatMessageArray);
        LinkedList<ChatMessage> list = new LinkedList<>();
        if (messageArray != null) {
            for (MapData mapData1 : messageArray) {
                MsgType msgType = mapData1.get(ImP_Chat.$msgType);
                String msgId = mapData1.get(ImP_Chat.$msgId);
                // A missing timestamp defaults to 0.
                long timestamp = mapData1.get(ImP_Chat.$timestamp, 0L);
                ChatMessageBody chatMessageBody = new ChatMessageBody();
                chatMessageBody.setMsgId(msgId);
                // The body stores the type as a short; this line assumes every entry carries a
                // msgType.
                chatMessageBody.setMsgType(msgType.toValue().shortValue());
                chatMessageBody.setTimestamp(timestamp);
                LogAgent.i(TAG, "parse msgtype = " + msgType.toValue());
                if (msgType == MsgType.TEXT) {
                    String content = mapData1.get(ImP_Chat.$content, "");
                    chatMessageBody.setContent(content);
                    // Incoming text is also announced to the system-helper room's shell, but only
                    // when this room is not that shell's chat, so the helper does not notify
                    // itself.
                    ChatRoomShell chatRoomShell = EmIMChatEngine.INSTANCE.getSystemHelperRoomShell();
                    if (chatRoomShell != null) {
                        String shellId = chatRoomShell.getChatId();
                        if (!TextUtils.equals(getChatId(), shellId)) {
                            EmIMBroadcastManager.whenChatMessageAdded(shellId, form, getChatId());
                        }
                    }
                } else if (msgType == MsgType.PICTURE) {
                    String format = mapData1.get(ImP_Chat.$format, "");
                    String path = mapData1.get(ImP_Chat.$path, "");
                    chatMessageBody.setFormat(format);
                    chatMessageBody.setPath(path);
                } else if (msgType == MsgType.OPEN_ACCOUNT) {
                    String title = mapData1.get(ImP_Chat.$title, "");
                    String pic = mapData1.get(ImP_Chat.$pic, "");
                    String content = mapData1.get(ImP_Chat.$content, "");
                    chatMessageBody.setTitle(title);
                    chatMessageBody.setPic(pic);
                    chatMessageBody.setContent(content);
                } else if (msgType == MsgType.RANK_ANSWER) {
                    int rank = mapData1.get(ImP_Chat.$rank, 0);
                    chatMessageBody.setRank(rank);
                } else if (msgType == MsgType.VOICE_START) {
                    // If the payload has no voice id, a random UUID is used, so startCall always
                    // receives a non-null id.
                    chatMessageBody.setVoiceId(mapData1.get(ImP_Chat.$voiceId, UUID.randomUUID().toString()));
                    EmIMChatEngine.INSTANCE.startCall(false, chatMessageBody.getVoiceId(), this);
                    // A voice start opens an incoming call (the first argument is false) and is
                    // not added as a chat message.
                    continue;
                } else if (msgType == MsgType.VOICE_END) {
                    // When the status is missing, the message is still added, but with no status
                    // or duration and without ending the call.
                    VoiceSatus satus = mapData1.get(ImP_Chat.$status);
                    if (satus != null) {
                        chatMessageBody.setStatus(satus.toValue().byteValue());
                        chatMessageBody.setDuration(mapData1.get(ImP_Chat.$duration, 0L));
                        EmIMChatEngine.INSTANCE.endCall(satus.toValue().byteValue());
                    }
                } else if (msgType == MsgType.FOLLOW_ANSWER) {
                    // A follow notice only updates member state and broadcasts member and message
                    // changes; it produces no visible message.
                    getChatRoomMember().setFollower(true);
                    EmIMBroadcastManager.whenChatMemberChanged(getChatId());
                    EmIMBroadcastManager.whenChatMessageChanged(getChatId());
                    continue;
                }
                // Built as incoming (false) and already delivered: SUCCESS status, no resend
                // needed.
                ChatMessage chatMessage = new ChatMessage(getChatId(), form, to, false, chatMessageBody);
                chatMessage.setCorrect(true).setNeedSend(false).setResultStatus(ResultStatus.SUCCESS);
                LogAgent.i("EmIMChatMessage", EmIMToastUtil.chatMessageLog(chatMessage));
                list.add(chatMessage);
            }
        }
        return list;
    }

    /**
     * Resends a failed message. It broadcasts the SENDING state first so the UI leaves the failed
     * state at once.
     */
    @Override
    public void retry(final ChatMessage chatMessage) {
        chatMessage.setResultStatus(ResultStatus.SENDING);
        EmIMBroadcastManager.whenChatMessageChanged(getChatId());
        ChatMessageBody chatMessageBody = chatMessage.getBody();
        // A picture with an empty server path means the earlier image upload never finished, so
        // the upload is redone before any socket send.
        if (chatMessageBody.getMsgType() == MsgType.PICTURE.toValue() && TextUtils.isEmpty(chatMessageBody.getPath())) {
            EmIMPictureUpload.Request request = new EmIMPictureUpload.Request(chatMessage.getFromUserId()
                    , chatMessageBody.getFormat(), chatMessage.getChatId(), chatMessageBody.getMsgId());
            request.setCallBack(new EmIMHttpRequest.CallBack() {
                @Override
                public void whenSuccess(Object response) {
                    uploadSuccess((EmIMPictureUpload.Response) response);
                }

                // Stores the returned server path and calls retry again; with the path now set,
                // the second call takes the socket branch.
                public void uploadSuccess(EmIMPictureUpload.Response response) {
                    chatMessage.getBody().setPath(response.getResultObj());
                    SingleChatRoom.this.retry(chatMessage);
                }

                @Override
                public void whenFailed(EmIMHttpRequest request, int code, String e) {
                    // An upload failure ends the retry here; the socket message is never sent.
                    chatMessage.setResultStatus(ResultStatus.FAILED);
                    EmIMBroadcastManager.whenChatMessageChanged(SingleChatRoom.this.getChatId());
                }
            });
            // Uploads from the message's local image path, not from the body's server path.
            EmIMHttpManager.uploadImage(chatMessage.getImgPath(), request);
        } else {
            // The timestamp is refreshed to the moment of the resend, so the retried message
            // carries a new time instead of the original one.
            chatMessageBody.setTimestamp(System.currentTimeMillis());
            MapData mapData = new MapData();
            mapData.set(ImP_Chat.$chatId, getChatId());
            mapData.set(ImP_Chat.$from, chatMessage.getFromUserId());
            mapData.set(ImP_Chat.$to, chatMessage.getToUserId());
            // The payload layout matches sendMessage: a length of 1 and a single-entry message
            // array.
            mapData.set(ImP_Chat.$len, (short) 1);
            MapData subData = new MapData();
            subData.set(ImP_Chat.$msgId, chatMessageBody.getMsgId());
            subData.set(ImP_Chat.$timestamp, chatMessageBody.getTimestamp());
            MsgType msgType = MsgType.valueOf(chatMessageBody.getMsgType());
            subData.set(ImP_Chat.$msgType, msgType);
            switch (msgType) {
                case TEXT:
                    subData.set(ImP_Chat.$content, chatMessageBody.getContent());
                    break;
                case PICTURE:
                    subData.set(ImP_Chat.$format, chatMessageBody.getFormat());
                    subData.set(ImP_Chat.$path, chatMessageBody.getPath());
                    break;
                case OPEN_ACCOUNT:
                    subData.set(ImP_Chat.$title, chatMessageBody.getTitle());
                    subData.set(ImP_Chat.$content, chatMessageBody.getContent());
                    subData.set(ImP_Chat.$pic, chatMessageBody.getPic());
                    break;
                case RANK_ANSWER:
                    subData.set(ImP_Chat.$rank, chatMessageBody.getRank());
                    break;
                case VOICE_START:
                    subData.set(ImP_Chat.$voiceId, chatMessageBody.getVoiceId());
                    break;
                case VOICE_END:
                    // As in sendMessage, the status and duration are sent only when the stored
                    // status maps to a known VoiceSatus.
                    VoiceSatus satus = VoiceSatus.valueOf(chatMessageBody.getStatus());
                    if (satus != null) {
                        subData.set(ImP_Chat.$status, satus);
                        subData.set(ImP_Chat.$duration, chatMessageBody.getDuration());
                    }
                    break;
                case ANSWER:
                    subData.set(ImP_Chat.$askId, chatMessageBody.getAskId());
                    subData.set(ImP_Chat.$ansContent, chatMessageBody.getContent());
                    break;
                case FOLLOW_ANSWER:
                    break;
                default:
                    break;
            }
            mapData.set(ImP_Chat.$chatMessageArray, new MapData[]{subData});
            // Same outcome handling as sendMessage, but the log lines are prefixed with "retry" so
            // resends can be told apart.
            ImSocketJobBuilder.create(ImP_Chat.instance, TAG, mapData)
                    .onSuccess(new JobRunnable() {
                        @Override
                        public void run(Job data) {
                            chatMessage.setResultStatus(ResultStatus.SUCCESS);
                            EmIMBroadcastManager.whenChatMessageChanged(SingleChatRoom.this.getChatId());
                            LogAgent.i("EmIMChatMessage", String.format("retry MsgType:%s || MsgId:%s \u53d1\u9001\u6210\u529f",
                                    chatMessage.getBody().getMsgType(), chatMessage.getBody().getMsgId()));
                            ChatMessageBody chatMessageBody = chatMessage.getBody();
                            boolean isWealthType = chatMessageBody.getMsgType() == MsgType.ANSWER.toValue();
                            if (isWealthType) {
                                ImApi.AnswerCallBack callBack = chatMessage.getAnswerCallBack();
                                if (callBack != null) {
                                    callBack.onSuccess(chatMessage.getChatId()
                                            , chatMessage.getFromUserId(), chatMessage.getToUserId(), chatMessageBody.getAskId(), chatMessageBody.getContent());
                                }
                            }
                        }
                    })
                    .onFail(new JobRunnable() {
                        @Override
                        public void run(Job data) {
                            // The message returns to FAILED, so the user can retry it again.
                            chatMessage.setResultStatus(ResultStatus.FAILED);
                            EmIMBroadcastManager.whenChatMessageChanged(SingleChatRoom.this.getChatId());
                            LogAgent.i("EmIMChatMessage", String.format("retry MsgType:%s || MsgId:%s \u53d1\u9001\u5931\u8d25",
                                    chatMessage.getBody().getMsgType(), chatMessage.getBody().getMsgId()));
                            ChatMessageBody chatMessageBody = chatMessage.getBody();
                            boolean isWealthType = chatMessageBody.getMsgType() == MsgType.ANSWER.toValue();
                            if (isWealthType) {
                                ImApi.AnswerCallBack callBack = chatMessage.getAnswerCallBack();
                                if (callBack != null) {
                                    callBack.onFailed(chatMessage.getChatId()
                                            , chatMessage.getFromUserId(), chatMessage.getToUserId(), chatMessageBody.getAskId(), chatMessageBody.getContent());
                                }
                            }
                        }
                    })
                    .build()
                    .start();
        }
    }
}
