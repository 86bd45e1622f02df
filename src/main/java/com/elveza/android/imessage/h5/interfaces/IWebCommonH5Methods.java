/*
 * Methods a page's JavaScript can call on the native side. Each is marked @JavascriptInterface, so
 * the WebView exposes it once the implementing object is added as a JavaScript interface. Most
 * take one string from the page; goWhere, emH5Close and jsGetAppInfo take nothing, emH5ShareNeed
 * takes an int, and onWebShareClicked takes four strings.
 */
package com.elveza.android.imessage.h5.interfaces;

import android.webkit.JavascriptInterface;

/**
 * Description h5 页面的公用涉及
 */
public interface IWebCommonH5Methods {
    @JavascriptInterface
    void callTel(String json);

    /**
     * 写默认的
     * （客户端用来识别是否是默认标题）
     */
    @JavascriptInterface
    void emH5Title(String title);

    @JavascriptInterface
    void emH5GetLocation(String json);

    @JavascriptInterface
    void emH5GetLoginStatus(String json);

    @JavascriptInterface
    void getDeviceInfo(String json);

    @JavascriptInterface
    void h5GetModuleInfo(String json);

    @JavascriptInterface
    void goWhere();

    @JavascriptInterface
    void emH5Close();

    @JavascriptInterface
    void emH5toOpenApp(String json);

    @JavascriptInterface
    void emH5UploadPhoto(String json);

    @JavascriptInterface
    void emH5NativeLogin(String json);

    @JavascriptInterface
    void emH5NativeSms(String json);

    @JavascriptInterface
    void jsGetAppInfo();

    @JavascriptInterface
    void emH5ShareNeed(int json);

    @JavascriptInterface
    void onShareClicked(String json);

    @JavascriptInterface
    void onWebShareClicked(String json1, String json2, String json3, String json4);

    @JavascriptInterface
    void emH5WeChatAuth(String json);

    @JavascriptInterface
    void emH5toNativeAlterView(String json);

    @JavascriptInterface
    void emH5ClipBoard(String json);
}
