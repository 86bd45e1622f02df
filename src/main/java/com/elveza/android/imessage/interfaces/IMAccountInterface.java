package com.elveza.android.imessage.interfaces;

/**
 * IM账户信息获取接口。<br>
 * 基础库需要获取当前登录账号信息时，可调用该接口的实现类获取。
 */
public interface IMAccountInterface {

	/**
	 * 获取用户昵称
	 *
	 * @return 昵称
	 */
	public String getNickName();

	/**
	 * 获取用户id
	 *
	 * @return id
	 */
	public String getUserId();

	/**
	 * 获取用户通信用的Token
	 *
	 * @return 通信用的token
	 */
	public String getCToken();

	/**
	 * 获取其他类型的Token
	 *
	 * @return 其他token
	 */
	public String getPI();

	/**
	 * 获取其他类型的Token2
	 *
	 * @return 其他token2
	 */
	public String getUToken();

}
