/*
 * Sends local UI broadcasts that tell screens when chat rooms, members, messages or history
 * loading changed or failed. Each event is an Intent whose action is either the global action or
 * that action followed by a chat id, so listeners can subscribe to all rooms or to one. The extras
 * carry a type code (update, add, failed, success) and a target code (room list, member, message,
 * history). Every send goes through EmIMLocalBroadcastUtil without a Context.
 */
package com.elveza.android.imessage.chatui.engine.manager;

import android.content.Intent;

import com.elveza.android.imessage.chatui.utils.EmIMLocalBroadcastUtil;

public class EmIMBroadcastManager {
    /**
     * Extra keys read by receivers; KEY_MSG carries an optional text, usually an error.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_TARGET = "KEY_TARGET";
    public static final String DATA_UID = "DATA_UID";
    public static final String DATA_CHATID = "DATA_CHATID";
    public static final String KEY_MSG = "KEY_MSG"; // 一般代表错误信息

    public static final String ACTION_PREFIX = "EMIM_PREFIX";
    public static final String ACTION_UI = "ACTION_UI";

    /**
     * Type codes go in KEY_TYPE and the target codes below go in KEY_TARGET; the two ranges (100s
     * and 1000s) do not overlap.
     */
    public static final int UPDATE = 100; // 变化
    public static final int ADD = 101; // 新增
    public static final int FAILED = 102; // 失败
    public static final int SUCCESS = 103; // 成功

    public static final int SINGLECHATROOM = 1000;
    public static final int CHATMEMBER = 1001;
    public static final int CHATMESSAGE = 1002;
    public static final int GET_HISTORY_MESSAGE = 1003;


    /**
     * Uses the global action "EMIM_PREFIX|ACTION_UI" with no chat id, so it is not tied to any
     * single room.
     */
    public static void sendUIBoardCast(int target, int type) {
        Intent intent = new Intent(String.format("%s|%s", ACTION_PREFIX, ACTION_UI));

        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TARGET, target);

        EmIMLocalBroadcastUtil.sendBroadcastWithoutContext(intent);
    }

    /**
     * 用于ChatRoom 和 ChatMember,没有其他参数
     *
     * @param chatId 指定频道
     * @param target target
     * @param type   type
     */
    public static void sendUIBoardCastToChatRoom(String chatId, int target, int type) {
        // The chat id is appended to the action: chat id "c1" gives "EMIM_PREFIX|ACTION_UI|c1", so
        // only receivers registered for that room see the event.
        Intent intent = new Intent(String.format("%s|%s|%s", ACTION_PREFIX, ACTION_UI, chatId));


        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TARGET, target);

        EmIMLocalBroadcastUtil.sendBroadcastWithoutContext(intent);
    }


    /****************************************************************************************
     * Chat Member
     * **************************************************************************************/

    /**
     * ChatMember 实体发生变化,即{@link com.elveza.android.imessage.chatui.engine.ChatRoomMember}发生变化的时候执行
     *
     * @param chatId 指定频道
     */
    public static void whenChatMemberChanged(String chatId) {
        sendUIBoardCastToChatRoom(chatId, CHATMEMBER, UPDATE);
    }

    /****************************************************************************************
     * ChatMessage
     * **************************************************************************************/

    /**
     * ChatMessage 实体发生变化
     *
     * @param chatId 指定频道
     */
    public static void whenChatMessageChanged(String chatId) {
        sendUIBoardCastToChatRoom(chatId, CHATMESSAGE, UPDATE);
    }

    /**
     * ChatRoom 的聊天记录新增
     *
     * @param chatId 指定频道
     * @param uid    指定ChatRoom
     * @param msgId  具体的msgId
     */
    public static void whenChatMessageAdded(String chatId, String uid, String msgId) {
        // Adds the sender uid and the message id; the message id is stored under the DATA_CHATID
        // extra, so receivers must read it from that key.
        Intent intent = new Intent(String.format("%s|%s|%s", ACTION_PREFIX, ACTION_UI, chatId));

        intent.putExtra(KEY_TYPE, ADD);
        intent.putExtra(KEY_TARGET, CHATMESSAGE);
        intent.putExtra(DATA_UID, uid);
        intent.putExtra(DATA_CHATID, msgId);

        EmIMLocalBroadcastUtil.sendBroadcastWithoutContext(intent);
    }


    /****************************************************************************************
     * ChatRoom
     * **************************************************************************************/

    /**
     * ChatRoom 增删改查
     * 1.增:产生新的聊天,如系统消息第一次发出之后生成的新的聊天
     * 2.删:
     * 目前来说,聊天频道非必要情况下不会减少,所以没有删除的操作
     * 3.改:聊天频道视为不需要改动
     * 4.查:如搜索用户不属于数据变化,即ChatRoom,故属于纯UI操作
     */
    public static void whenChatRoomChanged() {
        // Room-list changes use the global action because they are not tied to one chat id.
        sendUIBoardCast(SINGLECHATROOM, UPDATE);
    }

    /**
     * 操作ChatRoom失败
     */
    public static void whenChatRoomFailed() {
        sendUIBoardCast(SINGLECHATROOM, FAILED);
    }

    /**
     * 操作ChatMember失败
     */
    public static void whenChatMemberFailed(String chatId) {
        sendUIBoardCastToChatRoom(chatId, CHATMEMBER, FAILED);
    }

    /**
     * 关注操作失败
     */
    public static void whenFollowFailed(String chatId) {
        Intent intent = new Intent(String.format("%s|%s|%s", ACTION_PREFIX, ACTION_UI, chatId));

        intent.putExtra(KEY_TYPE, FAILED);
        intent.putExtra(KEY_TARGET, CHATMEMBER);
        // Same target and type as whenChatMemberFailed, plus a fixed error text in KEY_MSG.
        intent.putExtra(KEY_MSG, "关注失败");

        EmIMLocalBroadcastUtil.sendBroadcastWithoutContext(intent);
    }

    /*****************************************************************************
     * 并非列表信息
     * ***************************************************************************/

    /**
     * 获取更多聊天记录失败
     */
    public static void whenGetHistoryMessageFailed(String chatId, String msg) {
        Intent intent = new Intent(String.format("%s|%s|%s", ACTION_PREFIX, ACTION_UI, chatId));

        intent.putExtra(KEY_TYPE, FAILED);
        intent.putExtra(KEY_TARGET, GET_HISTORY_MESSAGE);
        // msg may be null. EmIMChatManager passes null when the first history page is empty and a
        // fixed text when no older messages remain.
        intent.putExtra(KEY_MSG, msg);

        EmIMLocalBroadcastUtil.sendBroadcastWithoutContext(intent);
    }

    /**
     * 获取更多聊天记录成功
     */
    public static void whenGetHistoryMessageSuccess(String chatId) {
        Intent intent = new Intent(String.format("%s|%s|%s", ACTION_PREFIX, ACTION_UI, chatId));

        // A success event carries no message text.
        intent.putExtra(KEY_TYPE, SUCCESS);
        intent.putExtra(KEY_TARGET, GET_HISTORY_MESSAGE);

        EmIMLocalBroadcastUtil.sendBroadcastWithoutContext(intent);
    }
}
