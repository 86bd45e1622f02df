/*
 * Wraps a single contact id string in a Parcelable object. The id is written and read as one
 * string, so a null id comes back as null.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactEidReq implements Parcelable{
    private String contactEid;

    @Override
    public String toString() {
        return "ContactEidReq{" +
                "contactEid='" + contactEid + '\'' +
                '}';
    }

    public String getContactEid() {
        return contactEid;
    }

    public void setContactEid(String contactEid) {
        this.contactEid = contactEid;
    }

    /**
     * The only public constructor, so every instance starts from a supplied id. The id is not
     * checked and may be null.
     */
    public ContactEidReq(String contactEid) {
        this.contactEid = contactEid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactEid);
    }

    protected ContactEidReq(Parcel in) {
        this.contactEid = in.readString();
    }

    public static final Creator<ContactEidReq> CREATOR = new Creator<ContactEidReq>() {
        @Override
        public ContactEidReq createFromParcel(Parcel source) {
            return new ContactEidReq(source);
        }

        @Override
        public ContactEidReq[] newArray(int size) {
            return new ContactEidReq[size];
        }
    };
}
