/*
 * Default IWebCallBack in which every boolean hook returns false and every void hook either does
 * nothing or writes a line to the file log. Page start, page finish and load errors are always
 * logged; a null or empty URL or description is written as "empty". Console messages with text go
 * to H5Log, and only ERROR-level ones also go to the file log. Subclasses can override single
 * hooks and inherit the rest unchanged.
 */
package com.elveza.android.imessage.h5;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.elveza.android.imessage.h5.interfaces.IWebCallBack;
import com.elveza.android.imessage.h5.utils.H5Log;
import com.elveza.android.imessage.h5.view.EmIMCFTH5View;

/**
 * Description 此类作为 IWebCallBack的默认实现
 */
public class SimpleWebCallBack implements IWebCallBack {

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		writeLogToFile("onPageStarted "+(TextUtils.isEmpty(url)?"empty":url));
	}


	@Override
	public void onPageFinished(WebView view, String url) {
		writeLogToFile("onPageFinished "+(TextUtils.isEmpty(url)?"empty":url));
	}


	@Override
	public boolean onProgressChanged(int newProgress) {
		return false;
	}


	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return false;
	}


	@Override
	public void onReceivedTitle(WebView view, String title) {

	}


	@Override
	public void onLoadResource(WebView view, String url) {

	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}


	@Override
	public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The error code is logged as given, while a null or empty description or failing URL
		// becomes "empty"; the method then returns false, so the error is only recorded here.
		writeLogToFile("onReceivedError errorCode:"+errorCode+" description:"+(TextUtils.isEmpty(description)?"empty":description)+" failingUrl:"+(TextUtils.isEmpty(failingUrl)?"empty":failingUrl));
		return false;
	}


	@Override
	public boolean isHandleImageUpload(boolean isShowCamera, String url, boolean sholdUpload) {
		return false;
	}


	@Override
	public boolean isHandledownloadFile(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		return false;
	}


	@Override
	public boolean isHandleBackPressed() {
		return false;
	}



	@Override
	public boolean isHandleShowErrorLayout(int errorCode) {
		return false;
	}


	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// A null message, or one with empty text, produces no output at all, neither to H5Log nor
		// to the file.
		if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message())) {
			String str = consoleMessage.messageLevel().name()+" onConsoleMessage:"+consoleMessage.message();
			H5Log.log(str);
			// Only ERROR-level output reaches the file log; every other level with text goes to
			// H5Log alone.
			if(consoleMessage.messageLevel()== ConsoleMessage.MessageLevel.ERROR){
				writeLogToFile(str);
			}

		}
		return false;
	}


	@Override
	public boolean doUpdateVisitedHistory(WebView webView, String s, boolean b) {
		return false;
	}

	/**
	 * Single funnel for file logging, so every hook above writes through EmIMCFTH5View.logToFile
	 * from one place.
	 */
	private void writeLogToFile(String content){
		EmIMCFTH5View.logToFile(content);
	}
}
