/*
 * Extends PvlmBean with a customer id string, a process end time string and a customer name, made
 * Parcelable on top of the parent's own parcel data. After super.writeToParcel it also writes the
 * inherited cid itself, and the Parcel constructor reads everything back in that same order.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

public class CustomerOpenProcess extends PvlmBean implements Parcelable {

    /**
     * custId.
     */
    private String custId;

    /**
     * 流程最终办结时间.
     */
    private String processEndTime;

    /**
     * 客户姓名.
     */
    private String custName;

    @Override
    public String toString() {
        // cid is inherited and is printed first, ahead of the class's own three fields.
        return "CustomerOpenProcess{"
                + "cid=" + cid
                + ", custId='" + custId + '\''
                + ", processEndTime='" + processEndTime + '\''
                + ", custName='" + custName + '\''
                + '}';
    }

    /**
     * get custId.
     * @return custId.
     */
    public String getCustId() {
        return custId;
    }

    /**
     * set custId.
     * @param custId custId.
     */
    public void setCustId(String custId) {
        this.custId = custId;
    }

    /**
     * get processEndTIme.
     * @return processEndTIme.
     */
    public String getProcessEndTime() {
        return processEndTime;
    }

    /**
     * set processEndTime.
     * @param processEndTime processEndTIme.
     */
    public void setProcessEndTime(String processEndTime) {
        this.processEndTime = processEndTime;
    }

    /**
     * get custName.
     * @return custName.
     */
    public String getCustName() {
        return custName;
    }

    /**
     * set custName.
     * @param custName custName.
     */
    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * Leaves all three strings null.
     */
    public CustomerOpenProcess() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the parent's data it writes custId, processEndTime and custName, then the
        // inherited cid as a final int. The Parcel constructor reads these four values in the same
        // order after super(in), so any change here must be mirrored there.
        super.writeToParcel(dest, flags);
        dest.writeString(this.custId);
        dest.writeString(this.processEndTime);
        dest.writeString(this.custName);
        dest.writeInt(this.cid);
    }

    protected CustomerOpenProcess(Parcel in) {
        super(in);
        this.custId = in.readString();
        this.processEndTime = in.readString();
        this.custName = in.readString();
        // cid is read last, after super(in) and the three strings, matching its final position in
        // writeToParcel.
        this.cid = in.readInt();
    }

    public static final Creator<CustomerOpenProcess> CREATOR
            = new Creator<CustomerOpenProcess>() {
        @Override
        public CustomerOpenProcess createFromParcel(Parcel source) {
            return new CustomerOpenProcess(source);
        }

        @Override
        public CustomerOpenProcess[] newArray(int size) {
            return new CustomerOpenProcess[size];
        }
    };
}
