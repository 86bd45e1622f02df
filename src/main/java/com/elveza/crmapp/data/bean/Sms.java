/*
 * A message record built on PvlmBean that holds the sent content and an eiTime string and is
 * parcelled after its parent's data. writeToParcel calls super first and then writes sendContent,
 * eiTime and cid. The Parcel constructor calls super(in) and reads the same three values in that
 * order, so cid is assigned once more from the stream.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

public class Sms extends PvlmBean implements Parcelable{
    private String sendContent;
    private String eiTime;

    @Override
    public String toString() {
        return "Sms{" +
                "cid=" + cid +
                ", sendContent='" + sendContent + '\'' +
                ", eiTime='" + eiTime + '\'' +
                '}';
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    /**
     * The eiTime accessors are spelled getEITime/setEITime.
     */
    public String getEITime() {
        return eiTime;
    }

    public void setEITime(String eiTime) {
        this.eiTime = eiTime;
    }

    public Sms() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.sendContent);
        dest.writeString(this.eiTime);
        // cid is inherited; it is written after this class's own strings and read back last in
        // Sms(Parcel).
        dest.writeInt(this.cid);
    }

    protected Sms(Parcel in) {
        super(in);
        this.sendContent = in.readString();
        this.eiTime = in.readString();
        this.cid = in.readInt();
    }

    public static final Creator<Sms> CREATOR = new Creator<Sms>() {
        @Override
        public Sms createFromParcel(Parcel source) {
            return new Sms(source);
        }

        @Override
        public Sms[] newArray(int size) {
            return new Sms[size];
        }
    };

}
