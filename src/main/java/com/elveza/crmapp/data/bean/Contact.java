/*
 * Extends PvlmBean with a business type string, an int direction code, a time string and a contact
 * id, and makes them Parcelable. The parent's parcel data is written and read before this class's
 * own four fields.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

public class Contact extends PvlmBean implements Parcelable {
    private String businessType;
    private int callDirect;
    private String contactTime;

    private String contactEid;

    public String getContactEid() {
        return contactEid;
    }

    public void setContactEid(String contactEid) {
        this.contactEid = contactEid;
    }

    public int getCallDirect() {
        return callDirect;
    }

    public void setCallDirect(int callDirect) {
        this.callDirect = callDirect;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getContactTime() {
        return contactTime;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }

    /**
     * Delegates the first three values to the three-argument constructor, then sets contactEid,
     * which that constructor leaves null.
     */
    public Contact(String businessType, int callDirect, String contactTime,String contactEid) {
        this(businessType,callDirect,contactTime);
        this.contactEid = contactEid;
    }
    /**
     * Leaves contactEid null. Callers that need it must use the four-argument form or call
     * setContactEid.
     */
    public Contact(String businessType, int callDirect, String contactTime) {
        this.businessType = businessType;
        this.callDirect = callDirect;
        this.contactTime = contactTime;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "businessType='" + businessType + '\'' +
                ", callDirect=" + callDirect +
                ", contactTime='" + contactTime + '\'' +
                ", contactEid='" + contactEid + '\'' +
                '}';
    }

    public Contact() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first, because the Parcel constructor passes the same Parcel
        // to super(in) before reading the four fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.businessType);
        dest.writeInt(this.callDirect);
        dest.writeString(this.contactTime);
        dest.writeString(this.contactEid);
    }

    protected Contact(Parcel in) {
        super(in);
        this.businessType = in.readString();
        // The order and types here must match writeToParcel exactly: a string, an int, then two
        // strings. Reading callDirect with any other type would shift contactTime and contactEid.
        this.callDirect = in.readInt();
        this.contactTime = in.readString();
        this.contactEid = in.readString();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
