package com.elveza.android.imessage.interfaces;

import android.content.Context;

/**
 * IM导航接口。<br>
 * 基础库需要跳转相关页面时，可调用该接口的实现类跳转。
 */
public interface IMNavigationInterface {

	/**
	 * 跳转到个人主页
	 *
	 * @param context
	 *            跳转所在的页面的context
	 * @param userId
	 *            跳转个人主页的id
	 */
	public void jumpToPersonalHomePage(Context context, String userId);

	/**
	 * 跳转到登录页面。
	 *
	 * @param context
	 *            跳转所在的页面的context
	 */
	public void jumpToLoginPage(Context context);

}
