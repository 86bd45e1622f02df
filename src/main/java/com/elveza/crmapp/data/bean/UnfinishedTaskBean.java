/*
 * A paging request that pairs a taskEid string with the inherited cid and cnum and can be
 * parcelled. The public constructor hands cid and cnum to PagingReq. The Parcel constructor reads
 * taskEid first and then assigns cid and cnum directly, matching writeToParcel's order.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能： 获取不同的用户任务完成情况
 */

public class UnfinishedTaskBean extends PagingReq implements Parcelable {

    private String taskEid;

    public String getTaskEid() {
        return taskEid;
    }

    public void setTaskEid(String taskEid) {
        this.taskEid = taskEid;
    }

    public UnfinishedTaskBean(String taskEid, int cid, int cnum) {
        super(cid, cnum);
        this.taskEid = taskEid;
    }

    @Override
    public String toString() {
        // Only taskEid appears in this output; cid and cnum are not printed.
        return "UnfinishedTaskBean{" +
                "taskEid='" + taskEid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskEid);
        dest.writeInt(this.cid);
        dest.writeInt(this.cnum);
    }

    /**
     * With no explicit super call, PagingReq's no-argument constructor runs first, and then cid
     * and cnum are overwritten from the parcel.
     */
    protected UnfinishedTaskBean(Parcel in) {
        this.taskEid = in.readString();
        this.cid = in.readInt();
        this.cnum = in.readInt();
    }

    public static final Creator<UnfinishedTaskBean> CREATOR = new Creator<UnfinishedTaskBean>() {
        @Override
        public UnfinishedTaskBean createFromParcel(Parcel source) {
            return new UnfinishedTaskBean(source);
        }

        @Override
        public UnfinishedTaskBean[] newArray(int size) {
            return new UnfinishedTaskBean[size];
        }
    };
}
