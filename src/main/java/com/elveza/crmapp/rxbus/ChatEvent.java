/*
 * Carries chat details as a Parcelable so they can be sent through Android parcels: the recipient,
 * user name, ask id, and whether the event came from the user centre. Instances are only built
 * from a Parcel, through CREATOR.
 */
package com.elveza.crmapp.rxbus;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatEvent implements Parcelable {
    private boolean fromUserCenter;
    private String askId;
    private String to;
    private String userName;

    public boolean isFromUserCenter() {
        return fromUserCenter;
    }

    public String getAskId() {
        return askId;
    }

    public String getTo() {
        return to;
    }

    @Override
    public String toString() {
        return "ChatEvent{" +
            "to='" + to + '\'' +
            ", userName='" + userName + '\'' +
            ", askId='" + askId + '\'' +
            ", isFromUserCenter=" + fromUserCenter +
            '}';
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order to, userName, askId, then the flag as one byte. The Parcel
     * constructor reads them in the same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.to);
        dest.writeString(this.userName);
        dest.writeString(this.askId);
        dest.writeByte(this.fromUserCenter ? (byte) 1 : (byte) 0);
    }

    protected ChatEvent(Parcel in) {
        this.to = in.readString();
        this.userName = in.readString();
        this.askId = in.readString();
        // Any non-zero byte reads back as true, matching the 1 written for true.
        this.fromUserCenter = in.readByte() != 0;
    }

    public static final Creator<ChatEvent> CREATOR = new Creator<ChatEvent>() {
        @Override
        public ChatEvent createFromParcel(Parcel source) {
            return new ChatEvent(source);
        }

        @Override
        public ChatEvent[] newArray(int size) {
            return new ChatEvent[size];
        }
    };
}
