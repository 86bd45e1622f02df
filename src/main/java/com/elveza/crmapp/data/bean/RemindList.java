/*
 * Pairs an array of Remind objects with one categoryId and parcels both. The array goes out
 * through writeTypedArray and comes back through createTypedArray with Remind.CREATOR, so each
 * element is flattened and rebuilt by Remind's own parcel code. categoryId follows the array in
 * both directions.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 功能： 提醒列表详情格式
 */

public class RemindList implements Parcelable {
    private Remind[] remindList;
    private int categoryId;

    @Override
    public String toString() {
        return "remindList{" +
                "remindList=" + Arrays.toString(remindList) +
                ", categoryId=" + categoryId +
                '}';
    }

    public Remind[] getRemindList() {
        return remindList;
    }

    public void setRemindList(Remind[] remindList) {
        this.remindList = remindList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedArray writes the length first (-1 for a null array), and createTypedArray
        // returns null in that case, so a null remindList stays null after unparcelling.
        dest.writeTypedArray(this.remindList, flags);
        dest.writeInt(this.categoryId);
    }

    public RemindList() {
    }

    protected RemindList(Parcel in) {
        this.remindList = in.createTypedArray(Remind.CREATOR);
        this.categoryId = in.readInt();
    }

    public static final Parcelable.Creator<RemindList> CREATOR = new Parcelable.Creator<RemindList>() {
        @Override
        public RemindList createFromParcel(Parcel source) {
            return new RemindList(source);
        }

        @Override
        public RemindList[] newArray(int size) {
            return new RemindList[size];
        }
    };
}
