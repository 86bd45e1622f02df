/*
 * Hooks for page, loading, JavaScript, error, upload, download, back-key and console events.
 * SimpleWebCallBack implements all of them with empty or logging bodies and false returns. Per
 * their comments, the isHandle* results report whether the hook takes over the event.
 */
package com.elveza.android.imessage.h5.interfaces;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * Description WebView 相关回调
 */
public interface IWebCallBack {
	void onPageStarted(WebView view, String url, Bitmap favicon);

	void onPageFinished(WebView view, String url);

	/**
	 * Unlike most hooks here, this one takes only the new progress value and no WebView.
	 */
	boolean onProgressChanged(int newProgress);

	boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

	void onReceivedTitle(WebView view, String title);

	void onLoadResource(WebView view, String url);

	boolean shouldOverrideUrlLoading(WebView view, String url);
	boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);

	/**
	 * Description
	 * 是否拦截 图片上传推送操作，以便于显示自定义样式提示
	 */
	boolean isHandleImageUpload(boolean isShowCamera, String url, boolean isForceUpload);

	/**
	 * Description
	 * 是否拦截下载文件，以便于提示用分享到自己选择的页面
	 */
	boolean isHandledownloadFile(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

	/**
	 * Description
	 * 页面处理是否拦截按键处理  return 是否拦截
	 */
	boolean isHandleBackPressed();

	/**
	 * Description isHandleShowErrorLayout
	 * @param webcode
	 */
	boolean isHandleShowErrorLayout(int webcode);

	boolean onConsoleMessage(ConsoleMessage consoleMessage);


	boolean doUpdateVisitedHistory(WebView view, String url, boolean b);
}
