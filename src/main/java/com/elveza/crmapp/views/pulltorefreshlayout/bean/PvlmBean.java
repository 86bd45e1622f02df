package com.elveza.crmapp.views.pulltorefreshlayout.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of a paged list: cid is the row's cursor, so the next page starts after the last row's cid
 * (ApiClient copies the page's cid into each of its rows).
 */
public class PvlmBean implements Parcelable {
    public int cid;

    public PvlmBean() {
    }

    protected PvlmBean(Parcel in) {
        this.cid = in.readInt();
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cid);
    }
}
