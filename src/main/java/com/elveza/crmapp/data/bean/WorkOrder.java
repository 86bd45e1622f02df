/*
 * Describes one work order: timing strings, order number, sponsor, customer and contact data, a
 * business type code with its text, a remark, two state codes, the current handler and two ids. It
 * extends PvlmBean and adds Parcelable support. writeToParcel first lets the parent write its own
 * data and then appends the seventeen fields declared here. The protected Parcel constructor calls
 * super(in) and reads the same fields in the same order, and CREATOR uses that constructor.
 * toString prints every field of this class but none of the parent's.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmBean;

public class WorkOrder extends PvlmBean implements Parcelable {

    private String eiTime;	//工单提交时间
    /**
     * Boxed Long rather than long, so the order number can be absent. The parcel code writes it
     * with writeValue so that the null is kept.
     */
    private Long wkEid;		//工单编号
    private String sponsor;	//工单发起人
    private String custName;	//客户名称
    private String cuacctId;	//业务编码
    private String mobile;		//电话号码
    private int businessType;  //业务类型
    private String businessTypeStr;  //业务类型描述
    private String workOrderRemark;		//工单备注
    private String appointmentTime;	//预约时间
    /**
     * workOrderState has three codes while processState below is a two-value closed flag. Nothing
     * in this class keeps the two consistent with each other.
     */
    private int workOrderState; //工单状态 1:未受理,2:处理中,3:已关闭
    private int processState;   //处理状态:0:未关闭 1:已关闭
    private String realName;		//当前处理人
    private String initiateTime;//发起时间
    private int isImp;          //是否是VIP

    /**
     * These primitive longs default to 0 when never set, so an unset value cannot be told apart
     * from an actual id of 0.
     */
    private long curProcessUserId;      //当前Userid
    private long custId;        //客户编号


    public long getCurProcessUserId() {
        return curProcessUserId;
    }

    public void setCurProcessUserId(long curProcessUserId) {
        this.curProcessUserId = curProcessUserId;
    }

    public long getCustId() {
        return custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }

    @Override
    public String toString() {
        return "WorkOrder{" +
                "eiTime='" + eiTime + '\'' +
                ", wkEid=" + wkEid +
                ", sponsor='" + sponsor + '\'' +
                ", custName='" + custName + '\'' +
                ", cuacctId='" + cuacctId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", businessType=" + businessType +
                ", businessTypeStr='" + businessTypeStr + '\'' +
                ", workOrderRemark='" + workOrderRemark + '\'' +
                ", appointmentTime='" + appointmentTime + '\'' +
                ", workOrderState=" + workOrderState +
                ", processState=" + processState +
                ", realName='" + realName + '\'' +
                ", initiateTime='" + initiateTime + '\'' +
                ", isImp=" + isImp +
                ", curProcessUserId=" + curProcessUserId +
                ", custId=" + custId +
                '}';
    }

    public String getEiTime() {
        return eiTime;
    }

    public void setEiTime(String eiTime) {
        this.eiTime = eiTime;
    }

    public Long getWkEid() {
        return wkEid;
    }

    public void setWkEid(Long wkEid) {
        this.wkEid = wkEid;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCuacctId() {
        return cuacctId;
    }

    public void setCuacctId(String cuacctId) {
        this.cuacctId = cuacctId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }


    public String getBusinessTypeStr() {
        return businessTypeStr;
    }

    public void setBusinessTypeStr(String businessTypeStr) {
        this.businessTypeStr = businessTypeStr;
    }

    public String getWorkOrderRemark() {
        return workOrderRemark;
    }

    public void setWorkOrderRemark(String workOrderRemark) {
        this.workOrderRemark = workOrderRemark;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public int getWorkOrderState() {
        return workOrderState;
    }

    public void setWorkOrderState(int workOrderState) {
        this.workOrderState = workOrderState;
    }

    public int getProcessState() {
        return processState;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getInitiateTime() {
        return initiateTime;
    }

    public void setInitiateTime(String initiateTime) {
        this.initiateTime = initiateTime;
    }

    public int getIsImp() {
        return isImp;
    }

    public void setIsImp(int isImp) {
        this.isImp = isImp;
    }

    /**
     * Allows the object to be created empty and filled through setters. Ints and longs start at 0
     * and object fields at null.
     */
    public WorkOrder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first because WorkOrder(Parcel) calls super(in) before
        // reading anything else. Writing it later would misalign every read that follows.
        super.writeToParcel(dest, flags);
        dest.writeString(this.eiTime);
        // writeValue stores a type tag ahead of the number, so a null wkEid is written as null
        // rather than 0. writeLong would need unboxing and would throw NullPointerException on
        // null.
        dest.writeValue(this.wkEid);
        dest.writeString(this.sponsor);
        dest.writeString(this.custName);
        dest.writeString(this.cuacctId);
        dest.writeString(this.mobile);
        dest.writeInt(this.businessType);
        dest.writeString(this.businessTypeStr);
        dest.writeString(this.workOrderRemark);
        dest.writeString(this.appointmentTime);
        dest.writeInt(this.workOrderState);
        dest.writeInt(this.processState);
        dest.writeString(this.realName);
        dest.writeString(this.initiateTime);
        dest.writeInt(this.isImp);
        // The two longs written last are also read last. Adding a field means adding it at the
        // same position on both sides.
        dest.writeLong(this.curProcessUserId);
        dest.writeLong(this.custId);
    }

    protected WorkOrder(Parcel in) {
        super(in);
        this.eiTime = in.readString();
        // readValue reads the tag written by writeValue and returns either a Long or null. The
        // cast is needed because readValue returns Object.
        this.wkEid = (Long) in.readValue(Long.class.getClassLoader());
        this.sponsor = in.readString();
        this.custName = in.readString();
        this.cuacctId = in.readString();
        this.mobile = in.readString();
        this.businessType = in.readInt();
        this.businessTypeStr = in.readString();
        this.workOrderRemark = in.readString();
        this.appointmentTime = in.readString();
        this.workOrderState = in.readInt();
        this.processState = in.readInt();
        this.realName = in.readString();
        this.initiateTime = in.readString();
        this.isImp = in.readInt();
        this.curProcessUserId = in.readLong();
        this.custId = in.readLong();
    }

    public static final Parcelable.Creator<WorkOrder> CREATOR = new Parcelable.Creator<WorkOrder>() {
        @Override
        public WorkOrder createFromParcel(Parcel source) {
            return new WorkOrder(source);
        }

        @Override
        public WorkOrder[] newArray(int size) {
            return new WorkOrder[size];
        }
    };
}
