/*
 * Wraps a question-state reply: an int code, a nested IssueStateDataBean and a message string,
 * passed as a Parcelable. The nested object travels inside the same Parcel through
 * writeTypedObject and readTypedObject with IssueStateDataBean.CREATOR. As a result, this class's
 * parcel format depends on IssueStateDataBean's.
 */
package com.elveza.crmapp.data.bean;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

/***
 * 提问状态的接口请求返回
 */
public class IssueStateEntityBean implements Parcelable {

    private int code;
    private IssueStateDataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public IssueStateDataBean getData() {
        return data;
    }

    public void setData(IssueStateDataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "IssueStateEntityBean{" +
                "code='" + code + '\'' +
                "data='" + data + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IssueStateEntityBean(int code, IssueStateDataBean data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    /**
     * readTypedObject and writeTypedObject exist on Parcel only from API level 23. TargetApi
     * silences the lint check but adds no runtime guard.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected IssueStateEntityBean (Parcel parcel){
        code = parcel.readInt();
        // readTypedObject first reads a presence marker and returns null when it is absent, so a
        // null data written by writeTypedObject comes back as null.
        data = parcel.readTypedObject(IssueStateDataBean.CREATOR);
        message = parcel.readString();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // Writes a marker, then data's own fields through its writeToParcel, keeping code, data
        // and message in the order the constructor reads them.
        dest.writeTypedObject(data,flags);
        dest.writeString(message);
    }

    public static final Creator<IssueStateEntityBean> CREATOR = new Creator<IssueStateEntityBean>() {

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public IssueStateEntityBean createFromParcel(Parcel source) {
            return new IssueStateEntityBean(source);
        }

        @Override
        public IssueStateEntityBean[] newArray(int size) {
            return new IssueStateEntityBean[size];
        }
    };
}
