/*
 * Describes one sort key (a property name, an ascending flag and an optional nulls placement) and
 * parcels it. The two-argument constructor leaves nulls null.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One sort key of a list request: the property, ascending or not, and where empty values go ("Last"). */
public class SortBean implements Parcelable {
    private String propertyName;
    private boolean asc;
    private String nulls;

    public SortBean(String propertyName, boolean asc) {
        this.propertyName = propertyName;
        this.asc = asc;
    }

    public SortBean(String propertyName, boolean asc, String nulls) {
        this.propertyName = propertyName;
        this.asc = asc;
        this.nulls = nulls;
    }

    protected SortBean(Parcel in) {
        this.propertyName = in.readString();
        // A boolean goes through the Parcel as a byte. writeToParcel writes 1 for true and 0 for
        // false, and any non-zero byte reads back as true.
        this.asc = in.readByte() != 0;
        // nulls is read last to match the write order, and comes back null when the two-argument
        // constructor was used.
        this.nulls = in.readString();
    }

    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.propertyName);
        dest.writeByte(this.asc ? (byte) 1 : (byte) 0);
        dest.writeString(this.nulls);
    }

    public static final Creator<SortBean> CREATOR = new Creator<SortBean>() {
        @Override
        public SortBean createFromParcel(Parcel source) {
            return new SortBean(source);
        }

        @Override
        public SortBean[] newArray(int size) {
            return new SortBean[size];
        }
    };
}
