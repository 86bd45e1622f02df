/*
 * A task record with an id, type and subtype codes plus their display names, a date range as
 * strings, remarks and three progress counts, parcelled as one flat sequence. writeToParcel writes
 * the long taskEid, then the codes and strings, then the three counts. Task(Parcel) reads them
 * back in exactly that sequence, and that shared order is the only contract between the two. Each
 * count is set on its own, and none is computed from the others here.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能： 任务实体
 */

public class Task implements Parcelable{

    /**
     * taskEid is a primitive long here, while TaskReq and UnfinishedTaskBean hold taskEid as a
     * String, so moving an id between them needs a conversion such as String.valueOf.
     */
    private long taskEid;
    private String name;
    private int taskType;
    private String taskTypeName;
    private int taskSubType;
    private String taskSubTypeName;
    /**
     * bdate and edate are raw strings; this class does no date parsing and no check that one comes
     * before the other.
     */
    private String bdate;
    private String edate;
    private String remarks;
    private int targetCount;
    private int fulfilCount;
    private int unfinishedCount;

    @Override
    public String toString() {
        return "Task{" +
                "taskEid='" + taskEid + '\'' +
                ", name='" + name + '\'' +
                ", taskType=" + taskType +
                ", taskTypeName='" + taskTypeName + '\'' +
                ", taskSubType=" + taskSubType +
                ", taskSubTypeName='" + taskSubTypeName + '\'' +
                ", bdate='" + bdate + '\'' +
                ", edate='" + edate + '\'' +
                ", remarks='" + remarks + '\'' +
                ", targetCount='" + targetCount + '\'' +
                ", fulfilCount='" + fulfilCount + '\'' +
                ", unfinishedCount='" + unfinishedCount + '\'' +
                '}';
    }

    /**
     * The accessors for taskEid, bdate and edate use upper-case names (getTASKEID, getBDATE,
     * getEDATE) and must be called by those spellings.
     */
    public long getTASKEID() {
        return taskEid;
    }

    public void setTASKEID(long taskEid) {
        this.taskEid = taskEid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public int getTaskSubType() {
        return taskSubType;
    }

    public void setTaskSubType(int taskSubType) {
        this.taskSubType = taskSubType;
    }

    public String getTaskSubTypeName() {
        return taskSubTypeName;
    }

    public void setTaskSubTypeName(String taskSubTypeName) {
        this.taskSubTypeName = taskSubTypeName;
    }

    public String getBDATE() {
        return bdate;
    }

    public void setBDATE(String bdate) {
        this.bdate = bdate;
    }

    public String getEDATE() {
        return edate;
    }

    public void setEDATE(String edate) {
        this.edate = edate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public int getFulfilCount() {
        return fulfilCount;
    }

    public void setFulfilCount(int fulfilCount) {
        this.fulfilCount = fulfilCount;
    }

    public int getUnfinishedCount() {
        return unfinishedCount;
    }

    public void setUnfinishedCount(int unfinishedCount) {
        this.unfinishedCount = unfinishedCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field needs a write here and a read at the same position in Task(Parcel); adding
        // it in only one place shifts every later value.
        dest.writeLong(this.taskEid);
        dest.writeString(this.name);
        dest.writeInt(this.taskType);
        dest.writeString(this.taskTypeName);
        dest.writeInt(this.taskSubType);
        dest.writeString(this.taskSubTypeName);
        dest.writeString(this.bdate);
        dest.writeString(this.edate);
        dest.writeString(this.remarks);
        dest.writeInt(this.targetCount);
        dest.writeInt(this.fulfilCount);
        dest.writeInt(this.unfinishedCount);
    }

    public Task() {
    }

    /**
     * Each read mirrors a write above: ints and the long come back as written, and null strings
     * come back null.
     */
    protected Task(Parcel in) {
        this.taskEid = in.readLong();
        this.name = in.readString();
        this.taskType = in.readInt();
        this.taskTypeName = in.readString();
        this.taskSubType = in.readInt();
        this.taskSubTypeName = in.readString();
        this.bdate = in.readString();
        this.edate = in.readString();
        this.remarks = in.readString();
        this.targetCount = in.readInt();
        this.fulfilCount = in.readInt();
        this.unfinishedCount = in.readInt();

    }

    /**
     * CREATOR routes every unparcelled Task through the protected Parcel constructor; newArray
     * only allocates a null-filled array.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
