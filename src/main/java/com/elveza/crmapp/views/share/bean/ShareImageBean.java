/*
 * Holds one share picture and records which source it came from, so readers can branch on getType
 * instead of testing each field. It is Parcelable, so it can travel in an Intent or Bundle. The
 * Parcel constructor and writeToParcel must read and write the fields in the same order.
 */
package com.elveza.crmapp.views.share.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/** The picture of a share: a web address, a local file, a drawable resource or a bitmap. */
public class ShareImageBean implements Parcelable {

    /**
     * UNKNOW is the starting type and stays set when no usable source was given: a null or empty
     * string, or a null bitmap.
     */
    public enum Type {
        NET, RES, LOCAL, BITMAP, UNKNOW
    }

    private Type type = Type.UNKNOW;
    private String imageUrl;
    private int resId;
    private Bitmap bitmap;

    public ShareImageBean(int resId) {
        this.resId = resId;
        this.type = Type.RES;
    }

    public ShareImageBean(String imageUrl) {
        this.imageUrl = imageUrl;
        if (imageUrl != null && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
            type = Type.NET;
        } else if (imageUrl != null && !imageUrl.isEmpty()) {
            type = Type.LOCAL;
        }
    }

    public ShareImageBean(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.type = bitmap == null ? Type.UNKNOW : Type.BITMAP;
    }

    protected ShareImageBean(Parcel in) {
        // The type is sent as its ordinal, so values()[ordinal] restores it only while the writer
        // and reader share one enum order.
        type = Type.values()[in.readInt()];
        imageUrl = in.readString();
        resId = in.readInt();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public Type getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getResId() {
        return resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor: type ordinal, url, resId, then
        // bitmap.
        dest.writeInt(type.ordinal());
        dest.writeString(imageUrl);
        dest.writeInt(resId);
        dest.writeParcelable(bitmap, flags);
    }

    public static final Creator<ShareImageBean> CREATOR = new Creator<ShareImageBean>() {
        @Override
        public ShareImageBean createFromParcel(Parcel in) {
            return new ShareImageBean(in);
        }

        @Override
        public ShareImageBean[] newArray(int size) {
            return new ShareImageBean[size];
        }
    };
}
