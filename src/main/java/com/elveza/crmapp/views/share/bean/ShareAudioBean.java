/*
 * A Parcelable that holds a single url string. CREATOR rebuilds the object through the Parcel
 * constructor, which reads back the one string that writeToParcel wrote.
 */
package com.elveza.crmapp.views.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The audio of a share: its address. */
public class ShareAudioBean implements Parcelable {
    private String url;

    public ShareAudioBean(String url) {
        this.url = url;
    }

    protected ShareAudioBean(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * Android finds the unparcelling factory through this public static field, and it must be
     * named CREATOR.
     */
    public static final Creator<ShareAudioBean> CREATOR = new Creator<ShareAudioBean>() {
        @Override
        public ShareAudioBean createFromParcel(Parcel in) {
            return new ShareAudioBean(in);
        }

        @Override
        public ShareAudioBean[] newArray(int size) {
            // Returns an array of the requested size in which every element is still null.
            return new ShareAudioBean[size];
        }
    };
}
