/*
 * Holds one chat message's payload as plain fields matching the server JSON and socket data. The
 * no-argument constructor stamps a new message with a random UUID msgId and the current time in
 * milliseconds. update copies every field except msgId from another body, so a local message keeps
 * the key it is stored under while taking the server's timestamp, content and status.
 */
package com.elveza.android.imessage.chatui.bean.http;

import java.io.Serializable;
import java.util.UUID;

/**
 * 消息体：与服务器JSON及socket字段一一对应；新消息自带msgId与时间戳
 */
public class ChatMessageBody implements Serializable {
    /**
     * Key ChatRoom uses to spot duplicates; update leaves it unchanged.
     */
    private String msgId;
    private long timestamp;
    private short msgType;
    private String content;
    private String format;
    private String path;
    private String title;
    private String pic;
    private int rank;
    private String voiceId;
    private byte status;
    private long duration;
    private String askId;

    public ChatMessageBody() {
        // A random UUID string and System.currentTimeMillis() give a freshly built message its
        // identity and time before any server copy exists.
        this(UUID.randomUUID().toString(), System.currentTimeMillis());
    }

    public ChatMessageBody(String msgId, long timestamp) {
        this.msgId = msgId;
        this.timestamp = timestamp;
    }

    /**
     * 以服务器上的同一条消息更新本地消息体
     */
    public void update(ChatMessageBody other) {
        // A null or identical source is a no-op.
        if (other == null || other == this) {
            return;
        }
        // msgId is not copied, so the body stays findable under its original id.
        timestamp = other.timestamp;
        msgType = other.msgType;
        content = other.content;
        format = other.format;
        path = other.path;
        title = other.title;
        pic = other.pic;
        rank = other.rank;
        voiceId = other.voiceId;
        status = other.status;
        duration = other.duration;
        askId = other.askId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Changing this after the message is in a ChatRoom does not move it; the room orders messages
     * only when inserting them.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public short getMsgType() {
        return msgType;
    }

    public void setMsgType(short msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }
}
