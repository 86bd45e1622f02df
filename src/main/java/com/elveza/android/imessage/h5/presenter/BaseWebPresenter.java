/*
 * Base handler for a WebView page's JavaScript bridge and lifecycle. At construction it records
 * the names of the methods declared on a given class. onJsPrompt passes a prompt on to WebJsUtil
 * only when the prompt's callback name is one of those names. The getCacllBackJson helpers wrap a
 * status code, message and data into a JSON string, and executeCallBack posts a script to the main
 * thread that hands such a string to a named JavaScript function through mH5WebView. The lifecycle
 * and WebView hooks do nothing here and return false wherever a boolean is expected.
 */
package com.elveza.android.imessage.h5.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.elveza.android.imessage.h5.interfaces.IActivity;
import com.elveza.android.imessage.h5.interfaces.IAttachView;
import com.elveza.android.imessage.h5.interfaces.IH5WebView;
import com.elveza.android.imessage.h5.interfaces.IWebCallBack;
import com.elveza.android.imessage.h5.utils.H5Log;
import com.elveza.android.imessage.h5.utils.WebJsUtil;

import java.lang.reflect.Method;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Description: web js交互抽象类
 * </pre>
 */
public class BaseWebPresenter implements IActivity, IWebCallBack {

    protected IH5WebView mH5WebView;
    /**
     * Whitelist of the names a prompt may invoke; it is filled once in the constructor and not
     * changed afterwards.
     */
    private HashSet<String> jsMethods;
    protected Bundle mBundle;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * executeCallBack.
     */
    protected Handler mUIHandler = new Handler(Looper.getMainLooper());
    // 处理能加载页面在选择图片；
    protected boolean isHandleUploadImage = false;
    protected IAttachView attachView;
    protected WebH5JSPresenter webH5JSPresenter;

    public BaseWebPresenter(IH5WebView h5WebView, Class clazz) {
        this.mH5WebView = h5WebView;
        mBundle = new Bundle();
        jsMethods = new HashSet<String>();
        // getDeclaredMethods lists every method declared directly on clazz, private ones included,
        // but none inherited from superclasses; overloads share one name entry.
        Method[] methods = clazz.getDeclaredMethods();
        if (null != methods) {
            for (Method method : methods) {
                jsMethods.add(method.getName());
            }
        }

    }

    /**
     * Merges into the existing bundle, so earlier keys survive unless overwritten; a null bundle
     * is ignored.
     */
    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            mBundle.putAll(bundle);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onLoadResource(WebView wv, String url) {

    }

    @Override
    public void onReceivedTitle(WebView wv, String title) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPageStarted(WebView wv, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView wv, String url) {

    }

    @Override
    public boolean onProgressChanged(int newProgress) {
        return false;
    }

    /**
     * Returns true only when the name is whitelisted and WebJsUtil.callLocalWebJS reports the call
     * as handled; otherwise it returns false.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String callbackName,
                              String jsonData, JsPromptResult result) {
        boolean isLocalJS = false;
        if (jsMethods.contains(callbackName)) {
            String[] arrays = new String[]{};
            // Arguments are separated by the literal "&$$&", e.g. "a&$$&b" gives ["a", "b"]; null
            // or empty data gives no arguments.
            if (jsonData != null && jsonData.length() > 0) {
                arrays = jsonData.split("\\&\\$\\$\\&");
            }
            isLocalJS = WebJsUtil.callLocalWebJS(this, callbackName, arrays, result);
        }
        return isLocalJS;
    }

    @Override
    public boolean isHandleBackPressed() {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean onReceivedError(WebView view, int errorCode,
                                   String description, String failingUrl) {
        return false;
    }

    @Override
    public boolean isHandleImageUpload(boolean compress, String filePathCallBack, boolean isReType) {
        return false;
    }

    @Override
    public boolean isHandledownloadFile(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
        return false;
    }

    @Override
    public boolean isHandleShowErrorLayout(int errorCode) {
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        return false;
    }

    @Override
    public boolean doUpdateVisitedHistory(WebView view, String url,
                                          boolean isReload) {
        return false;
    }

    public void setAttachView(IAttachView attachView) {
        this.attachView = attachView;
    }

    public void setWebH5JSPresenter(WebH5JSPresenter webH5JSPresenter) {
        this.webH5JSPresenter = webH5JSPresenter;
    }

    public void setHandleUploadImage(boolean handle) {
        isHandleUploadImage = handle;
    }

    /**
     * @param state    状态码
     * @param msg      提示信息
     * @param jsonData 返回的json数据
     * @return json 字符串
     */
    protected String getCacllBackJson(boolean state, String msg,
                                      JSONObject jsonData) {

        // A true state maps to code 0 and false to code 1.
        return getCacllBackJson(state ? 0 : 1, msg, jsonData);
    }

    /**
     * Writes code as a number and data as a nested object. JSONObject.put with a null value
     * removes the key, so a null msg or jsonData leaves that field out.
     */
    protected String getCacllBackJson(int code, String msg, JSONObject jsonData) {

        JSONObject obj = new JSONObject();

        try {
            obj.put("msg", msg);
            obj.put("code", code);
            obj.put("data", jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();

    }

    protected String getCacllBackJsonStr(boolean state, String msg,
                                         String jsonStrData) {

        return getCacllBackJsonStr(state ? 0 : 1, msg, jsonStrData);

    }

    /**
     * Unlike the object variant, code is written as a string such as "0" and data as a string
     * value, so any JSON text in jsonStrData arrives quoted, not nested.
     */
    protected String getCacllBackJsonStr(int code, String msg,
                                         String jsonStrData) {

        JSONObject obj = new JSONObject();

        try {
            obj.put("code", code + "");
            obj.put("data", jsonStrData);
            obj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();

    }

    /**
     * Builds the script on the calling thread and runs it on the UI thread. A null result is
     * concatenated as the text null, so the function receives the string 'null'.
     */
    protected void executeCallBack(String callBack, String result) {

        // escape the argument so it stays inside the single-quoted JS string
        String escaped = result == null ? null : result.replace("\\", "\\\\")
                .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        // the callback name is looked up as a property path on window, not evaluated as code
        final String js = "(function(n,a){var p=n.split('.'),o=window,t=window;"
                + "for(var i=0;i<p.length;i++){t=o;o=o[p[i]];}return o.call(t,a);})("
                + JSONObject.quote(callBack) + ",'" + escaped + "')";
        // The script resolves the dotted name when it runs, e.g. a callBack of "app.done" calls
        // window.app.done with window.app as this and the escaped result as its only argument.
        mUIHandler.post(new Runnable() {

            @Override
            public void run() {
                H5Log.log("js:" + js);
                mH5WebView.executeJS(js);

            }
        });
    }
}
