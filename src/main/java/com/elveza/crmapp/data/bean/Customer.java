/*
 * Holds a customer's profile strings, an int record id, a result string, a long customer id and an
 * int flag, and makes them Parcelable. Instances come from the ten-argument constructor, from the
 * no-argument constructor plus setters, or from a Parcel through CREATOR. The write and read
 * methods share one fixed eleven-value layout.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Customer implements Parcelable {
    //客户名
    private String custName;
    //客户性别
    private String sex;
    //客户生日
    private String birthday;
    //风险等级
    private String riskRank;
    //客户职业
    private String profession;
    //客户类型
    private String userSType;
    //客户手机号
    private String mobile;
    //记录ID
    private int cid;
    //联系结果 已破冰或未破冰
    private String commResult;
    //客户ID
    private long custId;
    //是否重点维护客户
    //0-非重点维护客户；1-重点维护客户
    private int isImp;


    @Override
    public String toString() {
        // commResult is printed without quotes, while custId, a long, is printed inside them.
        return "Customer{" +
                "custName='" + custName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", riskRank='" + riskRank + '\'' +
                ", profession='" + profession + '\'' +
                ", userSType='" + userSType + '\'' +
                ", mobile='" + mobile + '\'' +
                ", cid=" + cid +
                ", commResult=" + commResult +
                ", custId='" + custId + '\'' +
                ", isImp=" + isImp +
                '}';
    }

    public String getCommResult() {
        return commResult;
    }

    public void setCommResult(String commResult) {
        this.commResult = commResult;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRiskRank() {
        return riskRank;
    }

    public void setRiskRank(String riskRank) {
        this.riskRank = riskRank;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * The getter and setter pair is spelled UsersType while the field is userSType; both read and
     * write that same field.
     */
    public String getUsersType() {
        return userSType;
    }

    public void setUsersType(String userSType) {
        this.userSType = userSType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public long getCustId() {
        return custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }

    public int getIsImp() {
        return isImp;
    }

    public void setIsImp(int isImp) {
        this.isImp = isImp;
    }

    /**
     * Takes every field except commResult, which stays null until setCommResult is called.
     * commResult is still written to and read from the Parcel, so once set it survives a round
     * trip.
     */
    public Customer(String custName, String sex, String birthday, String riskRank,
                    String profession, String userSType, String mobile, int cid,
                    long custId, int isImp) {
        this.custName = custName;
        this.sex = sex;
        this.birthday = birthday;
        this.riskRank = riskRank;
        this.profession = profession;
        this.userSType = userSType;
        this.mobile = mobile;
        this.cid = cid;
        this.custId = custId;
        this.isImp = isImp;
    }

    /**
     * Leaves every string null and cid, custId and isImp at 0, so isImp reads as its 0 value until
     * it is set.
     */
    public Customer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: seven strings, then cid, commResult, custId and isImp. commResult sits
        // between the two numbers rather than with the other strings, and it must keep that slot
        // in both this method and the Parcel constructor.
        dest.writeString(this.custName);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.riskRank);
        dest.writeString(this.profession);
        dest.writeString(this.userSType);
        dest.writeString(this.mobile);
        dest.writeInt(this.cid);
        dest.writeString(this.commResult);
        dest.writeLong(this.custId);
        dest.writeInt(this.isImp);
    }

    protected Customer(Parcel in) {
        // Each read must use the same type as its write. For example, reading custId with readInt
        // instead of readLong would misalign isImp.
        this.custName = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.riskRank = in.readString();
        this.profession = in.readString();
        this.userSType = in.readString();
        this.mobile = in.readString();
        this.cid = in.readInt();
        this.commResult = in.readString();
        this.custId = in.readLong();
        this.isImp = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a Customer through the protected Parcel
     * constructor. newArray only allocates an empty typed array.
     */
    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
