/*
 * Account hook stored in H5BuliderManager: getAccountInfo returns an AccountInfo, and onCallLogin
 * maps a JSONObject from the page to an Intent.
 */
package com.elveza.android.imessage.h5.interfaces;

import android.content.Intent;

import com.elveza.android.imessage.h5.model.AccountInfo;

import org.json.JSONObject;

/**
 * Description 账号需要交互的事件
 */
public interface OnCallAccountListener {
	public AccountInfo getAccountInfo();
	public Intent onCallLogin(JSONObject jsonObject);
}
