/*
 * Hook stored in H5BuliderManager that supplies trade information as a JSONArray.
 */
package com.elveza.android.imessage.h5.interfaces;

import org.json.JSONArray;

/**
 * Description H5交易获取用户信息接口定义
 */
public interface OnGetTradeInfoListener {

    JSONArray getTradeInfos();
}
