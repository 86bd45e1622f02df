/*
 * Shows one web page, whose URL is passed under the "extra_url" extra, inside a WebView beneath
 * the app title bar. open or openWithBundle start it, onCreate reads the URL, and initWebView
 * configures the WebView and either loads the page or shows the no-data text. The page can change
 * the title-bar text through the "CrmApp" JavaScript bridge. Back presses step through web history
 * before the activity closes.
 */
package com.elveza.crmapp.module.counselor.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.util.AppLog;
import com.orhanobut.logger.Logger;

public class IMWebViewActivity extends BaseActivity {

    private WebView webView;


    private TextView titleView;

    /**
     * Stays null when the intent has no extras, which makes initWebView show the no-data view
     * instead of the WebView.
     */
    private String url = null;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // An intent started without extras, rather than through open, leaves url null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("extra_url");
        }
        // Must follow setContentView, since initWebView looks up views from that layout, and must
        // follow the url read, since it decides what to load.
        initWebView();
    }

    private void initWebView() {
        View titleBar = findViewById(R.id.activity_crm_titlebar);
        // Kept as a field so that TitleBridge can change the text later, after the page has
        // loaded.
        titleView = (TextView) titleBar.findViewById(R.id.crm_titlebar_title);
        titleBar.findViewById(R.id.crm_titlebar_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView noData = (TextView) findViewById(R.id.web_no_data);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true); // 设置支持Javascript
        ws.setJavaScriptCanOpenWindowsAutomatically(true);//设置允许JS弹窗
        ws.setBlockNetworkImage(false);

        // Both calls exist only from API 21; enableSlowWholeDocumentDraw is static and applies to
        // every WebView in the process, not just this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }

        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setUseWideViewPort(true);// 缩放
        ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);

        // Replaces the default user agent entirely, so the page sees only this fixed string.
        ws.setUserAgentString("broker2.4.1");
        // Exposes TitleBridge to the page as window.CrmApp; its methods are invoked on a WebView
        // background thread, not the UI thread.
        webView.addJavascriptInterface(new TitleBridge(), "CrmApp");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url2) {
                Logger.d("url:" + url2);

                return super.shouldOverrideUrlLoading(view, url2);
            }

        });

        Logger.d("mUrl=" + url);
        // isEmpty treats null and "" alike, so both show the no-data text.
        if (!TextUtils.isEmpty(url)) {
            webView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }

        // Returning true consumes the long press, suppressing the WebView's default long-press
        // behaviour such as text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }


    @Override
    public void onBackPressed() {
        // In-page history is unwound first; the activity closes only once there is nothing left to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the URL under the same "extra_url" key that onCreate reads, and starts the activity
     * with no transition options.
     */
    public static void open(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);

        openWithBundle(activity, bundle, null);

    }

    /**
     * All of the bundle's entries become intent extras; options may be null, as open passes it.
     */
    public static void openWithBundle(Activity activity, Bundle bundle, Bundle options) {
        Intent intent = new Intent(activity, IMWebViewActivity.class);
        intent.putExtras(bundle);
        ActivityCompat.startActivity(activity, intent, options);
    }

    /**
     * An inner, non-static class so it can reach the activity's titleView and runOnUiThread.
     */
    class TitleBridge {
        @JavascriptInterface
        public void setTitle(final String title) {
            AppLog.log("setTitle()===" + title);
            // The bridge call arrives off the UI thread, so the TextView is updated through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });

        }
    }
}
