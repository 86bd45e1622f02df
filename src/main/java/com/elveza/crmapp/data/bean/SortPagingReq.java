/*
 * A paging request that carries an array of SortBean entries alongside the inherited cid and cnum.
 * The array is parcelled with writeTypedArray and rebuilt with createTypedArray using
 * SortBean.CREATOR. cid and cnum then follow as ints, in the same order on both sides.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class SortPagingReq extends PagingReq implements Parcelable {
    private SortBean[] sorts;

    /**
     * This constructor and the no-argument one do not pass cid or cnum, so those keep whatever
     * PagingReq's no-argument constructor sets.
     */
    public SortPagingReq(SortBean[] sorts) {
        this.sorts = sorts;
    }
    public SortPagingReq(int cid, int cnum,SortBean[] sorts) {
        super(cid,cnum);
        this.sorts = sorts;
    }

    public SortPagingReq() {

    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array, so toString works even when sorts was
        // never set.
        return "SortPagingReq{" +
                "cid=" + cid +
                ", sorts=" + Arrays.toString(sorts) +
                ", cnum=" + cnum +
                '}';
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
        // A null sorts array is written as length -1 and reads back as null, while an empty array
        // reads back empty.
        dest.writeTypedArray(this.sorts, flags);
        dest.writeInt(this.cid);
        dest.writeInt(this.cnum);
    }

    protected SortPagingReq(Parcel in) {
        this.sorts = in.createTypedArray(SortBean.CREATOR);
        this.cid = in.readInt();
        this.cnum = in.readInt();
    }

    public static final Creator<SortPagingReq> CREATOR = new Creator<SortPagingReq>() {
        @Override
        public SortPagingReq createFromParcel(Parcel source) {
            return new SortPagingReq(source);
        }

        @Override
        public SortPagingReq[] newArray(int size) {
            return new SortPagingReq[size];
        }
    };
}
