/*
 * Turns message data from the socket, a room's history page, offline sync and the history session
 * list into ChatMessage objects and appends them to the right chat room. The socket, offline and
 * session paths find the room through EmIMChatEngine's shell lookup, keyed by chat id and the
 * peer's user id; the history path gets the room passed in. Every path marks its messages correct
 * and successful before addChatMessage, and most also mark them as not needing send. History pages
 * end with a per-room success or failure broadcast, while offline and session syncs end with one
 * room-list broadcast.
 */
package com.elveza.android.imessage.chatui.engine.manager;

import android.text.TextUtils;

import com.elveza.android.imessage.chatui.bean.dto.ResultStatus;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.bean.http.ChatSession;
import com.elveza.android.imessage.chatui.bean.http.EmIMHistoryMessage;
import com.elveza.android.imessage.chatui.bean.http.EmIMHistorySession;
import com.elveza.android.imessage.chatui.bean.http.EmIMOffLineMessage;
import com.elveza.android.imessage.chatui.bean.http.HistoryChatSession;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.engine.ChatRoom;
import com.elveza.android.imessage.chatui.engine.ChatRoomMember;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoom;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.chatui.utils.EmIMToastUtil;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Chat;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;

import java.util.LinkedList;
import java.util.List;

public class EmIMChatManager {

    /**
     * Resolves the room from the packet's chat id and sender, lets the room parse the packet, and
     * appends each parsed message as successful; no broadcast is sent here.
     */
    public static void dispatchFromSocket(MapData packet) {
        String chatId = packet.get(ImP_Chat.$chatId);
        String from = packet.get(ImP_Chat.$from);

        // If no shell is found, the packet is dropped without any log or broadcast.
        SingleChatRoomShell shell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, from);
        if (shell != null) {
            ChatRoom room = shell.getTarget();
            LinkedList<ChatMessage> messages = room.parse(packet);

            for (ChatMessage message : messages) {
                message.setCorrect(true).setResultStatus(ResultStatus.SUCCESS);
                LogAgent.d("EmIMChatMessage", EmIMToastUtil.chatMessageLog(message));
                room.addChatMessage(message);
            }
        }
    }

    /**
     * lastMsgId tells the first page from later pages: an empty or null value means the first
     * request.
     */
    public static void dispatchFromHistoryMessage(SingleChatRoom chatRoom, String lastMsgId, EmIMHistoryMessage.Response response) {
        List<ChatSession> data = response.getData();
        if (data != null && data.size() != 0) {
            ChatRoomMember loginUser = chatRoom.getChatRoomMember();

            for (ChatSession chatSession : data) {
                // Sessions for other chats in the same response are ignored.
                if (chatSession.getChatId().equals(chatRoom.getChatId())) {
                    List<ChatMessageBody> messages = chatSession.getMessages();
                    if (messages != null) {
                        for (ChatMessageBody msg : messages) {
                            // fromOther is true when the session's sender differs from the room
                            // member's user id.
                            boolean fromOther = !loginUser.getUserId().equals(chatSession.getFrom());
                            ChatMessage chatMessage = new ChatMessage(chatSession.getChatId(), chatSession.getFrom(), chatSession.getTo(), fromOther, msg);
                            chatMessage.setCorrect(true).setNeedSend(false).setResultStatus(ResultStatus.SUCCESS);
                            LogAgent.d("EmIMChatMessage", EmIMToastUtil.chatMessageLog(chatMessage));
                            chatRoom.addChatMessage(chatMessage);
                        }
                    }
                }
            }

            // Success is broadcast whenever the data list is non-empty, even if no session matched
            // this room.
            EmIMBroadcastManager.whenGetHistoryMessageSuccess(chatRoom.getChatId());
        } else {

            // An empty later page means no older messages remain, so a fixed text is sent. An
            // empty first page sends a null text instead.
            if (!TextUtils.isEmpty(lastMsgId)) {
                // 数据为空,不是第一次取数据;符合后台结果返回逻辑
                LogAgent.d("EmIMChatMessage", "dispatchFromHistoryMessage empty");
                EmIMBroadcastManager.whenGetHistoryMessageFailed(chatRoom.getChatId(), "没有更多了");
            } else {
                // 数据为空,且是第一次取数据
                LogAgent.d("EmIMChatMessage", "dispatchFromHistoryMessage null");
                EmIMBroadcastManager.whenGetHistoryMessageFailed(chatRoom.getChatId(), null);
            }
        }
    }


    /**
     * Routes each offline session to its room, appends its messages, acknowledges the newest
     * message of each session, then broadcasts a room-list change.
     */
    public static void dispatchFromOffline(EmIMOffLineMessage.Response response) {
        List<ChatSession> data = response.getData();

        String loginUserId = EmIMChatEngine.INSTANCE.getCurretnLoginUserId();
        // When IS_IA is true, the system room is not looked up and no session is treated as a
        // system session.
        boolean IS_IA = EmIMSDKConfig.INSTANCE.IS_IA.get();

        // 系统消息
        SingleChatRoomShell systemHelperRoomShell = null;
        String systemHelperRoomShellId = null;
        if (!IS_IA) {
            systemHelperRoomShell = EmIMChatEngine.INSTANCE.getSystemHelperRoomShell();
            // Without a system shell, the whole sync stops before any message is added.
            if (systemHelperRoomShell == null) return;
            systemHelperRoomShellId = systemHelperRoomShell.getChatId();
        }


        for (ChatSession chatSession : data) {
            String chatId = chatSession.getChatId();
            // IS_IA is tested first, so the system id, which stays null when IS_IA is true, is
            // only read when it was set.
            boolean isSystem = !IS_IA && systemHelperRoomShellId.equals(chatId);
            boolean isThisLoginUser = chatSession.getFrom().equals(loginUserId);

            SingleChatRoom chatRoom;

            if (isSystem) {
                chatRoom = systemHelperRoomShell.getTarget();
            } else {
                // The peer is whichever side is not the login user; that peer id and the chat id
                // select the shell.
                if (isThisLoginUser) {
                    // 如果是登录者发出去的,则对方是to
                    SingleChatRoomShell singleChatRoomShell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, chatSession.getTo());
                    // A missing shell returns from the whole method, so later sessions are skipped
                    // and no room-list broadcast is sent.
                    if (singleChatRoomShell == null) return;
                    chatRoom = singleChatRoomShell.getTarget();
                } else {
                    // 如果是别人发过来的,则对方是from
                    SingleChatRoomShell singleChatRoomShell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, chatSession.getFrom());
                    if (singleChatRoomShell == null) return;
                    chatRoom = singleChatRoomShell.getTarget();
                }
            }

            List<ChatMessageBody> messages = chatSession.getMessages();
            if (messages != null) {
                String lastMessageId = null;
                long latestTimestamp = 0L;
                // Tracks the message with the greatest timestamp: with timestamps 5, 9 and 7 it
                // keeps the one at 9. On equal timestamps the earlier message stays, because the
                // comparison is strict.
                for (ChatMessageBody body : messages) {
                    if (lastMessageId == null) {
                        lastMessageId = body.getMsgId();
                        latestTimestamp = body.getTimestamp();
                    } else if (latestTimestamp < body.getTimestamp()) {
                        lastMessageId = body.getMsgId();
                        latestTimestamp = body.getTimestamp();
                    }

                    ChatMessage chatMessage = new ChatMessage(chatId, chatSession.getFrom(), chatSession.getTo(), isThisLoginUser, body);
                    chatMessage.setCorrect(true).setResultStatus(ResultStatus.SUCCESS).setNeedSend(false);

                    LogAgent.d("EmIMChatMessage", EmIMToastUtil.chatMessageLog(chatMessage));
                    chatRoom.addChatMessage(chatMessage);
                }

                // The ack is sent once per session, after its messages are added, with the newest
                // id found above; an empty message list passes a null id.
                EmIMChatEngine.INSTANCE.sendAckRequest(chatId, lastMessageId, loginUserId);
            }
        }

        EmIMBroadcastManager.whenChatRoomChanged();
    }

    /**
     * Returns true for a null message, a null body, and the VOICE_START or FOLLOW_ANSWER types;
     * every other type returns false.
     */
    public static boolean filter(ChatMessage message) {
        if (message != null) {
            ChatMessageBody body = message.getBody();
            if (body != null) {
                int type = body.getMsgType();
                // Enum values are narrowed to short before they are compared with the body's type.
                if (type == MsgType.VOICE_START.toValue().shortValue()
                        || type == MsgType.FOLLOW_ANSWER.toValue().shortValue()) {
                    return true;
                }
                return false;
            }
        }


        return true;
    }

    /**
     * Rebuilds recent sessions from the server list; a null response, data list or login id stops
     * it with no broadcast.
     */
    public static void dispatchFromHistorySession(EmIMHistorySession.Response response) {
        if (response == null) return;
        List<HistoryChatSession> data = response.getData();
        if (data == null) return;
        String loginUserId = EmIMChatEngine.INSTANCE.getCurretnLoginUserId();
        if (loginUserId == null) return;

        boolean isLoginIn;

        for (HistoryChatSession chatSession : data) {
            String chatId = chatSession.getChatId();
            String from = chatSession.getFrom();
            String to = chatSession.getTo();


            SingleChatRoomShell shell;

            // isLoginIn is true when the login user sent the session; sessions where the login
            // user is neither side are skipped.
            if (loginUserId.equals(from)) {
                shell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, to);
                isLoginIn = true;
            } else if (loginUserId.equals(to)) {
                shell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, from);
                isLoginIn = false;
            } else {
                continue;
            }

            if (shell != null) {
                SingleChatRoom chatRoom = shell.getTarget();
                List<ChatMessageBody> bodyList = chatSession.getMessages();


                for (ChatMessageBody body : bodyList) {
                    ChatMessage chatMessage = new ChatMessage(chatId, from, to, isLoginIn, body);
                    // This is the only dispatch path that sets skipRedCount on its messages.
                    chatMessage.setSkipRedCount(true).setCorrect(true).setNeedSend(false).setResultStatus(ResultStatus.SUCCESS);
                    LogAgent.d("EmIMChatMessage", EmIMToastUtil.chatMessageLog(chatMessage));
                    chatRoom.addChatMessage(chatMessage);
                    // setTop receives each body's timestamp in list order, so the room's top value
                    // is fed from its messages.
                    shell.setTop(body.getTimestamp());
                }
            }
        }

        // One room-list broadcast is sent after all sessions are processed.
        EmIMBroadcastManager.whenChatRoomChanged();
    }

}
