/*
 * Hosts an H5 page inside a RelativeLayout, inflated from a layout that holds a WebView, a
 * SmoothProgressBar and a tappable error panel. The WebView is configured once at construction.
 * Its WebViewClient, WebChromeClient and download events are forwarded to a WebH5JSPresenter.
 * initEmH5View hands that presenter an IH5WebView adapter that calls back into this view, together
 * with the host IAttachView and a Bundle. The host must pass in the IActivity lifecycle and result
 * events, which this view forwards to the WebView and the presenter. An optional IWebCallBack gets
 * first say over progress display, and both it and the presenter can take over the error panel's
 * visibility. Between onShowFileChooser and onActivityResult, the pending WebView file callback is
 * held in a field.
 */
package com.elveza.android.imessage.h5.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.h5.interfaces.IActivity;
import com.elveza.android.imessage.h5.interfaces.IAttachView;
import com.elveza.android.imessage.h5.interfaces.IH5WebView;
import com.elveza.android.imessage.h5.interfaces.IWebCallBack;
import com.elveza.android.imessage.h5.presenter.WebH5JSPresenter;
import com.elveza.android.imessage.h5.utils.H5Log;
import com.elveza.android.imessage.h5.utils.WebJsUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装功能的H5浏览View
 */
public class EmIMH5View extends RelativeLayout implements IActivity {

        /**
         * Bar driven by showProgress and put back to zero by reset at every onPageStarted.
         */
        private SmoothProgressBar mCurPro;

        /**
         * Clicking this panel calls reload; its visibility is only changed through
         * enableWebErrorLayout.
         */
        private RelativeLayout mErrorLayout;

        private TextView tv_error;

        /**
         * Created on first use in showProgressDialog, then reused; dismissed in onDestroy.
         */
        private ProgressDialog mProgressDialog;

        /**
         * Host supplied by initEmH5View; it is null until then, and each use below checks for null
         * first.
         */
        private IAttachView attachView;

        /**
         * Optional hook set by setWebCallBack; when its methods return true, the built-in progress
         * or error-panel handling is skipped.
         */
        private IWebCallBack mWebCallBack;

        private final String DEFAULT_USERAGENT = ";eastmoney_android";

        /**
         * Suffix kept at the end of the WebView user agent; setUseragent relies on it being the
         * exact tail of that string.
         */
        private String useragent = DEFAULT_USERAGENT;//自定义UA后缀

        /**
         * Single-Uri file callback, answered in onActivityResult on API levels below Lollipop,
         * then cleared.
         */
        private ValueCallback<Uri> mUploadMessage;

        /**
         * Set by onShowFileChooser; answered with the chosen Uris in onActivityResult and cleared
         * there after a successful result.
         */
        private ValueCallback<Uri[]> mFilePathCallback;


        /**
         * Taken from the inflated layout in init; every setting is applied once in initWebView.
         */
        private WebView mWebView;

        /**
         * Exists from construction, but only gets its view adapter, host and arguments when
         * initEmH5View runs.
         */
        private WebH5JSPresenter mWebH5JSPresenter = new WebH5JSPresenter();


        /**
         * Every constructor ends in init, so the child views and WebView settings exist no matter
         * which constructor inflation picks.
         */
        public EmIMH5View(@NonNull Context context) {
                super(context);
                init(context);
        }

        public EmIMH5View(@NonNull Context context, @Nullable AttributeSet attrs) {
                super(context, attrs);
                init(context);
        }

        public EmIMH5View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                init(context);
        }

        /**
         * Four-argument form needs API 21, which is why it is marked for Lollipop.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public EmIMH5View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
                super(context, attrs, defStyleAttr, defStyleRes);
                init(context);
        }

        /**
         * Call after construction and before the presenter is used. Each method of the anonymous
         * IH5WebView only calls the same-named method of this view, so any change made to those
         * methods also changes what the presenter sees.
         */
        public void initEmH5View(@NonNull IAttachView attachView, Bundle bundle) {
                this.attachView = attachView;
                mWebH5JSPresenter.init(new IH5WebView() {
                        @Override
                        public void setTitleBar(String title, String edittext) {
                                EmIMH5View.this.setTitleBar(title, edittext);
                        }

                        @Override
                        public Activity getRootActivity() {
                                return EmIMH5View.this.getRootActivity();
                        }

                        @Override
                        public void closeActivity() {
                                EmIMH5View.this.closeActivity();
                        }

                        @Override
                        public void executeJS(String jsScript) {
                                EmIMH5View.this.executeJS(jsScript);
                        }

                        @Override
                        public void doWebViewNativeGoBack() {
                                EmIMH5View.this.doWebViewNativeGoBack();
                        }

                        @Override
                        public void showToast(String content) {
                                EmIMH5View.this.showToast(content);
                        }

                        @Override
                        public void enableWebErrorLayout(boolean isEnable) {
                                EmIMH5View.this.enableWebErrorLayout(isEnable);
                        }

                        @Override
                        public void enableWebErrorLayout(int visibility) {
                                EmIMH5View.this.enableWebErrorLayout(visibility);
                        }

                        @Override
                        public String getCurrentUrl() {
                                return EmIMH5View.this.getCurrentUrl();
                        }

                        @Override
                        public void showProgress(int newProgress) {
                                EmIMH5View.this.showProgress(newProgress);
                        }

                        @Override
                        public int getViewWidth() {
                                return EmIMH5View.this.getViewWidth();
                        }

                        @Override
                        public int getViewHeight() {
                                return EmIMH5View.this.getViewHeight();
                        }

                        @Override
                        public void clearWebHistory() {
                                EmIMH5View.this.clearWebHistory();
                        }

                        @Override
                        public void loadUrl(String url) {
                                EmIMH5View.this.loadUrl(url);
                        }

                        @Override
                        public void jumpToNewUrl(String newUrl) {
                                EmIMH5View.this.jumpToNewUrl(newUrl);
                        }

                        @Override
                        public Bundle getFragmentArguments() {
                                return EmIMH5View.this.getFragmentArguments();
                        }

                        @Override
                        public void reload() {
                                EmIMH5View.this.reload();
                        }

                        @Override
                        public void showProgressDialog(int type, String text) {
                                EmIMH5View.this.showProgressDialog(type, text);
                        }

                        @Override
                        public boolean isCanBack() {
                                return EmIMH5View.this.isCanBack();
                        }

                        @Override
                        public void onDomParsingComplete() {
                                EmIMH5View.this.onDomParsingComplete();
                        }

                        @Override
                        public WebView getWebview() {
                                return EmIMH5View.this.getWebView();
                        }
                }, attachView, bundle);

        }

        /**
         * Passes the new intent straight to the presenter; this view keeps no state from it.
         */
        @Override
        public void onNewIntent(Intent intent) {
                mWebH5JSPresenter.onNewIntent(intent);
        }


        /**
         * 4102 is the request code that openFileChooser starts the picker with; any other request
         * code belongs to the presenter.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 4102) {
                        if (resultCode == Activity.RESULT_OK) {
                                // Older WebViews use the single-Uri callback; a missing data
                                // intent gives null.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                                        if (mUploadMessage != null) {
                                                mUploadMessage.onReceiveValue(result);
                                                mUploadMessage = null;
                                        }
                                } else {
                                        // For example, picking three images with no data string
                                        // gives a three-element array from the clip data. A
                                        // non-null data string replaces that array with a
                                        // one-element array.
                                        if (mFilePathCallback != null) {
                                                Uri[] results = null;
                                                if (data != null) {
                                                        String dataString = data.getDataString();
                                                        ClipData clipData = data.getClipData();
                                                        if (clipData != null) {
                                                                results = new Uri[clipData.getItemCount()];
                                                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                                                        ClipData.Item item = clipData.getItemAt(i);
                                                                        results[i] = item.getUri();
                                                                }
                                                        }
                                                        if (dataString != null)
                                                                results = new Uri[]{Uri.parse(dataString)};
                                                }
                                                // A null array reaches the WebView when the result
                                                // intent was null or held neither clip data nor a
                                                // data string.
                                                mFilePathCallback.onReceiveValue(results);
                                                // Cleared so a later chooser request cannot be
                                                // answered with this result.
                                                mFilePathCallback = null;
                                        }
                                }
                        } else {
                                // On cancel or failure, each pending callback gets null, so the
                                // page's file input is not left waiting.
                                if (mFilePathCallback != null)
                                        mFilePathCallback.onReceiveValue(null);
                                if (mUploadMessage != null)
                                        mUploadMessage.onReceiveValue(null);
                        }
                } else {
                        mWebH5JSPresenter.onActivityResult(requestCode, resultCode, data);
                }
        }

        /**
         * WebView.onResume and onPause exist from Honeycomb on, hence the version checks here and
         * in onPause.
         */
        @Override
        public void onResume() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mWebView.onResume();
                }

                mWebH5JSPresenter.onResume();
        }

        @Override
        public void onPause() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mWebView.onPause();
                }
                mWebH5JSPresenter.onPause();
        }

        /**
         * Hides the WebView and closes the dialog first. The presenter is torn down while the
         * WebView still exists. Child views are removed before destroy is called.
         */
        @Override
        public void onDestroy() {
                mWebView.setVisibility(View.GONE);
                if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                }
                mWebH5JSPresenter.onDestroy();
                if (mWebView != null) {
                        mWebView.removeAllViews();
                        mWebView.destroy();
                }
        }

        /**
         * Passes the title to the host; without a host the call does nothing.
         */
        protected void setTitleBar(String caption, String edittext) {
                if (attachView != null) {
                        attachView.setTitleBar(caption, edittext);
                }
        }

        /**
         * Prefers the host's activity and falls back to the context when it is an Activity;
         * otherwise null, so callers must check.
         */
        protected Activity getRootActivity() {
                if (attachView != null && attachView.getRootActivity() != null) {
                        return attachView.getRootActivity();
                }
                if (getContext() instanceof Activity)
                        return (Activity) getContext();
                return null;

        }

        /**
         * Each step has its own try block, so a failure while clearing history does not stop the
         * activity from finishing.
         */
        public void closeActivity() {
                try {
                        if (mWebView != null) {
                                mWebView.clearHistory();
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                try {
                        // The activity finishes when there is no host, or when the host does not
                        // intercept closing.
                        if ((attachView != null && !attachView.isInterceptClose()) || attachView == null) {
                                if (getRootActivity() != null && !getRootActivity().isFinishing()) {
                                        getRootActivity().finish();
                                }
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Script errors are only printed and logged, never passed to the caller.
         */
        public void executeJS(String jsScript) {
                try {
                        WebJsUtil.executeJavascript(mWebView, jsScript);
                } catch (Exception e) {
                        e.printStackTrace();
                        H5Log.log("executeJS error");
                }
        }

        /**
         * Walks back through the WebView history; on the first page it closes the activity
         * instead.
         */
        public void doWebViewNativeGoBack() {
                if (mWebView != null) {
                        if (mWebView.canGoBack()) {
                                mWebView.goBack();
                        } else {
                                closeActivity();
                        }
                }
        }

        protected void showToast(String content) {
                Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
        }

        /**
         * Order of precedence: IWebCallBack first, then the presenter. The panel itself changes
         * only when neither claims the request. For example, if the presenter returns true for
         * GONE, the panel keeps its current state.
         */
        private void enableWebErrorLayout(int visibility) {
                if ((mWebCallBack == null || !mWebCallBack.isHandleShowErrorLayout(visibility)) && !mWebH5JSPresenter.isHandleShowErrorLayout(visibility))
                        mErrorLayout.setVisibility(visibility);
        }

        /**
         * Maps true to VISIBLE and false to GONE.
         */
        private void enableWebErrorLayout(boolean isEnable) {
                enableWebErrorLayout(isEnable ? VISIBLE : GONE);
        }

        /**
         * Gives an empty string when there is no WebView; otherwise WebView.getUrl decides, and
         * that can be null.
         */
        public String getCurrentUrl() {
                return mWebView != null ? mWebView.getUrl() : "";
        }

        /**
         * The bar moves only when no callback is set or the callback returns false for this value.
         */
        protected void showProgress(int newProgress) {
                if (mWebCallBack == null || !mWebCallBack.onProgressChanged(newProgress)) {
                        mCurPro.setTargetProgress(newProgress);
                }
        }

        /**
         * Reports the display width, not this view's own measured width; getViewHeight works the
         * same way.
         */
        protected int getViewWidth() {
                return getResources().getDisplayMetrics().widthPixels;
        }

        protected int getViewHeight() {
                return getResources().getDisplayMetrics().heightPixels;
        }

        /**
         * Clears only the WebView back list.
         */
        protected void clearWebHistory() {
                if (mWebView != null) {
                        mWebView.clearHistory();
                }
        }

        /**
         * Null or empty URLs are ignored. A URL ending in .txt sets the default text encoding to
         * gbk, and that setting stays on the WebView for later pages. The presenter's loadJS runs
         * before every load. The EMUA header is sent with this request only.
         */
        public void loadUrl(String url) {
                H5Log.log("url:" + url);
                if (mWebView != null && !TextUtils.isEmpty(url)) {
                        if (url.endsWith(".txt")) mWebView.getSettings().setDefaultTextEncodingName("gbk");

                        mWebH5JSPresenter.loadJS();
                        Map<String, String> configMapsUrls = new HashMap<String, String>();
                        // 附加自定义请求头
                        configMapsUrls.put("EMUA", "EastMoneyAPP Android");
                        mWebView.loadUrl(url, configMapsUrls);
                }
        }

        /**
         * History is cleared first so the back button cannot return to earlier pages. Unlike
         * loadUrl, it sends no extra header and does not call loadJS.
         */
        protected void jumpToNewUrl(String newUrl) {
                if (mWebView != null && !TextUtils.isEmpty(newUrl)) {
                        mWebView.clearHistory();
                        mWebView.loadUrl(newUrl);
                }

        }

        /**
         * Gives an empty Bundle instead of null when there is no host.
         */
        protected Bundle getFragmentArguments() {
                return attachView != null ? attachView.getFragmentArguments() : new Bundle();
        }

        /**
         * Asks for the error panel to hide before reloading; the callbacks can still keep it on
         * screen.
         */
        public void reload() {
                if (mWebView != null) {
                        enableWebErrorLayout(false);
                        mWebView.reload();
                }
        }

        /**
         * Type 0 shows the dialog with the given text, replacing the default message. Any other
         * type dismisses it.
         */
        protected void showProgressDialog(int type, String text) {
                if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(getContext());
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mProgressDialog.setTitle("提示");
                        mProgressDialog.setMessage("正在启动，请稍候...");
                }
                if (type == 0) {
                        mProgressDialog.setMessage(text);
                        mProgressDialog.show();
                } else {
                        mProgressDialog.dismiss();
                }
        }

        /**
         * False when there is no WebView; otherwise the WebView decides whether there is a page to
         * go back to.
         */
        public boolean isCanBack() {
                if (mWebView != null) {
                        return mWebView.canGoBack();
                } else {
                        return false;
                }
        }

        /**
         * Tells the presenter the page is finished, using the current URL. This is apart from the
         * WebViewClient onPageFinished call below.
         */
        protected void onDomParsingComplete() {
                mWebH5JSPresenter.onPageFinished(mWebView, getCurrentUrl());
        }

        public WebView getWebView() {
                return mWebView;
        }

        public WebH5JSPresenter getWebH5JSPresenter() {
                return mWebH5JSPresenter;
        }

        /**
         * Back handling is left entirely to the presenter; its boolean result is not used here.
         */
        public void onBackPressed() {
                mWebH5JSPresenter.isHandleBackPressed();
        }

        /**
         * Swaps one UA suffix for another. For example, UA "Base;a" with old suffix ";a" and new
         * ";b" becomes "Base;b". When the UA does not end with the old suffix, the new one is
         * added to the full string. The field changes even when there is no WebView yet.
         */
        public void setUseragent(String pUseragent) {
                final String oldUseragent = getCustomUserAgent();
                this.useragent = pUseragent;

                if (mWebView != null) {
                        String defaultUserAgent = mWebView.getSettings().getUserAgentString();
                        if (oldUseragent != null && defaultUserAgent.endsWith(oldUseragent))
                                defaultUserAgent = defaultUserAgent.substring(0, defaultUserAgent.length() - oldUseragent.length());
                        mWebView.getSettings().setUserAgentString(defaultUserAgent + getCustomUserAgent());
                }
        }

        /**
         * The same callback goes to the presenter, so both sides check the same hook.
         */
        public void setWebCallBack(IWebCallBack webCallBack) {
                this.mWebCallBack = webCallBack;
                mWebH5JSPresenter.setWebCalllBack(webCallBack);
        }

        /**
         * The first argument is a drawable resource set as the panel background; the second is a
         * colour for the error text.
         */
        public void initBgColor(@DrawableRes int bgcolor, @ColorInt int textColor) {
                mErrorLayout.setBackgroundResource(bgcolor);
                tv_error.setTextColor(textColor);
        }

        public SmoothProgressBar getProgressbar() {
                return mCurPro;
        }

        /**
         * Subclasses can override this to change the suffix used by initWebView and setUseragent.
         */
        protected String getCustomUserAgent() {
                return useragent;
        }

        /**
         * Calls setOverScrollMode by reflection with the value 2 when the SDK level is 9 or
         * higher; any failure is printed and ignored.
         */
        protected void setNeverScrollShadow(View view) {
                try {
                        if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
                                Method mAction = view.getClass().getMethod("setOverScrollMode", int.class);
                                mAction.invoke(view, 2);
                        }
                } catch (Exception e) {
                        e.printStackTrace();

                }
        }

        /**
         * Sets the layer type to LAYER_TYPE_NONE; any exception is printed and ignored.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void disableHardwareAcc(WebView webView) {
                try {
                        webView.setLayerType(View.LAYER_TYPE_NONE, null);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * The layout is inflated into this view, so the ids found below are its children; each id
         * must exist in that layout with the cast type, or init fails.
         */
        private void init(Context context) {
                LayoutInflater.from(context).inflate(R.layout.emim_h5_framelayout, this);
                mCurPro = (SmoothProgressBar) findViewById(R.id.current_progress);
                mErrorLayout = (RelativeLayout) findViewById(R.id.error);
                mErrorLayout.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                                reload();
                        }
                });
                tv_error = (TextView) findViewById(R.id.tv_error);
                mWebView = (WebView) findViewById(R.id.webview);
                initWebView(mWebView);
        }

        /**
         * The settings object comes from mWebView, which is the same object as webView because
         * init passes it in.
         */
        private void initWebView(WebView webView) {
                // All-zero ARGB is fully transparent, so whatever is behind the WebView shows
                // through.
                webView.setBackgroundColor(0x00000000);
                WebSettings mWebSetting = mWebView.getSettings();
                // JavaScript and file access are on, while file URLs are kept from reaching other
                // file or universal origins on API 16 and above.
                mWebSetting.setJavaScriptEnabled(true);
                mWebSetting.setAllowFileAccess(true);
                if (Build.VERSION.SDK_INT >= 16) {
                        mWebSetting.setAllowFileAccessFromFileURLs(false);
                        mWebSetting.setAllowUniversalAccessFromFileURLs(false);
                }

                // Adds the suffix to the system default UA; setUseragent later trims it by
                // matching the end of this string.
                final String defaultUserAgent = mWebSetting.getUserAgentString();
                mWebSetting.setUserAgentString(defaultUserAgent + getCustomUserAgent());

                webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                // 不保存密码
                mWebSetting.setSavePassword(false);
                // 是否应该支持使用其屏幕缩放控件和手势缩放
                mWebSetting.setBuiltInZoomControls(true);
                // 是否支持缩放
                mWebSetting.setSupportZoom(false);
                // Together with overview mode, pages are laid out with their viewport width and
                // scaled to fit the screen.
                mWebSetting.setUseWideViewPort(true);
                mWebSetting.setLoadWithOverviewMode(true);
                // 启动数据库
                mWebSetting.setDatabaseEnabled(true);
                // 设置数据库路径
                mWebSetting.setDatabasePath(webView.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
                // 开启 DOM storage API 功能
                mWebSetting.setDomStorageEnabled(true);
                // 开启地理定位功能
                mWebSetting.setGeolocationEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From Lollipop on, some insecure content is allowed on secure pages under
                        // the WebView compatibility rules.
                        mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                webView.setHorizontalScrollBarEnabled(false);
                // Sets overview mode again by reflection, with the same value as above; any
                // failure is only printed.
                try {
                        Class<?> c = Class.forName("android.webkit.WebSettings");
                        Method m = c.getMethod("setLoadWithOverviewMode", boolean.class);
                        m.invoke(mWebSetting, true);
                } catch (Exception e) {
                        e.printStackTrace();
                }

                if (Build.VERSION.SDK_INT >= 11) {
                        // 去除安全的漏洞
                        webView.removeJavascriptInterface("searchBoxJavaBridge_");
                        webView.removeJavascriptInterface("accessibilityTraversal");
                        webView.removeJavascriptInterface("accessibility");
                }

                mWebSetting.setTextZoom(100); //防止调整字体对网页字体大小产生影响，变成系统字体大小 100%


                // Every page event is forwarded to the presenter after the default handling runs.
                webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                H5Log.log("onPageStarted  url:" + url);
                                // Starts the bar again from zero for each new page; the next
                                // progress tick makes it visible again.
                                mCurPro.reset();

                                mWebH5JSPresenter.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                H5Log.log("onPageFinished  url:" + url);
                                mWebH5JSPresenter.onPageFinished(view, url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                H5Log.log("shouldOverrideUrlLoading  url:" + url);
                                // The presenter decides first; only when it declines does the
                                // default result apply.
                                return mWebH5JSPresenter.shouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url);

                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                super.onReceivedError(view, errorCode, description, failingUrl);
                                mWebH5JSPresenter.onReceivedError(view, errorCode, description, failingUrl);
                        }

                        @Override
                        public void onLoadResource(WebView view, String url) {
                                super.onLoadResource(view, url);
                                mWebH5JSPresenter.onLoadResource(view, url);
                        }

                        @Override
                        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                                super.doUpdateVisitedHistory(view, url, isReload);
                                mWebH5JSPresenter.doUpdateVisitedHistory(view, url, isReload);
                        }


                });

                // Downloads go only to the presenter; its result is not used.
                webView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                                    String mimetype, long contentLength) {
                                mWebH5JSPresenter.isHandledownloadFile(url, userAgent, contentDisposition, mimetype, contentLength);
                        }
                });

                // Chrome events are also forwarded to the presenter, apart from the file chooser,
                // which this view handles itself.
                webView.setWebChromeClient(new WebChromeClient() {

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                                super.onReceivedTitle(view, title);
                                mWebH5JSPresenter.onReceivedTitle(view, title);
                        }

                        // Returning true means this code promises to answer the callback. If the
                        // context is not an Activity, no picker starts and the callback stays
                        // pending.
                        @Override
                        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                                mFilePathCallback = filePathCallback;
                                openFileChooser();
                                return true;
                        }

                        // Opens a picker for openable images under request code 4102. The result
                        // arrives only if the host passes onActivityResult to this view.
                        private void openFileChooser() {
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("image/*");
                                if (getContext() instanceof Activity) {
                                        ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "File Browser"), 4102);
                                }
                        }

                        // Progress goes only to the presenter here; the bar moves only when
                        // showProgress is called.
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                                super.onProgressChanged(view, newProgress);
                                H5Log.log("onProgressChanged  newProgress:" + newProgress);
                                mWebH5JSPresenter.onProgressChanged(newProgress);
                        }

                        // Always returns true, so the WebView treats the prompt as handled here;
                        // the default handling runs only when the presenter declines.
                        @Override
                        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                                if (!mWebH5JSPresenter.onJsPrompt(view, url, message, defaultValue, result))
                                        super.onJsPrompt(view, url, message, defaultValue, result);

                                return true;
                        }

                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                                // The presenter may consume the console message; otherwise the
                                // default result is returned.
                                return mWebH5JSPresenter.onConsoleMessage(consoleMessage) || super.onConsoleMessage(consoleMessage);
                        }

                        // Only the coarse-location permission is checked. When granted, the origin
                        // is allowed without remembering the choice. Otherwise the host is asked
                        // with request code 8193, and the callback is not called here. Below M,
                        // access is granted directly.
                        @Override
                        public void onGeolocationPermissionsShowPrompt(String origin,
                                                                       GeolocationPermissions.Callback callback) {
                                // 6.0请求权限
                                String[] premisson_ACCESS = new String[]{
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                };
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (ContextCompat.checkSelfPermission(getRootActivity(), premisson_ACCESS[0]) == PackageManager.PERMISSION_GRANTED) {
                                                callback.invoke(origin, true, false);//设置允许获取位置信息，是否永远可以获取位置信息
                                        } else {
                                                if (attachView != null)
                                                        attachView.requestPermissions(premisson_ACCESS, 8192 + 1);
                                        }
                                } else {
                                        callback.invoke(origin, true, false);
                                }
                                super.onGeolocationPermissionsShowPrompt(origin, callback);
                        }

                });

                // Over-scroll and layer settings are applied last, after the clients are set.
                setNeverScrollShadow(mWebView);
                disableHardwareAcc(mWebView);
        }


}
