/*
 * Read-only view of one conversation from the server: chat id, sender and receiver ids and the
 * message bodies; with no constructor or setters, the fields are filled only by deserialization.
 */
package com.elveza.android.imessage.chatui.bean.http;

import java.io.Serializable;
import java.util.List;

/**
 * 一个会话的消息（离线消息、历史消息接口的返回项）
 */
public class ChatSession implements Serializable {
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
