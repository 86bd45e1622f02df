/*
 * Contract for the view that hosts a WebView; presenters receive it through
 * H5PresenterBuilder.create. It loads and reloads URLs, handles back navigation and history, shows
 * errors, progress, toasts and dialogs, and runs JavaScript. It also sets the title, closes the
 * page, and exposes its activity, fragment arguments, size, current URL and the WebView itself.
 */
package com.elveza.android.imessage.h5.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Description 一般对应WebFragment、WebActivity、WebAppManager
 */
public interface IH5WebView {
	void loadUrl(String url);
	
	void reload();

	boolean isCanBack();

	void doWebViewNativeGoBack();

	/**
	 * Description 清空加载webView的历史记录
	 */
	void clearWebHistory();

	void showToast(String toast);

	void enableWebErrorLayout(boolean enable);

	/**
	 * Description enableWebErrorLayout
	* @param errorcode 0 没有网络 -1 请求失败
	 */
	void enableWebErrorLayout(int errorcode);

	/**
	 * Description 需要在本View执行的js
	 */
	void executeJS(String jsName);

	/**
	 * Description
	 * 界面加载情况（0~100）
	 */
	void showProgress(int current);

	/**
	 * Description 在本页面直接打开传递的url，还是重新启动一个新页面
	 */
	void jumpToNewUrl(String url);

	void closeActivity();

	/**
	 * Description    DOM解析完成的通知，常用使用是显示webView的内容，避免多次渲染
	 */
	void onDomParsingComplete();


	Activity getRootActivity();

	/**
	 * Description
	 * Fragement跳转时的参数
	 */
	Bundle getFragmentArguments();

	int getViewWidth();

	int getViewHeight();
	
	/**
	 * Description
	 * 设置页面的标题
	 */
	void setTitleBar(String title, String url);

	/**
	 * Description 获取当前加载的URL
	 */
	String getCurrentUrl();

	void showProgressDialog(int type,String message);

	WebView getWebview();

}
