/*
 * Holds one conversation's messages in timestamp order with an unread counter, and pushes changes
 * to the list shell, the on-screen callback and app broadcasts. addChatMessage is where messages
 * enter the list: under the room's lock it either inserts by time or merges into the message with
 * the same msgId, then outside the lock it sends if needed, advances the shell's top time and
 * notifies listeners. active and unactive bracket the time the room is on screen. The shell and
 * callback are transient and must be bound again after the room is read back from a cache.
 */
package com.elveza.android.imessage.chatui.engine;

import com.elveza.android.imessage.chatui.bean.dto.ResultStatus;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.engine.manager.EmIMBroadcastManager;
import com.elveza.android.imessage.lib.data.MapData;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 会话：按时间排列的消息、未读数；正在显示时把新消息交给界面回调
 */
public abstract class ChatRoom implements Serializable {
    private String chatId;
    private LinkedList<ChatMessage> chatMessages = new LinkedList<>();
    private int unreadCount;
    private transient ChatRoomShell mChatRoomShell;
    private transient ActiveCallBack mActiveCallBack;

    public ChatRoom(String chatId) {
        this.chatId = chatId;
    }

    public String getChatId() {
        return chatId;
    }

    public abstract String getName();

    public abstract String getIconUrl();

    public abstract void sendMessage(ChatMessage message);

    public abstract LinkedList<ChatMessage> parse(MapData mapData);

    public abstract void retry(ChatMessage message);

    /**
     * 加入一条消息：同一msgId只保留一条；需要发送的发送出去；不在显示中的对方消息计入未读。
     */
    public void addChatMessage(ChatMessage message) {
        boolean added;
        synchronized (this) {
            ChatMessage same = find(message.getBody().getMsgId());
            // A message that comes back with the same msgId, such as a sent message echoed by the
            // server, is merged rather than added, so it is neither inserted twice nor counted as
            // unread.
            added = same == null;
            if (added) {
                insertByTime(message);
                // Only incoming messages not flagged to skip, arriving while no screen shows the
                // room, raise the unread count.
                if (!message.isFromMe() && !message.isSkipRedCount() && mActiveCallBack == null) {
                    unreadCount++;
                }
            } else if (same != message) {
                same.getBody().update(message.getBody());
                // A merge can only raise correct and SUCCESS, never lower them, so a later copy
                // with weaker flags cannot undo a confirmation.
                same.setCorrect(same.isCorrect() || message.isCorrect());
                if (message.getResultStatus() == ResultStatus.SUCCESS) {
                    same.setResultStatus(ResultStatus.SUCCESS);
                }
            }
        }
        // Sending runs outside the lock on the passed message; the flag is cleared first, so
        // adding the same object again does not send it twice.
        if (message.isNeedSend()) {
            message.setNeedSend(false);
            sendMessage(message);
        }
        ChatRoomShell shell = mChatRoomShell;
        if (shell != null) {
            // top only moves forward: with top 1000 and a message stamped 900 it stays 1000, and
            // with a message stamped 1200 it becomes 1200.
            shell.setTop(Math.max(shell.getTop(), message.getBody().getTimestamp()));
            shell.changed();
        }
        ActiveCallBack callBack = mActiveCallBack;
        if (callBack != null) {
            callBack.addMessage(message);
        }
        EmIMBroadcastManager.whenChatMessageChanged(chatId);
        // The room-list broadcast fires only when a message was inserted; a merge changes content,
        // not the list of messages.
        if (added) {
            EmIMBroadcastManager.whenChatRoomChanged();
        }
    }

    private ChatMessage find(String msgId) {
        for (ChatMessage m : chatMessages) {
            // Linear scan from the oldest message; the first match is returned.
            if (m.getBody().getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    private void insertByTime(ChatMessage message) {
        long time = message.getBody().getTimestamp();
        // Walks back from the newest entry to the first one stamped at or before the new time and
        // inserts right after it: with times 10, 20, 30 a message at 20 lands after the existing
        // 20, and one at 5 reaches the head. Equal stamps therefore keep arrival order.
        ListIterator<ChatMessage> it = chatMessages.listIterator(chatMessages.size());
        while (it.hasPrevious()) {
            if (it.previous().getBody().getTimestamp() <= time) {
                // Steps back over the element just returned, so add places the message after it
                // rather than before.
                it.next();
                break;
            }
        }
        it.add(message);
    }

    /**
     * 界面显示本会话：未读清零，此后的新消息交给回调
     */
    public void active(ActiveCallBack callBack) {
        synchronized (this) {
            // Setting the callback and zeroing unread inside the same lock keeps addChatMessage
            // from counting a message between the two steps.
            mActiveCallBack = callBack;
            unreadCount = 0;
        }
        ChatRoomShell shell = mChatRoomShell;
        if (shell != null) {
            shell.changed();
        }
        EmIMBroadcastManager.whenChatRoomChanged();
    }

    public void unactive() {
        // Not synchronized; addChatMessage copies the callback into a local before use, so a
        // concurrent clear can let one more message reach the old callback.
        mActiveCallBack = null;
    }

    public synchronized LinkedList<ChatMessage> cloneChatMessageList() {
        // A copy lets callers iterate without holding the lock; the ChatMessage objects themselves
        // are shared.
        return new LinkedList<>(chatMessages);
    }

    public synchronized ChatMessage getLastMessage() {
        return chatMessages.isEmpty() ? null : chatMessages.getLast();
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    /**
     * 从缓存恢复后，上次未发完的消息记为失败
     */
    public synchronized void resetChatMessageState() {
        // ChatRoomShell calls this when a room is loaded from the cache, so a message left SENDING
        // at that point is shown as FAILED.
        for (ChatMessage message : chatMessages) {
            if (message.getResultStatus() == ResultStatus.SENDING) {
                message.setResultStatus(ResultStatus.FAILED);
            }
        }
    }

    public ChatRoomShell getChatRoomShell() {
        return mChatRoomShell;
    }

    public void bindShell(ChatRoomShell shell) {
        mChatRoomShell = shell;
    }

    public interface ActiveCallBack {
        void addMessage(ChatMessage message);
    }
}
