/*
 * Holds a user's name and id, which the IM fragment fills from page JSON through Gson and which
 * can be passed between components as a Parcelable. There are no setters, so only Gson or the
 * Parcel constructor ever sets the two fields.
 */
package com.elveza.crmapp.module.counselor.im;

import android.os.Parcel;
import android.os.Parcelable;

public class IMUserEntity implements Parcelable {

    /**
     * Used in the fragment's setTitle log line, so both fields appear in the log output.
     */
    @Override
    public String toString() {
        return "IMUserEntity{" +
                "userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    private String userName;
    private String userId;

    public String getUserName() {
        return userName;
    }


    public String getUserId() {
        return userId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (userName, then userId) must match the read order in the Parcel constructor,
        // or the two values come back swapped.
        dest.writeString(this.userName);
        dest.writeString(this.userId);
    }

    /**
     * Empty constructor; Gson populates instances made this way from the page's JSON.
     */
    public IMUserEntity() {
    }

    protected IMUserEntity(Parcel in) {
        this.userName = in.readString();
        this.userId = in.readString();
    }

    public static final Creator<IMUserEntity> CREATOR = new Creator<IMUserEntity>() {
        @Override
        public IMUserEntity createFromParcel(Parcel source) {
            return new IMUserEntity(source);
        }

        @Override
        public IMUserEntity[] newArray(int size) {
            return new IMUserEntity[size];
        }
    };
}
