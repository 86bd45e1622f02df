/*
 * A plain, non-parcelable wrapper around one msgEid string, supplied at construction and
 * changeable through its setter.
 */
package com.elveza.crmapp.data.bean;

public class MsgIdReq {

	public MsgIdReq(String msgEid) {
		this.msgEid = msgEid;
	}

	private String msgEid;

	public String getMsgEid() {
		return msgEid;
	}

	public void setMsgEid(String msgEid) {
		this.msgEid = msgEid;
	}

	@Override public String toString() {
		return "MsgIdReq{" +
				"msgEid='" + msgEid + '\'' +
				'}';
	}

}
