/*
 * Represents one question message: the question and answer texts, ids for the question, chat and
 * message, a numeric message type and a timestamp. It passes between components as a Parcelable.
 * All seven values come in through the constructor or the setters. writeToParcel and the protected
 * Parcel constructor handle five strings, then an int, then a long, in one fixed order.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IssueListForMessageEntity implements Parcelable {

    private String ansContent;
    private String askContent;
    private String askId;
    private String chatId;
    private String msgId;
    private int msgType;
    /**
     * Stored as a primitive long, while the getter, setter and constructor use Long. Values are
     * boxed on the way out and unboxed on the way in.
     */
    private long timestamp;

    public String getAnsContent() {
        return ansContent;
    }

    public void setAnsContent(String ansContent) {
        this.ansContent = ansContent;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * timestamp must not be null: assigning a null Long to the primitive field throws
     * NullPointerException during unboxing. The constructor has the same precondition.
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public IssueListForMessageEntity(String ansContent, String askContent, String askId, String chatId, String msgId, int msgType, Long timestamp) {
        this.ansContent = ansContent;
        this.askContent = askContent;
        this.askId = askId;
        this.chatId = chatId;
        this.msgId = msgId;
        this.msgType = msgType;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "IssueListForMessageEntity{" +
                "ansContent='" + ansContent + '\'' +
                "askContent='" + askContent + '\'' +
                ", askId='" + askId + '\'' +
                "chatId='" + chatId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the read order in the Parcel constructor. msgType as an int and timestamp as a
     * long must stay in these places, because reading a long where an int sits would misread the
     * bytes that follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ansContent);
        dest.writeString(this.askContent);
        dest.writeString(this.askId);
        dest.writeString(this.chatId);
        dest.writeString(this.msgId);
        dest.writeInt(this.msgType);
        dest.writeLong(this.timestamp);
    }

    protected IssueListForMessageEntity(Parcel in) {
        this.ansContent = in.readString();
        this.askContent = in.readString();
        this.askId = in.readString();
        this.chatId = in.readString();
        this.msgId = in.readString();
        this.msgType = in.readInt();
        this.timestamp = in.readLong();
    }

    public static final Creator<IssueListForMessageEntity> CREATOR = new Creator<IssueListForMessageEntity>() {
        @Override
        public IssueListForMessageEntity createFromParcel(Parcel source) {
            return new IssueListForMessageEntity(source);
        }

        @Override
        public IssueListForMessageEntity[] newArray(int size) {
            return new IssueListForMessageEntity[size];
        }
    };
}
