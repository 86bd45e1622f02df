/*
 * A reminder record that extends PvlmBean with an id, a start time, customer, text and status
 * fields, and can be parcelled. writeToParcel first lets PvlmBean write its own part and then
 * appends this class's fields. The Parcel constructor calls super(in) first and then reads the
 * same fields in the same order, so the parent's section always comes before the child's. CREATOR
 * hands unparcelling to that constructor.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

/**
 * 功能： 记录简述
 */

public class RemindItem extends PvlmBean implements Parcelable{
    private long eid;
    private String startedTime;
    /**
     * custId is a boxed Long and may be null, which is why it is parcelled with
     * writeValue/readValue rather than writeLong/readLong.
     */
    private Long custId;
    private String title;
    private String content;
    private int fulfil;
    private int category;
    private String custName;
    private String asset;
    private int isImp;

    private String mobile;

    public long getEid() {
        return eid;
    }

    public void setEid(long eid) {
        this.eid = eid;
    }

    public String getStartedTime() {
        return startedTime;
    }

    public void setStartedTime(String startedTime) {
        this.startedTime = startedTime;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFulfil() {
        return fulfil;
    }

    public void setFulfil(int fulfil) {
        this.fulfil = fulfil;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public int getIsImp() {
        return isImp;
    }

    public void setIsImp(int isImp) {
        this.isImp = isImp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // cid is not declared here; it is inherited from PvlmBean and printed alongside this
        // class's own fields.
        return "RemindItem{" +
                "eid='" + eid + '\'' +
                ", startedTime='" + startedTime + '\'' +
                ", custId=" + custId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", fulfil=" + fulfil +
                ", category=" + category +
                ", custName='" + custName + '\'' +
                ", asset='" + asset + '\'' +
                ", isImp=" + isImp +
                ", mobile='" + mobile + '\'' +
                ", cid=" + cid +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first because RemindItem(Parcel) consumes it through
        // super(in) before reading any field of its own.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.eid);
        dest.writeString(this.startedTime);
        // writeValue stores a type tag before the value, so a null custId makes the round trip as
        // null instead of failing.
        dest.writeValue(this.custId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.fulfil);
        dest.writeInt(this.category);
        dest.writeString(this.custName);
        dest.writeString(this.asset);
        dest.writeInt(this.isImp);
        dest.writeString(this.mobile);
    }

    /**
     * Leaves eid at 0, the int flags at 0 and custId and all strings null.
     */
    public RemindItem() {
    }

    protected RemindItem(Parcel in) {
        super(in);
        this.eid = in.readLong();
        this.startedTime = in.readString();
        // readValue needs a class loader; its result is cast back to Long and is null when null
        // was written.
        this.custId = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.fulfil = in.readInt();
        this.category = in.readInt();
        this.custName = in.readString();
        this.asset = in.readString();
        this.isImp = in.readInt();
        this.mobile = in.readString();
    }

    public static final Parcelable.Creator<RemindItem> CREATOR = new Parcelable.Creator<RemindItem>() {
        @Override
        public RemindItem createFromParcel(Parcel source) {
            return new RemindItem(source);
        }

        @Override
        public RemindItem[] newArray(int size) {
            return new RemindItem[size];
        }
    };
}
