/*
 * Extends the base H5 view: every constructor applies theme-resolved background and progress-bar
 * drawables, and the view enables cross access from file URLs before loading local pages. It also
 * appends app details to the user agent and hides progress for file pages. Each load is logged
 * with the user agent, and on destroy it calls a close hook when the page defines one.
 */
package com.elveza.android.imessage.h5.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebView;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.h5.utils.H5Log;
import com.elveza.android.imessage.lib.org.LogAgent;

/**
 * H5 WebView封装
 */
public class EmIMCFTH5View extends EmIMH5View {

    public EmIMCFTH5View(Context context) {
        super(context);
        initCFTH5View(context);
    }

    public EmIMCFTH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCFTH5View(context);
    }

    public EmIMCFTH5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCFTH5View(context);
    }

    public EmIMCFTH5View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCFTH5View(context);
    }

    /**
     * Both theme attributes must resolve, because their resourceId values are used directly as
     * resource ids.
     */
    private void initCFTH5View(Context context) {
        Resources.Theme theme = context.getTheme();
        TypedValue bgColor = new TypedValue();
        theme.resolveAttribute(R.attr.emim_page_h5_bg, bgColor, true);
        TypedValue progressbar = new TypedValue();
        theme.resolveAttribute(R.attr.emim_webview_progressbar_cft, progressbar, true);
        /** H5背景色 */
        initBgColor(bgColor.resourceId, getResources().getColor(R.color.emim_h5_text_error));
        getProgressbar().setProgressDrawable(getResources().getDrawable(progressbar.resourceId));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && getWebView() != null) {
            boolean isNeedFile = false;
            try {
                if ((url.startsWith("file:///android_asset") ||
                        url.startsWith("file://" + getContext().getFilesDir().toString())) && !url.contains("..")) {
                    isNeedFile = true;
                }
                if (isNeedFile) {
                    setAllowFileAccess();
                }
            } catch (Throwable e) {

            }
            // The URL is logged before loading, then the user agent and WebView version after.
            logToFile("load url:" + url);
            super.loadUrl(url);
            try {
                logToFile("useragent:" + getWebView().getSettings().getUserAgentString());
                // WebView.getCurrentWebViewPackage exists only from API 26, hence the version
                // guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    logToFile("webviewVersion:" + WebView.getCurrentWebViewPackage().versionName);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void setAllowFileAccess() {
        // Both settings exist only from API 16, so older devices load without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWebView().getSettings().setAllowFileAccessFromFileURLs(true);
            getWebView().getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
    }

    /**
     * 在UA后追加应用信息
     */
    @Override
    protected String getCustomUserAgent() {
        // App info is appended with no separator, for example base UA followed by
        // info;pkg=com.app;appver=1.2.
        return super.getCustomUserAgent() + getAppUserAgentInfo();
    }

    @Override
    public void initBgColor(int bgColorId, int errorColor) {
        super.initBgColor(bgColorId, errorColor);
        setBackgroundResource(bgColorId);
    }

    @Override
    protected void showProgress(int newProgress) {
        // Progress shows for an empty URL or one not starting with 'file'; any URL starting with
        // 'file' suppresses it.
        if (TextUtils.isEmpty(getCurrentUrl()) || !getCurrentUrl().startsWith("file")) {
            super.showProgress(newProgress);
        }
    }

    private String getAppUserAgentInfo() {
        // Builds the theme-provided info, then ';pkg=' and the package, then ';appver=' and the
        // version; if the version lookup fails, the pkg part already appended is kept and appver
        // is left out.
        StringBuffer mUserAgentInfoBuffer = new StringBuffer(16);
        Resources.Theme theme = getContext().getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.emim_appUserAgentInfo, typedValue, true);
        mUserAgentInfoBuffer.append(getResources().getString(typedValue.resourceId));
        try {
            if (getContext() != null) {
                Context appContext = getContext().getApplicationContext();
                mUserAgentInfoBuffer.append(";pkg=").append(appContext.getPackageName());
                String versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
                mUserAgentInfoBuffer.append(";appver=").append(versionName);
            }
        } catch (Exception e) {

        }
        return mUserAgentInfoBuffer.toString();
    }

    @Override
    public void onDestroy() {
        // The close hook runs after the base teardown and only when the page defines
        // emwebviewclose.
        super.onDestroy();
        String onDestroyJs = "if(typeof(emwebviewclose) != \"undefined\"){emwebviewclose()}";
        H5Log.log("onEvent js:" + onDestroyJs);
        executeJS(onDestroyJs);
    }

    /**
     * 清除历史记录
     */
    @Override
    public void clearWebHistory() {
        super.clearWebHistory();
    }

    /**
     * Prefixes every line with '[H5] ' and swallows logger exceptions so logging cannot break page
     * loading.
     */
    public static void logToFile(String log) {
        try {
            LogAgent.d("[H5] " + log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
