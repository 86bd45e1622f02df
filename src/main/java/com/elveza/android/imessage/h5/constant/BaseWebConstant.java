/*
 * Shared keys for extras passed to a web page, title-bar button labels, and the base result code
 * for a normal H5 page close. WebConstant extends this class and derives its own result codes from
 * that base.
 */
package com.elveza.android.imessage.h5.constant;

public class BaseWebConstant {

	public static final String EXTRA_URL = "url";
	
	public static final String EXTRA_COOKIE = "cookie";
	
	/**
	 * Description String
	 * 页面标题
	 */
	public static final String EXTRA_LEFT_TITLE="lefttitle";
	
	/**
	 * Description boolean
	 * 左按钮（隐藏或显示）
	 */
	public static final String EXTRA_LEFT_BTN="leftbtn";
	
	/**
	 * Description boolean
	 * 右按钮（隐藏或显示）
	 */
	public static final String EXTRA_RIGHT_BTN="rightbtn";
	
	public static final String EXTRA_ISSHOWTITLE="isShowTitle";
	
	/**
	 * Description boolean
	 * 是否可以放大缩小
	 */
	public static final String EXTRA_SUPPORT_ZOOM ="supportzoom";
	
	/**
	 * Description
	 * webview的缓存设置
	 */
	public static final String EXTRA_WEBVIEW_CACHEMODE="webview_cachemode";
	
	/**
	 * Description String.class
	 * 标题显示的数据结构
	 */
	public static final String TAG_TEXT_REFRESH = "刷新";
	public static final String TAG_TEXT_CLOSE = "关闭";
	public static final String TAG_TEXT_SHARE = "分享";

	/**
	 * Base result code; WebConstant adds 1, 2 and 3 to it, giving 4097, 4098 and 4099.
	 */
	public static final int RESULTCODE_H5_CLOSE_NORMAL = 4096;
}
