/*
 * Models the per-login system chat room, whose peer is a fixed SystemHelper member rather than a
 * fetched user profile. Outgoing messages use the ask protocol: sendMessage and retry each wrap
 * one message in a one-entry request array and start a socket job. On success the job appends
 * every answer in the response as a new message in this room. Both paths first set the message's
 * result status to SENDING, then set SUCCESS or FAILED from the job callbacks, and broadcast a
 * message-changed event for this chat id. Name, icon and user id are all read from the member set
 * in the constructor.
 */
package com.elveza.android.imessage.chatui.engine;

import com.elveza.android.imessage.chatui.bean.dto.ResultStatus;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.bean.http.EmIMUserInfo;
import com.elveza.android.imessage.chatui.engine.manager.EmIMBroadcastManager;
import com.elveza.android.imessage.chatui.utils.EmIMToastUtil;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.JobRunnable;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.job.ImSocketJobBuilder;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Ask;

import java.util.LinkedList;

public class SystemChatRoom extends SingleChatRoom {
    /**
     * Prefix for the chat id; with userId "42" the room's id becomes "system_chat_42".
     */
    private static final String DEFAULT_CHATID = "system_chat_";
    private static final String TAG = "SystemChatRoom";

    /**
     * The room id is derived from userId while the member id comes from the helper, so the two
     * differ. The helper is stored in the inherited member reference so the getters below can read
     * it.
     */
    SystemChatRoom(String userId, SystemHelper fullUser) {
        super(DEFAULT_CHATID.concat(userId), fullUser.getUserId());

        mChatRoomMember.set(fullUser);
    }

    @Override
    public ChatRoomMember getChatRoomMember() {
        return mChatRoomMember.get();
    }

    /**
     * Left empty, so profile responses from the server never replace the helper member set in the
     * constructor.
     */
    @Override
    public void updateChatMember(EmIMUserInfo.Response response) {
        // do nothing
    }


    /******************************************************************************************************************************************
     * P_ASK 你问我答
     * ****************************************************************************************************************************************/

    /**
     * 系统消息使用你问我答协议
     *
     * @param message 单条消息
     */
    @Override
    public void sendMessage(final ChatMessage message) {
        // Marks the message as sending before the packet is built; unlike retry, no broadcast is
        // sent at this point.
        message.setResultStatus(ResultStatus.SENDING);

        MapData packet = new MapData();
        packet.set(ImP_Ask.$from, message.getFromUserId());

        MapData ask = new MapData();
        // Every outgoing ask uses message type 1, whatever the original body's type is.
        ask.set(ImP_Ask.$msgType, (short) 1);
        ask.set(ImP_Ask.$msgId, message.getBody().getMsgId());
        ask.set(ImP_Ask.$timestamp, message.getBody().getTimestamp());
        ask.set(ImP_Ask.$askContent, message.getBody().getContent());

        // The protocol takes an array of asks; each call sends exactly one.
        MapData[] asks = new MapData[1];
        asks[0] = ask;

        packet.set(ImP_Ask.$requestMessageArray, asks);

        LogAgent.i(TAG, EmIMToastUtil.chatMessageLog(message));

        // Without a system shell no job is created, and the message keeps its SENDING status.
        SystemChatRoomShell shell = EmIMChatEngine.INSTANCE.getSystemHelperRoomShell();
        if (shell != null) {
            // Captured before the job runs, so every answer is attributed to the shell's other
            // user.
            final String otherUserId = shell.getOtherUserId();
            Job job = ImSocketJobBuilder.create(ImP_Ask.instance, TAG, packet)

                    .onSuccess(new JobRunnable() {
                        @Override
                        public void run(Job job) {
                            message.setResultStatus(ResultStatus.SUCCESS);
                            MapData result = job.getResult();
                            // A missing response array is allowed: the original message is still
                            // marked SUCCESS and only the broadcast follows.
                            MapData[] responseMessageArray = result.get(ImP_Ask.$responseMessageArray);
                            if (responseMessageArray != null) {
                                for (MapData data : responseMessageArray) {
                                    String askAnswerContent = data.get(ImP_Ask.$askAnswerContent);
                                    // Missing fields fall back to defaults: type 1, timestamp 0
                                    // and an empty message id.
                                    short msgType = data.get(ImP_Ask.$msgType, (short) 1);
                                    long timestamp = data.get(ImP_Ask.$timestamp, 0L);
                                    String msgId = data.get(ImP_Ask.$msgId, "");
                                    String askId = data.get(ImP_Ask.$askId, "");

                                    // 封装
                                    ChatMessageBody body = new ChatMessageBody(msgId, timestamp);
                                    body.setMsgType(msgType);
                                    body.setContent(askAnswerContent);

                                    ChatMessage chatMessage = new ChatMessage(getChatId(), otherUserId, message.getFromUserId(), false, body);
                                    // Answers are marked correct and not needing send, so they are
                                    // stored as already delivered instead of being queued for the
                                    // socket.
                                    chatMessage.setCorrect(true).setNeedSend(false);

                                    chatMessage.setResultStatus(ResultStatus.SUCCESS);
                                    LogAgent.i(TAG, EmIMToastUtil.chatMessageLog(chatMessage));

                                    addChatMessage(chatMessage);
                                }
                            }

                            // One broadcast after the loop covers both the original message's
                            // status change and all appended answers.
                            EmIMBroadcastManager.whenChatMessageChanged(getChatId());

                        }
                    })
                    .onFail(new JobRunnable() {
                        @Override
                        public void run(Job job) {
                            // On failure only the status changes; nothing is appended to the room.
                            message.setResultStatus(ResultStatus.FAILED);
                            EmIMBroadcastManager.whenChatMessageChanged(getChatId());
                        }
                    })
                    .build();
            job.start();
        }
    }


    /**
     * 全局重试, 只针对单条消息重试
     *
     * @param message 单条消息
     */
    @Override
    public void retry(final ChatMessage message) {
        // Retry sets SENDING and broadcasts at once, so the UI can show the retrying state before
        // the job runs.
        message.setResultStatus(ResultStatus.SENDING);
        ChatMessageBody body = message.getBody();
        EmIMBroadcastManager.whenChatMessageChanged(getChatId());


        MapData packet = new MapData();

        packet.set(ImP_Ask.$from, message.getFromUserId());

        MapData ask = new MapData();
        ask.set(ImP_Ask.$msgType, (short) 1);
        ask.set(ImP_Ask.$msgId, body.getMsgId());
        ask.set(ImP_Ask.$timestamp, body.getTimestamp());
        ask.set(ImP_Ask.$askContent, body.getContent());

        MapData[] asks = new MapData[1];
        asks[0] = ask;

        packet.set(ImP_Ask.$requestMessageArray, asks);

        LogAgent.i("EmIMChatMessage", EmIMToastUtil.chatMessageLog(message));

        // Unlike sendMessage, no shell lookup guards the job, and answers are attributed to the
        // original message's recipient id.
        Job job = ImSocketJobBuilder.create(ImP_Ask.instance, TAG, packet)

                .onSuccess(new JobRunnable() {
                    @Override
                    public void run(Job job) {
                        message.setResultStatus(ResultStatus.SUCCESS);
                        MapData result = job.getResult();
                        MapData[] responseMessageArray = result.get(ImP_Ask.$responseMessageArray);
                        if (responseMessageArray != null) {
                            for (MapData data : responseMessageArray) {
                                String askAnswerContent = data.get(ImP_Ask.$askAnswerContent);
                                short msgType = data.get(ImP_Ask.$msgType, (short) 1);
                                long timestamp = data.get(ImP_Ask.$timestamp, 0L);
                                String msgId = data.get(ImP_Ask.$msgId, "");

                                // 封装
                                ChatMessageBody body = new ChatMessageBody(msgId, timestamp);
                                body.setMsgType(msgType);
                                body.setContent(askAnswerContent);

                                ChatMessage chatMessage = new ChatMessage(getChatId(), message.getToUserId(), message.getFromUserId(), false, body);
                                chatMessage.setCorrect(true).setResultStatus(ResultStatus.SUCCESS).setNeedSend(false);

                                LogAgent.i("EmIMChatMessage", EmIMToastUtil.chatMessageLog(chatMessage));

                                addChatMessage(chatMessage);
                            }
                        }

                        EmIMBroadcastManager.whenChatMessageChanged(getChatId());

                    }
                })
                .onFail(new JobRunnable() {
                    @Override
                    public void run(Job job) {
                        message.setResultStatus(ResultStatus.FAILED);
                        EmIMBroadcastManager.whenChatMessageChanged(getChatId());
                    }
                })
                .build();
        job.start();
    }

    /**
     * Name, icon and id all come from the helper member, so getUserId returns the helper's id, not
     * the chat id.
     */
    @Override
    public String getName() {
        return mChatRoomMember.get().getName();
    }

    @Override
    public String getIconUrl() {
        return mChatRoomMember.get().getIconUrl();
    }

    @Override
    public String getUserId() {
        return mChatRoomMember.get().getUserId();
    }

    @Override
    public LinkedList<ChatMessage> parse(MapData packet) {
        return null;
    }
}
