package com.elveza.android.imessage.h5.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Description 附加这一层
 */
public interface IAttachView{
	/**
	 * Description
	 * 根据TAG获取按钮事件
	 */
    View.OnClickListener getOnClickListener(String tag);

	/**
	 * Description
	 * 请求权限
	 */
	void requestPermissions(@NonNull String[] permissions, int requestCode);

	/**
	 * Description
	 * 获取Fragment跳转传递过来的参数
	 */
	Bundle getFragmentArguments();

	/**
	 * Description
	 * 设置页面的标题
	 */
	void setTitleBar(String title, String url);

	/**
	 * Description
	 * 判断是否H5主动拦截关闭
	 * return  true 拦截  false 不拦截
	 */
	boolean isInterceptClose();

	Activity getRootActivity();

	/**
	 * Description
	 * isShow : true 显示分享
	 */
	void showTitleBarShareButton(boolean isShow);

	/**
	 * Description
	 * 设置标题栏上面右上角按钮
	 */
	void setTitleBarBtn(int paddingRight,String title, String tag, int imageResId, int imageSelectResId, View.OnClickListener listener);
}
