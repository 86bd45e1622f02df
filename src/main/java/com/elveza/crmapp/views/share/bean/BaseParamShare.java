/*
 * Holds three strings that writeToParcel writes in the order title, text, url, and that the Parcel
 * constructor reads back in the same order. A subclass must call these and put its own fields
 * after them. Because the class is abstract it has no CREATOR, so each concrete subclass needs one
 * to be unparcelled.
 */
package com.elveza.crmapp.views.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** What every share carries: title, text and the link it points to. */
public abstract class BaseParamShare implements Parcelable {
    protected String title;
    protected String text;
    protected String url;

    public BaseParamShare() {
    }

    public BaseParamShare(String title, String text, String url) {
        this.title = title;
        this.text = text;
        this.url = url;
    }

    /**
     * The read order must match the write order in writeToParcel, or the fields end up in the
     * wrong places.
     */
    protected BaseParamShare(Parcel in) {
        title = in.readString();
        text = in.readString();
        url = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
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
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(url);
    }
}
