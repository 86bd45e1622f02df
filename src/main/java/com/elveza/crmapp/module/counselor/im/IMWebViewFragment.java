/*
 * Hosts the web IM page in a WebView and links it with the native app both ways. initData runs
 * initWebView, which configures the WebView, loads imUrl(), writes a "userinfo" cookie built from
 * stored account and device data, and registers WebBridge as "CrmApp". Page calls then drive
 * native flows: uploadImg leads to a permission check, the photo picker, onActivityResult,
 * ApiClient upload, and finally callJs2 with the result. setTitle feeds UserInfoListener,
 * switchTab posts to RxBus, and other calls open pages. Native code calls into the page through
 * callJs2 from routeTo, releaseQuestion and onBackClick. jsEntity, userEntity and fromUserCenter
 * are state set by one call and read by a later one.
 */
package com.elveza.crmapp.module.counselor.im;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.rxbus.ChatEvent;
import com.elveza.crmapp.rxbus.FlagEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.AppUtils;
import com.elveza.crmapp.util.CustomerNavigator;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.image.ImageUtils;
import com.elveza.crmapp.views.LoadingHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLEncoder;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class IMWebViewFragment extends BaseFragment {


    /**
     * Takes no arguments; the page URL comes from imUrl and the cookie from stored preferences.
     */
    public static IMWebViewFragment newInstance() {
        return new IMWebViewFragment();
    }


    /**
     * Injected by IMWebViewFragment_ViewBinding; it is null before binding and after unbind.
     */
    @BindView(R.id.wb_im)
    WebView mWebView;

    /**
     * Replaced on every uploadImg call and read when the picker result arrives, so the upload
     * always uses the most recent request's param, extra and callback.
     */
    private IMJsEntity jsEntity;//js回调参数

    /**
     * Set from the page through setTitle; onBackClick and openUserCenter read its id and name.
     */
    private IMUserEntity userEntity;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_webview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initWebView();
    }


    private void initWebView() {
        AppLog.log("webFrag initWeb()");
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true); // 设置支持Javascript
        ws.setJavaScriptCanOpenWindowsAutomatically(true);//设置允许JS弹窗
        ws.setBlockNetworkImage(false);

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

        mWebView.setWebViewClient(new WebViewClient() {
            // Returning false keeps every navigation inside this WebView instead of handing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        String url = imUrl();
        mWebView.loadUrl(url);

        // The cookie is set for the same URL string that was just loaded.
        syncCookies(getActivity(), url);

        // Page JavaScript reaches WebBridge as window.CrmApp; each of its methods runs on a
        // WebView background thread.
        mWebView.addJavascriptInterface(new WebBridge(), "CrmApp");

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }

    /** The web IM page; the system property crm.server points it to another server (path kept). */
    private static String imUrl() {
        String server = System.getProperty("crm.server");
        return server == null ? "https://mobile.example/im/html/staff" : server + "im/html/staff";
    }

    /**
     * 同步Cookie
     *
     * @param context context
     * @param url     要同步的url
     */
    private void syncCookies(Context context, String url) {

        // createInstance must come before CookieSyncManager.getInstance() in the last step, which
        // otherwise throws IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Existing session cookies are cleared before the new value is written.
        cookieManager.removeSessionCookie();
        Gson gson = new Gson();

        // Passport id, app version name, user id and device id are serialized together by Gson
        // into one JSON object.
        IMCookie mCookie = new IMCookie(
                PreferenceUtils.getInstance().getPassportId(),
                AppUtils.getVersionName(context),
                PreferenceUtils.getInstance().getKeyUserId(),
                AppUtils.getDeviceId(context));
        String jsonStr = gson.toJson(mCookie);

        // The whole JSON text becomes the value of a single cookie named userinfo.
        String value = "userinfo=" + jsonStr;

        cookieManager.setCookie(url, value);

        AppLog.log("cookie ==== " + jsonStr);

        // Flushes the cookie store so that the WebView sees the new cookie.
        CookieSyncManager.getInstance().sync();

    }


    /**
     * js call Android
     */
    class WebBridge {

        /**
         * 选择相册图片
         */
        @JavascriptInterface
        public void uploadImg(String json) {
            AppLog.log("uploadImg()===" + json);
            Gson gson = new Gson();
            // Parsed into IMJsEntity and kept for onActivityResult, which reads param, extra and
            // callback from it.
            jsEntity = gson.fromJson(json, IMJsEntity.class);

            choosePhoto();

        }


        @JavascriptInterface
        public void setTitle(String json) {
            Gson gson = new Gson();
            // Keeps the parsed user for later use by openUserCenter and onBackClick.
            userEntity = gson.fromJson(json, IMUserEntity.class);
            AppLog.log("setTitle()===" + json + "===" + userEntity);
            // Dispatches only while the activity exists and is not finishing, and only if the JSON
            // parsed to an entity.
            if (getActivity() != null && !getActivity().isFinishing() && userEntity != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread so that the listener can update views.
                        userInfoListener.onUserInfo(userEntity);
                    }
                });
            }
        }

        /**
         * 切换Tab
         */
        @JavascriptInterface
        public void switchTab(String json) {
            AppLog.log("switchTab()===" + json);
            // Only the exact string "1" maps to true; any other value posts false.
            RxBus.getInstance().post(new FlagEvent(json.equals("1")));
        }


        /**
         * Open a new page 打开新的Web页面
         */
        @JavascriptInterface
        public void openNewWeb(String json) {
            AppLog.log("openNewWeb()===" + json);

            // Only the param field of the JSON is used, taken as the URL to open.
            IMWebViewActivity.open(getActivity(), new Gson().fromJson(json, IMJsEntity.class).getParam());
        }


        /**
         * Open user center 打开个人中心
         */
        @JavascriptInterface
        public void openUserCenter() {
            AppLog.log("openUserCenter");
            // Uses the user from the most recent setTitle call.
            CustomerNavigator.openCustomer(getActivity(), userEntity.getUserId(), userEntity.getUserName());
        }


    }

    /**
     * Android call  Js
     */

    /**
     * @param functionName 方法名
     * @param jsonArg      json 参数
     */
    public void callJs2(String functionName, String jsonArg) {
        // Example: callJs2("window.releaseQuestion", null) evaluates
        // "javascript:window.releaseQuestion(null)"; jsonArg is inserted verbatim, so it must be a
        // valid JavaScript expression such as JSON text.
        mWebView.evaluateJavascript("javascript:" + functionName + "(" + jsonArg + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                AppLog.log("callJs()  onReceiveValue  :  " + value);
            }
        });
    }


    public void releaseQuestion() {
        // The page is told to release the question before any back navigation happens.
        callJs2("window.releaseQuestion", null);
        AppLog.log("onBackPressed  releaseQuestion ");
    }


    @Override
    public void onBackClick() {
        releaseQuestion();
        AppLog.log("onBackPressed  canGoBack " + mWebView.canGoBack());

        // After a routeTo flagged as coming from the user center, the first back press reopens the
        // customer page once and clears the flag; back navigation still proceeds below.
        if (fromUserCenter) {
            fromUserCenter = false;
            CustomerNavigator.openCustomer(getActivity(), userEntity.getUserId(), userEntity.getUserName());
        }

        // Web history is unwound first; BaseFragment's default back handling runs only once none
        // is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackClick();
        }

    }


    /**
     * 照片选取请求码
     */
    private final int photoRequestCode = 101;

    /**
     * Set by setUserInfoListener and invoked from setTitle.
     */
    private IMWebViewFragment.UserInfoListener userInfoListener;

    /**
     * Set by routeTo and consumed by the next onBackClick.
     */
    private boolean fromUserCenter;

    //权限
    private String[] photoPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 选取相册图片
     */
    @AfterPermissionGranted(8881)
    private void choosePhoto() {
        // Both read and write external storage must be granted before the picker opens.
        if (EasyPermissions.hasPermissions(getActivity(), photoPermissions)) {
            openPhotoPicker();
        } else {
            // 8881 matches @AfterPermissionGranted, so EasyPermissions runs choosePhoto again once
            // all permissions are granted.
            EasyPermissions.requestPermissions(IMWebViewFragment.this, "请打开相关权限", 8881, photoPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 授权后由 EasyPermissions 调用 @AfterPermissionGranted 的 choosePhoto
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 打开相册
     */
    private void openPhotoPicker() {
        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        try {
            // The gallery ACTION_PICK is preferred; if no app handles it, ACTION_OPEN_DOCUMENT is
            // used instead. Both share one request code, so onActivityResult handles them alike.
            // If getActivity() is null, the NullPointerException is caught and nothing opens.
            if (pickIntent.resolveActivity(getActivity().getPackageManager()) != null)
                startActivityForResult(pickIntent, photoRequestCode);
            else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, photoRequestCode);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * 结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, leaving jsEntity unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case photoRequestCode:
                Uri uri = data.getData();

                // A picture chosen without a preceding uploadImg call is ignored.
                if (jsEntity != null) {
                    showUploadLoading(true);
                    /**
                     * 压缩后的地址
                     */
                    String path = AppUtils.getStorageDir(getActivity(), null).getPath() + "/" + System.currentTimeMillis() + ".jpg";
                    String filePath = ImageUtils.compressImage(AppUtils.getPathFromUri(getActivity(), uri), path);
                    // A null result from compressImage means compression failed; the loading box
                    // is hidden, a toast is shown, and nothing is uploaded.
                    if (filePath == null) {
                        showUploadLoading(false);
                        ToastUtils.show("上传失败");
                        break;
                    }
                    File file = new File(filePath);
                    // Sends className, the passport id, type "jpg", the page's param and extra,
                    // and the compressed file.
                    ApiClient.getInstance().uploadImg(className,
                            PreferenceUtils.getInstance().getPassportId(),
                            "jpg",
                            jsEntity.getParam(),
                            jsEntity.getExtra(),
                            file,
                            new io.reactivex.observers.DisposableObserver() {
                                @Override
                                public void onNext(Object o) {
                                    AppLog.log(o);
                                    // The response's toString is passed as the argument to the
                                    // callback named by the page; jsEntity is read at response
                                    // time, so a newer uploadImg changes the target.
                                    callJs2(jsEntity.getCallback(), o.toString());
                                    showUploadLoading(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    AppLog.error(e.getMessage());
                                    showUploadLoading(false);
                                    ToastUtils.show("上传失败");
                                }

                                @Override
                                public void onComplete() {
                                }
                            });

                }


                break;
        }
    }


    /**
     * 显示加载框
     */
    public void showUploadLoading(boolean isShow) {
        // Shows or dismisses the activity's loading box, so each show needs a matching dismiss on
        // both the success and failure paths.
        if (isShow) {
            LoadingHelper.show(getActivity(), "上传中...");
        } else {
            LoadingHelper.dismiss(getActivity());
        }
    }


    public interface UserInfoListener {
        void onUserInfo(IMUserEntity entity);
    }


    /**
     * Must be set before the page calls setTitle, since setTitle invokes the listener directly.
     */
    public void setUserInfoListener(IMWebViewFragment.UserInfoListener userInfoListener) {
        this.userInfoListener = userInfoListener;
    }


    /**
     * 路由到指定客户会话
     */
    private ChatEvent chatEvent;

    /**
     * Example: to "42", userName "a b" and askId 7 give route "detail/42?userName=a+b&askId=7";
     * URLEncoder turns the space into "+". The route is sent as {"route":...} to
     * window.appCallRoute.
     */
    public void routeTo(ChatEvent event) {
        this.chatEvent = event;

        String str = "detail/" + event.getTo() + "?userName="
                + URLEncoder.encode(event.getUserName())
                + "&askId=" + event.getAskId();
        JsonObject routeJson = new JsonObject();
        routeJson.addProperty("route", str);
        AppLog.log("routeStr ===" + routeJson.toString());
        callJs2("window.appCallRoute", routeJson.toString());

        // Remembered so that the next onBackClick reopens the customer page.
        fromUserCenter = event.isFromUserCenter();
        AppLog.log("isFromUserCenter   " + fromUserCenter);

    }


    /**
     * 网页最好销毁
     */
    @Override
    public void onDestroy() {

        AppLog.log("webFrag onDestroy()");
        if (mWebView != null) {
            // The WebView is detached from its parent and its children are removed before destroy
            // is called; super.onDestroy runs last.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
