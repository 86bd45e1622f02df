/*
 * Holds the data part of a question-state reply, an int rushState and a message string, and passes
 * them as a Parcelable. writeToParcel writes the int first and the string second, and the
 * protected Parcel constructor reads them back in that order.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 提问状态Data属性下的Bean实体
 */
public class IssueStateDataBean implements Parcelable {

    private int rushState;
    private String message;

    public int getRushState() {
        return rushState;
    }

    public void setRushstate(int rushState) {
        this.rushState = rushState;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public IssueStateDataBean(int rushState, String message) {
        this.rushState = rushState;
        this.message = message;
    }

    /**
     * Delegates to Object, so the hash is per instance and does not depend on rushState or
     * message.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "IssueStateDataBean{" +
                "rushState='" + rushState + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR calls this constructor, including when IssueStateEntityBean reads its nested data
     * object through readTypedObject.
     */
    protected IssueStateDataBean(Parcel parcel){
        rushState = parcel.readInt();
        message = parcel.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rushState);
        dest.writeString(message);
    }

    public static final Creator<IssueStateDataBean> CREATOR = new Creator<IssueStateDataBean>(){

        @Override
        public IssueStateDataBean createFromParcel(Parcel source) {
            return new IssueStateDataBean(source);
        }

        @Override
        public IssueStateDataBean[] newArray(int size) {
            return new IssueStateDataBean[size];
        }
    };
}
