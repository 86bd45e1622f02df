/*
 * Holds one group as a numeric id, a followings value kept as a single string, and a name. It is
 * compared by value and passed between components as a Parcelable. equals and hashCode both cover
 * all three fields, so instances work as map keys or set members as long as no field changes
 * afterward. writeToParcel and the public Parcel constructor exchange eid as a long, then the two
 * strings.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @类名: 分组的实体类
 * @描述: 用于获取分组数据，包括groupId,groupName,followings
 * Data里面的model
 */


public class GroupInfoForDataEntity implements Parcelable {
    private long eid;
    private String followings;
    private String name;

    public void setEid(long eid) {
        this.eid = eid;
    }

    public long getEid() {
        return eid;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public String getFollowings() {
        return followings;
    }

    public void setName(String groupname) {
        this.name = groupname;
    }

    public String getName() {
        return name;
    }

    /**
     * The parameters are named groupId and groupName, but they fill eid and name.
     */
    public GroupInfoForDataEntity(long groupId, String followings, String groupName) {
        this.eid = groupId;
        this.followings = followings;
        this.name = groupName;
    }

    public GroupInfoForDataEntity(Parcel source) {
        this.eid = source.readLong();
        this.followings = source.readString();
        this.name = source.readString();
    }

    @Override
    public String toString() {
        return "GroupInfoForDataEntity{" +
                "eid=" + eid +
                ", followings='" + followings + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupInfoForDataEntity that = (GroupInfoForDataEntity) o;

        if (eid != that.eid) return false;
        if (followings != null ? !followings.equals(that.followings) : that.followings != null)
            return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit eid into an int the same way Long.hashCode does: for eid 0x100000002,
        // the high half 1 XORs into the low half 2 to give 3. followings and name are then mixed
        // in with multiplier 31, with a null field counting as 0.
        int result = (int) (eid ^ (eid >>> 32));
        result = 31 * result + (followings != null ? followings.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.eid);
        dest.writeString(this.followings);
        dest.writeString(this.name);
    }

    public static final Creator<GroupInfoForDataEntity> CREATOR = new Creator<GroupInfoForDataEntity>() {
        @Override
        public GroupInfoForDataEntity createFromParcel(Parcel source) {
            return new GroupInfoForDataEntity(source);
        }

        @Override
        public GroupInfoForDataEntity[] newArray(int size) {
            return new GroupInfoForDataEntity[size];
        }
    };
}
