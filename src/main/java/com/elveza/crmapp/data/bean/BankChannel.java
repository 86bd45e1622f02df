/*
 * Names a channel by display name and code and lets it travel in a Parcel. Either string may be
 * null, since writeString and readString carry null through.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A channel the invite QR code can be made for: a bank, or the manager's own. */
public class BankChannel implements Parcelable {
    private String bankName;
    private String bankCode;

    public BankChannel(String bankName, String bankCode) {
        this.bankName = bankName;
        this.bankCode = bankCode;
    }

    /**
     * Reads bankName then bankCode, the same order writeToParcel writes them.
     */
    protected BankChannel(Parcel in) {
        this.bankName = in.readString();
        this.bankCode = in.readString();
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankName);
        dest.writeString(this.bankCode);
    }

    public static final Creator<BankChannel> CREATOR = new Creator<BankChannel>() {
        @Override
        public BankChannel createFromParcel(Parcel source) {
            return new BankChannel(source);
        }

        @Override
        public BankChannel[] newArray(int size) {
            return new BankChannel[size];
        }
    };
}
