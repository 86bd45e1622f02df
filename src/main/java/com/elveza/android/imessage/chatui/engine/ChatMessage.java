/*
 * Wraps a ChatMessageBody with the conversation id, the sender and receiver ids, the direction and
 * local bookkeeping flags read by ChatRoom. The flag setters return this so they can be chained
 * when a message is built. ChatRoom reads needSend to decide whether adding a message also sends
 * it, isFromMe and skipRedCount to decide whether it counts as unread, and correct and
 * resultStatus when merging a duplicate. The answer callback is transient and is not carried
 * through serialization.
 */
package com.elveza.android.imessage.chatui.engine;

import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.chatui.bean.dto.MessageShowType;
import com.elveza.android.imessage.chatui.bean.dto.ResultStatus;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;

import java.io.Serializable;

/**
 * 一条聊天消息：会话、收发双方、消息体与本地状态
 */
public class ChatMessage implements Serializable {
    private String chatId;
    private String fromUserId;
    private String toUserId;
    private boolean isFromMe;
    private ChatMessageBody body;

    private boolean correct;        // 与服务器一致（收到的/已确认的消息）
    /**
     * Defaults to true, so adding a message to a room sends it once unless the creator clears
     * this; ChatRoom clears it just before sending.
     */
    private boolean needSend = true; // 加入会话时需要发送
    private boolean skipRedCount;   // 不计入未读数
    private boolean shouldShowTime;
    private boolean local;          // 本地生成，不在服务器上
    private ResultStatus resultStatus;
    private String lastMsgId;       // 本地消息排在此消息之后
    private String imgPath;         // 待上传图片的本地路径
    /**
     * Skipped by Java serialization and, by default, by Gson, so a message restored from a cache
     * has no callback.
     */
    private transient ImApi.AnswerCallBack answerCallBack;

    public ChatMessage(String chatId, String fromUserId, String toUserId, boolean isFromMe, ChatMessageBody body) {
        this.chatId = chatId;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.isFromMe = isFromMe;
        this.body = body;
    }

    public String getChatId() {
        return chatId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public boolean isFromMe() {
        return isFromMe;
    }

    public ChatMessageBody getBody() {
        return body;
    }

    public boolean isCorrect() {
        return correct;
    }

    public ChatMessage setCorrect(boolean correct) {
        this.correct = correct;
        return this;
    }

    public boolean isNeedSend() {
        return needSend;
    }

    public ChatMessage setNeedSend(boolean needSend) {
        this.needSend = needSend;
        return this;
    }

    public boolean isSkipRedCount() {
        return skipRedCount;
    }

    public ChatMessage setSkipRedCount(boolean skipRedCount) {
        this.skipRedCount = skipRedCount;
        return this;
    }

    public boolean shouldShowTime() {
        return shouldShowTime;
    }

    public ChatMessage setShouldShowTime(boolean shouldShowTime) {
        this.shouldShowTime = shouldShowTime;
        return this;
    }

    public boolean isLocal() {
        return local;
    }

    public ChatMessage setLocal(boolean local) {
        this.local = local;
        return this;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public ChatMessage setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
        return this;
    }

    /**
     * 与服务器上的同一条消息比对后，改写本地标记
     */
    public void compare(boolean local, boolean correct) {
        // Overwrites both flags outright, unlike the merge in ChatRoom, which never turns correct
        // from true to false.
        this.local = local;
        this.correct = correct;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public ImApi.AnswerCallBack getAnswerCallBack() {
        return answerCallBack;
    }

    public void setAnswerCallBack(ImApi.AnswerCallBack answerCallBack) {
        this.answerCallBack = answerCallBack;
    }

    public MessageShowType getMessageShowType() {
        // Throws NullPointerException if the message was built with a null body.
        return MessageShowType.valueOf(body.getMsgType());
    }
}
