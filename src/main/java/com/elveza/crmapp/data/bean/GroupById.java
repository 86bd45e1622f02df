/*
 * Pairs a group id string with a group name and lets the pair pass between Android components as a
 * Parcelable. writeToParcel writes groupEid and then name, and the protected Parcel constructor
 * reads them in that order, so the two must change together.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分组的Data数据
 */
public class GroupById implements Parcelable {

    private String groupEid;
    private String name;

    /**
     * This is the only public constructor, and there is no empty one, so any code that creates
     * this type must supply both values; either may be null.
     */
    public GroupById(String groupEid, String name) {
        this.groupEid = groupEid;
        this.name = name;
    }

    public String getGroupEid() {
        return groupEid;
    }

    public void setGroupEid(String groupEid) {
        this.groupEid = groupEid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GroupById{" +
                "groupEid='" + groupEid + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupEid);
        dest.writeString(this.name);
    }

    protected GroupById(Parcel in) {
        this.groupEid = in.readString();
        this.name = in.readString();
    }

    public static final Creator<GroupById> CREATOR = new Creator<GroupById>() {
        @Override
        public GroupById createFromParcel(Parcel source) {
            return new GroupById(source);
        }

        @Override
        public GroupById[] newArray(int size) {
            return new GroupById[size];
        }
    };
}
