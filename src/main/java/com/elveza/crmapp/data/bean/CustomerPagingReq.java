/*
 * Extends PagingReq with a customer type, a search key and an optional array of SortBean entries.
 * It writes all of these plus the inherited cid and cnum to a Parcel itself, and the Parcel
 * constructor reads them back in the same order.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerPagingReq extends PagingReq implements Parcelable {

    public CustomerPagingReq(int cid, int cnum, String custType,
                             String searchKey, SortBean[] sorts) {
        super(cid, cnum);
        this.custType = custType;
        this.searchKey = searchKey;
        this.sorts = sorts;
    }
    /**
     * Leaves sorts null. writeTypedArray records a null array as length -1, and createTypedArray
     * turns that back into null, so the null survives a Parcel round trip.
     */
    public CustomerPagingReq(int cid, int cnum, String custType,
                             String searchKey) {
        super(cid, cnum);
        this.custType = custType;
        this.searchKey = searchKey;
    }
    //客户类型（重点维护客户）
    private String custType;
    //客户姓名/手机号
    private String searchKey;
    /**
     * The constructor and the setter store the caller's array reference as given, and getSorts
     * returns that same reference. Changes the caller later makes to the array therefore show up
     * in this request.
     */
    private SortBean[] sorts;

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public SortBean[] getSorts() {
        return sorts;
    }

    public void setSorts(SortBean[] sorts) {
        this.sorts = sorts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.custType);
        dest.writeString(this.searchKey);
        // Each SortBean is written through its own writeToParcel, and reading it back relies on
        // SortBean.CREATOR. The array sits between searchKey and cid in both methods and must stay
        // there.
        dest.writeTypedArray(this.sorts, flags);
        dest.writeInt(this.cid);
        dest.writeInt(this.cnum);
    }

    protected CustomerPagingReq(Parcel in) {
        this.custType = in.readString();
        this.searchKey = in.readString();
        this.sorts = in.createTypedArray(SortBean.CREATOR);
        this.cid = in.readInt();
        this.cnum = in.readInt();
    }

    public static final Creator<CustomerPagingReq> CREATOR = new Creator<CustomerPagingReq>() {
        @Override
        public CustomerPagingReq createFromParcel(Parcel source) {
            return new CustomerPagingReq(source);
        }

        @Override
        public CustomerPagingReq[] newArray(int size) {
            return new CustomerPagingReq[size];
        }
    };
}
