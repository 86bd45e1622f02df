/*
 * Holds one customer list row (a boxed id, a name and an asset text) and parcels it after its
 * PvlmBean part.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

/** A row of the customer lists: id, name and asset. */
public class CustomerItem extends PvlmBean implements Parcelable {
    /**
     * Boxed so that an absent id can stay null, which is why it is written with writeValue and not
     * writeLong.
     */
    private Long custId;
    private String custName;
    private String asset;

    protected CustomerItem(Parcel in) {
        super(in);
        // readValue returns the Long written by writeValue, or null, and needs Long's class loader
        // to rebuild it. The read order must match writeToParcel.
        this.custId = (Long) in.readValue(Long.class.getClassLoader());
        this.custName = in.readString();
        this.asset = in.readString();
    }

    public Long getCustId() {
        return custId;
    }

    public String getCustName() {
        return custName;
    }

    public String getAsset() {
        return asset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.custId);
        dest.writeString(this.custName);
        dest.writeString(this.asset);
    }

    public static final Creator<CustomerItem> CREATOR = new Creator<CustomerItem>() {
        @Override
        public CustomerItem createFromParcel(Parcel source) {
            return new CustomerItem(source);
        }

        @Override
        public CustomerItem[] newArray(int size) {
            return new CustomerItem[size];
        }
    };
}
