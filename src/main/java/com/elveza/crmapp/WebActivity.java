/*
 * Shows one WebView that loads the URL from the "h5Url" extra and intercepts two custom broker
 * URLs. A deviceinfo request from a page on the same host as that start URL is answered by calling
 * a named JavaScript function with a JSON payload built from stored user and token values. A share
 * request of type 3 becomes a WeChat web-page share through ShareHelper, guarded by the sharing
 * flag. Back presses walk the WebView history before the activity closes. The url field is written
 * once in initViews and later read by isTrustedPage.
 */
package com.elveza.crmapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.data.bean.BaseRe;
import com.elveza.crmapp.data.bean.WebViewBean;
import com.elveza.crmapp.util.JsonUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.util.WebViewUtils;
import com.elveza.crmapp.views.share.ShareCallback;
import com.elveza.crmapp.views.share.ShareHelper;
import com.elveza.crmapp.views.share.bean.BaseParamShare;
import com.elveza.crmapp.views.share.bean.ParamShareWebPage;
import com.elveza.crmapp.views.share.bean.ShareChannel;
import com.elveza.crmapp.views.share.bean.ShareImageBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

public class WebActivity extends BaseActivity {

    private TextView titleView;

    private String url = null;

    private WebView webView;

    private boolean sharing = false;//是否正在分享  避免多次点击分享

    /**
     * Only dotted identifier paths match. For example, "app.onInfo" passes, while "f();x" fails on
     * its parentheses and semicolon, so the name put into the javascript: URL can only name a
     * function.
     */
    private static final Pattern JS_CALLBACK_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    // 测试用
    private boolean useTestUrl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
    }

    private void initViews() {
        View title = findViewById(R.id.activity_crm_titlebar);
        titleView = (TextView) title.findViewById(R.id.crm_titlebar_title);
        titleView.setText(getResources().getString(R.string.app_name));
        // The title-bar back button closes the activity at once, unlike onBackPressed, which first
        // goes back in web history.
        title.findViewById(R.id.crm_titlebar_back_ll).setOnClickListener(v -> finish());

        TextView noData = (TextView) findViewById(R.id.web_no_data);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //设置JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置加载图片
        webSettings.setBlockNetworkImage(false);
        // Both calls below exist only from API 21. Compatibility mode lets HTTPS pages load some
        // HTTP content.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Lets the WebView draw the whole document rather than only its visible part.
            WebView.enableSlowWholeDocumentDraw();
        }
        //缩放操作
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        //使html能自适应手机
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setAllowFileAccess(true);

        // 开启DOM缓存
        webSettings.setDomStorageEnabled(true);

        // Replaces the default user agent entirely, so pages see only this fixed string.
        webSettings.setUserAgentString("broker2.4.1");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("url:" + url);

                // Matching uses contains, so the marker can appear anywhere in the URL, not only
                // at its start.
                if (url.contains("broker://wireless/js/deviceinfo")) {
                    // Requests from a page on another host are consumed and get no answer.
                    if (!isTrustedPage(view)) {
                        return true;
                    }
                    Uri uri = Uri.parse(url);

                    String jsonData = uri.getQueryParameter("data");
                    // Without a data parameter, the URL falls through to the default handling at
                    // the end of this method.
                    if (jsonData != null) {
                        //js调用本地的桥接
                        Gson gson = new Gson();
                        Map<?, ?> map = null;
                        try {
                            // Malformed JSON is only logged; map stays null, and both action and
                            // callback become null.
                            map = gson.fromJson(jsonData, Map.class);
                        } catch (JsonSyntaxException e) {
                            Logger.d("invalid data: " + jsonData);
                        }
                        Object actionObj = map == null ? null : map.get("action");
                        Object callbackObj = map == null ? null : map.get("callback");
                        // Non-string values are treated as absent.
                        String action = actionObj instanceof String ? (String) actionObj : null;
                        String callback = callbackObj instanceof String ? (String) callbackObj : null;

                        // Only action "es" is answered here; any other action falls through to
                        // default handling.
                        if (TextUtils.equals(action, "es")) {
                            //拼接js，并调用h5的callback方法
                            callJsBridge(view, callback);
                            return true;
                        }
                    }

                } else if (url.contains("broker://wireless/common/share")) {
                    Logger.d("share--" + url);
                    // 只处理 type 为 3 的分享请求
                    Uri uri = Uri.parse(url);
                    // While a share is in progress, further share URLs are consumed and ignored.
                    if (uri == null || sharing) {
                        return true;
                    }
                    String type = uri.getQueryParameter("type");
                    if (type == null || type.trim().length() == 0) {
                        return true;
                    }
                    type = type.trim();
                    // Input is trimmed first, so " 3 " also matches. Any other type is consumed
                    // without effect.
                    if ("3".equals(type)) {
                        sharing = true;
                        handleShareUri(uri);
                        sharing = false;
                    }

                    // Every share URL is consumed, so the WebView never tries to navigate to the
                    // broker scheme.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks the message as handled after it has been logged here.
                Logger.d("test" + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }
        });

        final Intent starter = getIntent();
        if (starter != null) {
            url = starter.getStringExtra("h5Url");
        }
        if (useTestUrl) {
            url = "http://172.30.67.101/html/index/scoop/detail.html?articleid=20180402851868898";
        }

        Logger.d("mUrl=" + url);
        // A missing or empty URL shows the no-data view instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first and closes the activity only when the WebView
        // has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Compares only the hosts of the current page and the start URL; scheme, port and path are
     * ignored. Either URL being null, or a page without a host, yields false.
     */
    private boolean isTrustedPage(WebView view) {
        String pageUrl = view.getUrl();
        if (pageUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equals(Uri.parse(url).getHost());
    }

    private void callJsBridge(WebView view, String callback) {
        // A null or non-matching callback name is logged, and the page gets no reply.
        if (callback == null || !JS_CALLBACK_NAME.matcher(callback).matches()) {
            Logger.d("invalid callback: " + callback);
            return;
        }
        BaseRe<WebViewBean> response = new BaseRe<>();
        WebViewBean webViewBean = new WebViewBean();
        // Each value is URL-encoded before being put into JSON, so the page must decode the
        // fields.
        webViewBean.setMid(URLEncoder.encode(PreferenceUtils.getInstance().getQrCodeMid()));
        webViewBean.setBroker_name(URLEncoder.encode(PreferenceUtils.getInstance().getRankRealName()));
        webViewBean.setOrgid(URLEncoder.encode(PreferenceUtils.getInstance().getQrCodeOrgId()));
        webViewBean.setSource(URLEncoder.encode(PreferenceUtils.getInstance().getQrCodeSource()));
        webViewBean.setToken(URLEncoder.encode(PreferenceUtils.getInstance().getTokenHeader()));

        response.setData(webViewBean);
        response.setCode(URLEncoder.encode("0"));
        response.setMsg("");

        // The JSON is wrapped in single quotes and passed as one string argument, for example
        // "app.onInfo('{...}')".
        String web = "javascript:" + callback + "('" + JsonUtils.toJson(response, null, true, null, null, false) + "')";
        if (useTestUrl) {
            web = "javascript:alert('hello')";
        }

        Logger.d("getUserAgentString" + view.getSettings().getUserAgentString());

        Logger.d(web);
        WebViewUtils.loadJavascript(view, web);
    }

    private void handleShareUri(Uri shareUri) {
        // The permission check comes first; without it the user sees a toast and nothing is
        // shared.
        if (!PreferenceUtils.getInstance().isPermShareNews()) {
            ToastUtils.show("对不起，无法分享");
            return;
        }

        if (shareUri != null) {
            Logger.d("shareUri=" + shareUri.toString());
            String sharetype = shareUri.getQueryParameter("sharetype");
            String url = shareUri.getQueryParameter("url");
            String title = shareUri.getQueryParameter("title");
            String desc = shareUri.getQueryParameter("desc");
            shareUri.getQueryParameter("imagetype");
            String imageurl = shareUri.getQueryParameter("imageurl");
            shareUri.getQueryParameter("eventname");

            // Without a sharetype, nothing happens. Otherwise an empty description is replaced by
            // a fixed default text.
            if (!TextUtils.isEmpty(sharetype)) {
                if (TextUtils.isEmpty(desc)) {
                    desc = "示例公司";
                }

                // "weixinfriend" maps to WX_CIRCLE and "weixin" to WX; any other value shares
                // nothing.
                if ("weixinfriend".equals(sharetype)) {
                    share(url, title, desc, imageurl, ShareChannel.WX_CIRCLE);
                } else if ("weixin".equals(sharetype)) {
                    share(url, title, desc, imageurl, ShareChannel.WX);
                }
            }
        }
    }

    private void share(String shareUrl, String shareTitle, String shareDesc, String shareImageUrl, ShareChannel channel) {
        final String url = shareUrl;
        final String title = shareTitle;
        final String desc = shareDesc;
        // Without an image URL, the launcher icon resource is used as the share image.
        final ShareImageBean image = TextUtils.isEmpty(shareImageUrl) ? new ShareImageBean(R.mipmap.ic_launcher) : new ShareImageBean(shareImageUrl);
        ShareHelper.create(this, new ShareCallback() {
            @Override
            public BaseParamShare prepareParams(ShareHelper helper, ShareChannel shareChannel) {
                // Built when the helper requests parameters, using the values captured in the
                // final locals above.
                ParamShareWebPage param = new ParamShareWebPage(title, desc, url);
                param.setImage(image);
                return param;
            }

            @Override
            public void onError(ShareHelper helper, ShareChannel channel) {
                Toast.makeText(WebActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(ShareHelper helper, ShareChannel channel) {
                Toast.makeText(WebActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(ShareHelper helper, ShareChannel channel) {
                Toast.makeText(WebActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
            }
        }).share(channel);
        // Cleared once the share call returns, in addition to the reset done by the caller after
        // handleShareUri.
        sharing = false;
    }
}
