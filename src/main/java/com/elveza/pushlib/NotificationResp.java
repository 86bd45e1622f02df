/*
 * Holds one pushed notification parsed from the server's JSON body and carries it between
 * components as a Parcelable. PushClient sets seqno from the frame header, and getUri picks the
 * Android link out of extra.
 */
package com.elveza.pushlib;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationResp implements Parcelable {
    long seqno;
    String title;
    String brief;
    String extra;//comma-separated "platform||uri" entries


    @Override
    public String toString() {
        return "NotificationResp{" +
                "seqno=" + seqno +
                ", title='" + title + '\'' +
                ", brief='" + brief + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    public NotificationResp() {
    }

    public long getSeqno() {
        return seqno;
    }

    public void setSeqno(long seqno) {
        this.seqno = seqno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    /**
     * Splits extra on commas, then splits each entry on the literal "||". The first entry whose
     * platform part is exactly "android" supplies its second part, so "ios||a,android||b" gives
     * "b". With no android entry it returns the empty string.
     */
    public String getUri() {
        String uri = "";
        String[] extras = extra.split(",");
        int len = extras.length;
        for (int i = 0; i < len; i++) {
            String[] ex = extras[i].split("\\|\\|");
            if (ex[0].equals("android")) {
                uri = ex[1];
                break;
            }
        }
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields are written in the same order as the Parcel constructor below reads them back:
     * seqno, title, brief, extra.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.seqno);
        dest.writeString(this.title);
        dest.writeString(this.brief);
        dest.writeString(this.extra);
    }

    protected NotificationResp(Parcel in) {
        this.seqno = in.readLong();
        this.title = in.readString();
        this.brief = in.readString();
        this.extra = in.readString();
    }

    /**
     * Lets Intent extras rebuild the object, as PushReceiver does through getParcelableExtra.
     */
    public static final Creator<NotificationResp> CREATOR = new Creator<NotificationResp>() {
        @Override
        public NotificationResp createFromParcel(Parcel source) {
            return new NotificationResp(source);
        }

        @Override
        public NotificationResp[] newArray(int size) {
            return new NotificationResp[size];
        }
    };
}
