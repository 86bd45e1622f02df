/*
 * A parcelable bag of twelve string attributes, each with a getter and setter, plus a toString
 * that prints all of them. Every field starts as an empty string, so a new instance built with the
 * no-argument constructor returns "" from each getter rather than null. The Parcel form is the
 * twelve strings written one after another in declaration order. The protected constructor reads
 * them back in that same order through CREATOR. Adding, removing or reordering a field needs
 * matching edits in writeToParcel, the Parcel constructor and toString.
 */
package com.elveza.crmapp.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonasDetail implements Parcelable {

	/**
	 * Each field defaults to "". Only a setter called with null, or a null read from a Parcel, can
	 * make a getter return null.
	 */
	private String App_TTJJ_CurVisit_TDAYNum_20TDay = "";
	private String ZQ_USERID = "";
	private String HQ_StkVNTop1_7day = "";
	private String HQ_IndSw2VNTop1_7day = "";
	private String App_DFCF_CurVisit_TDAYNum_20TDay = "";
	private String ZQ_SEX = "";
	private String ZQ_PROFESSIONCODE = "";
	private String ZQ_RISKRANK = "";
	private String Register_Securities_Bind = "";
	private String Ord_PracTypeUser_YDL2 = "";
	private String Ord_PracTypeUser_Choice = "";
	private String ZQ_CustAge = "";

	public String getApp_TTJJ_CurVisit_TDAYNum_20TDay() {
		return App_TTJJ_CurVisit_TDAYNum_20TDay;
	}

	public void setApp_TTJJ_CurVisit_TDAYNum_20TDay(String App_TTJJ_CurVisit_TDAYNum_20TDay) {
		this.App_TTJJ_CurVisit_TDAYNum_20TDay = App_TTJJ_CurVisit_TDAYNum_20TDay;
	}

	public String getZQ_USERID() {
		return ZQ_USERID;
	}

	public void setZQ_USERID(String ZQ_USERID) {
		this.ZQ_USERID = ZQ_USERID;
	}

	public String getHQ_StkVNTop1_7day() {
		return HQ_StkVNTop1_7day;
	}

	public void setHQ_StkVNTop1_7day(String HQ_StkVNTop1_7day) {
		this.HQ_StkVNTop1_7day = HQ_StkVNTop1_7day;
	}

	public String getHQ_IndSw2VNTop1_7day() {
		return HQ_IndSw2VNTop1_7day;
	}

	public void setHQ_IndSw2VNTop1_7day(String HQ_IndSw2VNTop1_7day) {
		this.HQ_IndSw2VNTop1_7day = HQ_IndSw2VNTop1_7day;
	}

	public String getApp_DFCF_CurVisit_TDAYNum_20TDay() {
		return App_DFCF_CurVisit_TDAYNum_20TDay;
	}

	public void setApp_DFCF_CurVisit_TDAYNum_20TDay(String App_DFCF_CurVisit_TDAYNum_20TDay) {
		this.App_DFCF_CurVisit_TDAYNum_20TDay = App_DFCF_CurVisit_TDAYNum_20TDay;
	}

	public String getZQ_SEX() {
		return ZQ_SEX;
	}

	public void setZQ_SEX(String ZQ_SEX) {
		this.ZQ_SEX = ZQ_SEX;
	}

	public String getZQ_PROFESSIONCODE() {
		return ZQ_PROFESSIONCODE;
	}

	public void setZQ_PROFESSIONCODE(String ZQ_PROFESSIONCODE) {
		this.ZQ_PROFESSIONCODE = ZQ_PROFESSIONCODE;
	}

	public String getZQ_RISKRANK() {
		return ZQ_RISKRANK;
	}

	public void setZQ_RISKRANK(String ZQ_RISKRANK) {
		this.ZQ_RISKRANK = ZQ_RISKRANK;
	}

	public String getRegister_Securities_Bind() {
		return Register_Securities_Bind;
	}

	public void setRegister_Securities_Bind(String Register_Securities_Bind) {
		this.Register_Securities_Bind = Register_Securities_Bind;
	}

	public String getOrd_PracTypeUser_YDL2() {
		return Ord_PracTypeUser_YDL2;
	}

	public void setOrd_PracTypeUser_YDL2(String Ord_PracTypeUser_YDL2) {
		this.Ord_PracTypeUser_YDL2 = Ord_PracTypeUser_YDL2;
	}

	public String getOrd_PracTypeUser_Choice() {
		return Ord_PracTypeUser_Choice;
	}

	public void setOrd_PracTypeUser_Choice(String Ord_PracTypeUser_Choice) {
		this.Ord_PracTypeUser_Choice = Ord_PracTypeUser_Choice;
	}

	public String getZQ_CustAge() {
		return ZQ_CustAge;
	}

	public void setZQ_CustAge(String ZQ_CustAge) {
		this.ZQ_CustAge = ZQ_CustAge;
	}

	/**
	 * Prints each field in declaration order with its value in single quotes. An empty value shows
	 * as ''.
	 */
	@Override public String toString() {
		return "PersonasDetail{" +
				"App_TTJJ_CurVisit_TDAYNum_20TDay='" + App_TTJJ_CurVisit_TDAYNum_20TDay + '\'' +
				", ZQ_USERID='" + ZQ_USERID + '\'' +
				", HQ_StkVNTop1_7day='" + HQ_StkVNTop1_7day + '\'' +
				", HQ_IndSw2VNTop1_7day='" + HQ_IndSw2VNTop1_7day + '\'' +
				", App_DFCF_CurVisit_TDAYNum_20TDay='" + App_DFCF_CurVisit_TDAYNum_20TDay + '\'' +
				", ZQ_SEX='" + ZQ_SEX + '\'' +
				", ZQ_PROFESSIONCODE='" + ZQ_PROFESSIONCODE + '\'' +
				", ZQ_RISKRANK='" + ZQ_RISKRANK + '\'' +
				", Register_Securities_Bind='" + Register_Securities_Bind + '\'' +
				", Ord_PracTypeUser_YDL2='" + Ord_PracTypeUser_YDL2 + '\'' +
				", Ord_PracTypeUser_Choice='" + Ord_PracTypeUser_Choice + '\'' +
				", ZQ_CustAge='" + ZQ_CustAge + '\'' +
				'}';
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * The twelve writeString calls follow the field declaration order. The Parcel constructor
	 * reads positionally with no field names, so both lists must stay aligned.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.App_TTJJ_CurVisit_TDAYNum_20TDay);
		dest.writeString(this.ZQ_USERID);
		dest.writeString(this.HQ_StkVNTop1_7day);
		dest.writeString(this.HQ_IndSw2VNTop1_7day);
		dest.writeString(this.App_DFCF_CurVisit_TDAYNum_20TDay);
		dest.writeString(this.ZQ_SEX);
		dest.writeString(this.ZQ_PROFESSIONCODE);
		dest.writeString(this.ZQ_RISKRANK);
		dest.writeString(this.Register_Securities_Bind);
		dest.writeString(this.Ord_PracTypeUser_YDL2);
		dest.writeString(this.Ord_PracTypeUser_Choice);
		dest.writeString(this.ZQ_CustAge);
	}

	/**
	 * Keeps the "" defaults from the field initialisers.
	 */
	public PersonasDetail() {
	}

	/**
	 * Field initialisers run first, then each readString overwrites its field. A null written on
	 * the sending side therefore arrives as null, not "".
	 */
	protected PersonasDetail(Parcel in) {
		this.App_TTJJ_CurVisit_TDAYNum_20TDay = in.readString();
		this.ZQ_USERID = in.readString();
		this.HQ_StkVNTop1_7day = in.readString();
		this.HQ_IndSw2VNTop1_7day = in.readString();
		this.App_DFCF_CurVisit_TDAYNum_20TDay = in.readString();
		this.ZQ_SEX = in.readString();
		this.ZQ_PROFESSIONCODE = in.readString();
		this.ZQ_RISKRANK = in.readString();
		this.Register_Securities_Bind = in.readString();
		this.Ord_PracTypeUser_YDL2 = in.readString();
		this.Ord_PracTypeUser_Choice = in.readString();
		this.ZQ_CustAge = in.readString();
	}

	/**
	 * Used by the Parcel framework to rebuild instances and to size arrays of this type.
	 */
	public static final Parcelable.Creator<PersonasDetail> CREATOR = new Parcelable.Creator<PersonasDetail>() {
		@Override public PersonasDetail createFromParcel(Parcel source) {return new PersonasDetail(source);}

		@Override public PersonasDetail[] newArray(int size) {return new PersonasDetail[size];}
	};
}
