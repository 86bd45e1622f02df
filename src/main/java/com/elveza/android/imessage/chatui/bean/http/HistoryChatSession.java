/*
 * One entry of the history-session list: chat id, sender and receiver ids and the message bodies;
 * with no setters, the fields come only from deserialization.
 */
package com.elveza.android.imessage.chatui.bean.http;

import java.io.Serializable;
import java.util.List;

/**
 * 历史会话列表的一项：会话与其最近的消息
 */
public class HistoryChatSession implements Serializable {
    private String chatId;
    private String from;
    private String to;
    private List<ChatMessageBody> messages;

    public String getChatId() {
        return chatId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public List<ChatMessageBody> getMessages() {
        return messages;
    }
}
