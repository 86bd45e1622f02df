/*
 * Wraps one video address as a Parcelable so it can be passed in an Intent or Bundle. The url,
 * which may be null, is the only field written to and read back from the Parcel.
 */
package com.elveza.crmapp.views.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The video of a share: its address. */
public class ShareVideoBean implements Parcelable {
    private String url;

    public ShareVideoBean(String url) {
        this.url = url;
    }

    protected ShareVideoBean(Parcel in) {
        // Reads back the single string that writeToParcel wrote.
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

    public static final Creator<ShareVideoBean> CREATOR = new Creator<ShareVideoBean>() {
        @Override
        public ShareVideoBean createFromParcel(Parcel in) {
            return new ShareVideoBean(in);
        }

        @Override
        public ShareVideoBean[] newArray(int size) {
            return new ShareVideoBean[size];
        }
    };
}
