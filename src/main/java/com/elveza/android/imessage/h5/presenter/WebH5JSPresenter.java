/*
 * Fans WebView and activity events out to a set of module presenters, keyed by their JS-methods
 * interface class, and lets an optional outer IWebCallBack take some events before the presenters
 * and others after them. init must run before any event, because it sets mH5WebView and fills the
 * map with the common presenter plus one presenter per registered builder. For several boolean
 * events the outer callback is asked first, then presenters until one returns true; observer-style
 * events reach every presenter and then the callback. It also injects the modules' JS when a page
 * finishes, injects it again when a console probe reports it missing, and turns a DOMContentLoaded
 * prompt into onDomParsingComplete.
 */
package com.elveza.android.imessage.h5.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.elveza.android.imessage.h5.H5BuliderManager;
import com.elveza.android.imessage.h5.interfaces.H5PresenterBuilder;
import com.elveza.android.imessage.h5.interfaces.IActivity;
import com.elveza.android.imessage.h5.interfaces.IAttachView;
import com.elveza.android.imessage.h5.interfaces.IH5WebView;
import com.elveza.android.imessage.h5.interfaces.IWebCallBack;
import com.elveza.android.imessage.h5.interfaces.IWebCommonH5Methods;
import com.elveza.android.imessage.h5.utils.H5Log;
import com.elveza.android.imessage.h5.utils.WebFileUtil;
import com.elveza.android.imessage.h5.utils.WebJsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 对外的H5能力
 * 把系统H5事件转发至各个模块。并且管理注册的H5Builder
 * 收集注册的H5调用JS的接口，并且最后统一调用JS的执行操作
 */
public class WebH5JSPresenter implements IActivity, IWebCallBack {
    public static final int CALL_LOGIN = 0x1000;
    public static final int CALL_SCAN = 0x1001;
    public static final int IMAGE_FROM_CUSTOME_CAMERA = 0x1002;
    public static final int IMAGE_FROM_CAMERA = 0x1003;
    public static final int IMAGE_FROM_PHOTOS = 0x1004;
    public static final int CALL_SMS = 0x1005;
    public static final int FILECHOOSER_RESULTCODE = 0x1006;
    public static final int IMAGE_FROM_CAMERA_NEED_CROP = 0x1007;
    public static final int IMAGE_FROM_UI_CAMERA = 0x1008;

    public static final int CALL_GPS_PERMISSION = 0x2001;

    /**
     * JS注入是否成功的检测标识
     */
    private final String prompt_isloadJsSuccess_message = "isloadJsSuccess";

    /**
     * 遇到DOM解析完毕以后的回调
     */
    private String DOM_PRASING_COMPLETE = "DOM_COMPLETE";
    /**
     * Set by onReceivedError and cleared by onPageStarted; onPageFinished reads it to choose
     * between the error layout and the page.
     */
    private boolean isError = false;
    /**
     * Visibility applied to the WebView when a page finishes without error; setError resets it to
     * VISIBLE under the conditions described there.
     */
    private int webViewVisibility = View.VISIBLE;
    private IH5WebView mH5WebView;
    /**
     * One presenter per interface class, so a later put with the same class replaces the earlier
     * presenter. Because this is a HashMap, presenters are consulted in an unspecified order, not
     * in the order they were registered.
     */
    private HashMap<Class, BaseWebPresenter> presenterHashMap = new HashMap<>();
    private IWebCallBack webCallBackListener;

    /**
     * 初始化H5的各个通用模块和业务模块的接口实现对象
     */
    public void init(IH5WebView h5WebView, IAttachView attachView, Bundle bundle) {
        mH5WebView = h5WebView;
        // Clearing makes a repeated init start over instead of keeping presenters bound to an
        // earlier WebView.
        presenterHashMap.clear();
        //默认初始化需要实现业务，来通知到各个模块
        addWebPresenter(new CommonWebPresenter(h5WebView), IWebCommonH5Methods.class, attachView, bundle);
        //注册的H5模块调用通知各个业务模块来执行某些行为
        HashMap<String, H5PresenterBuilder> hashMap = H5BuliderManager.getInstance().getHashMap();
        // Each registered builder creates its presenter against the same WebView; a builder whose
        // class is null, or whose presenter is null, is skipped by addWebPresenter.
        for (Map.Entry<String, H5PresenterBuilder> entry : hashMap.entrySet()) {
            H5PresenterBuilder builder = entry.getValue();
            if (builder != null) {
                BaseWebPresenter presenter = builder.create(h5WebView);
                Class aClass = builder.getH5JsMethodsClass();
                if (presenter != null && presenter != null) {
                    addWebPresenter(presenter, aClass, attachView, bundle);
                }
            }
        }
    }

    /**
     * 添加H5的业务Presenter对外自身模块方法属性方法和事件接口
     *
     * @param aClass    基类接口的Class
     */
    private void addWebPresenter(BaseWebPresenter presenter, Class aClass, IAttachView attachView, Bundle bundle) {
        // A null presenter or class is dropped without notice; otherwise the presenter gets a
        // back-reference to this object, the attach view and the bundle before it is stored.
        if (presenter == null || aClass == null) {
            return;
        }
        presenter.setWebH5JSPresenter(this);
        presenter.setAttachView(attachView);
        presenter.setBundle(bundle);
        presenterHashMap.put(aClass, presenter);
    }

    public WebH5JSPresenter() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            presenter.onNewIntent(intent);
        }
    }

    /**
     * 重写该方法可以自定义页面的加载失败的Layout
     */
    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The flag is set before presenters are asked, so it stays true even when a presenter
        // handles the error, and onPageFinished will still show the error layout and hide the
        // WebView.
        setError(true);
        //模块是否先处理H5加载错误
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            if (presenter.onReceivedError(view, errorCode, description, failingUrl)) {
                // The first presenter returning true ends the dispatch, so the outer callback and
                // the default error layout are both skipped.
                return true;
            }
        }
        //外部调用着是否需要自定义错误Layout
        boolean handle = false;
        if (webCallBackListener != null) {
            handle = webCallBackListener.onReceivedError(view, errorCode, description, failingUrl);
        }
        //外部没有实现web错误调用，默认处理H5错误事件
        if (!handle) {
            mH5WebView.enableWebErrorLayout(isError);
        }
        // The error is reported as handled on every path.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // WebFileUtil gets the first chance at the result. Its listener compresses a successful
        // camera image before passing the new path on; a failed camera result is passed on
        // uncompressed with crop forced to false, and gallery picks are never marked for crop.
        boolean isHandle = WebFileUtil.onActivityResult(mH5WebView.getRootActivity(), requestCode, resultCode, intent, new WebFileUtil.onActivityResultListener() {
            @Override
            public void getFromCamera(boolean isOk, String cameraFilePath, boolean isCrop) {
                //先压缩，然后在同步给WebView
                if (isOk) {
                    String compressPath = WebFileUtil.handleImageFile(true, cameraFilePath);
                    WebH5JSPresenter.this.isHandleImageUpload(isOk, compressPath, isCrop);
                } else {
                    WebH5JSPresenter.this.isHandleImageUpload(isOk, cameraFilePath, false);
                }
            }

            @Override
            public void getFromGallery(boolean isOk, String imagePath) {
                WebH5JSPresenter.this.isHandleImageUpload(isOk, imagePath, false);
            }
        });
        //内置的文件处理没处理的事件同步给其他模块
        if (!isHandle) {
            // Only results that WebFileUtil did not handle reach the presenters, and every
            // presenter receives them.
            for (BaseWebPresenter presenter : presenterHashMap.values()) {
                presenter.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onResume() {
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            presenter.onLoadResource(view, url);
        }
        if (webCallBackListener != null) {
            webCallBackListener.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Asks the page whether the injected object exists; the answer arrives later through
        // onConsoleMessage.
        testJsIsAdd();
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            presenter.onPageStarted(view, url, favicon);
        }
        if (webCallBackListener != null) {
            webCallBackListener.onPageStarted(view, url, favicon);
        }
        // Runs after dispatch. If the previous page had no error, webViewVisibility is reset to
        // VISIBLE here; after a page that failed, the earlier value is kept.
        setError(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Injection happens before presenters and the outer callback are told the page has
        // finished.
        loadJS();
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            presenter.onPageFinished(view, url);
        }
        if (webCallBackListener != null) {
            webCallBackListener.onPageFinished(view, url);
        }
        mH5WebView.enableWebErrorLayout(isError);
        // A failed page is made INVISIBLE; otherwise the stored webViewVisibility is applied.
        view.setVisibility(isError ? View.INVISIBLE : webViewVisibility);
    }

    @Override
    public boolean onProgressChanged(int newProgress) {
        // The probe runs on every progress change, so a page that has lost the injected object
        // gets the JS back through onConsoleMessage.
        testJsIsAdd();
        //模块是否自定义处理加载进度
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            if (presenter.onProgressChanged(newProgress)) {
                return true;
            }
        }
        // The default progress display runs only when no presenter claims the value; the method
        // returns true in both cases.
        mH5WebView.showProgress(newProgress);
        return true;
    }

    /**
     * 通过Prompt输入框的方式来改造调用onDomParsingComplete事件
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        //调用者没有处理当前事件，当前模块进行处理
        if (webCallBackListener == null || !webCallBackListener.onJsPrompt(view, url, message, defaultValue, result)) {
            //通过prompt消息接收DOM加载完成
            if (!TextUtils.isEmpty(message) && message.equals(DOM_PRASING_COMPLETE)) {
                // Exact match on the marker sent by the listener that loadJS adds. The prompt must
                // be confirmed so the page script, blocked on prompt(), can continue.
                result.confirm();
                mH5WebView.onDomParsingComplete();
                return true;
            }
            // The outer callback saw this prompt first, including the DOM marker, and declined it.
            for (BaseWebPresenter presenter : presenterHashMap.values()) {
                if (presenter.onJsPrompt(view, url, message, defaultValue, result)) {
                    return true;
                }
            }
            // Confirmed here unless a presenter returned true, in which case that presenter owns
            // the result.
            result.confirm();
        } else {
            result.confirm();
        }
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        boolean isHandle = false;
        String message = consoleMessage.message();
        // Matches only messages from the testJsIsAdd probe, which take the form of a custom-scheme
        // URL with a value query of true or false.
        if (!TextUtils.isEmpty(message) && message.startsWith("eastmoney://" + prompt_isloadJsSuccess_message)) {
            Uri uri = Uri.parse(message);
            if (uri != null && uri.getHost().equals(prompt_isloadJsSuccess_message)) {
                boolean value = uri.getBooleanQueryParameter("value", false);
                // A false value means the global object or its emH5Title member was undefined, so
                // the JS is injected again.
                if (!value) {
                    loadJS();
                }
            }
            // Probe messages are consumed even when the host check fails, and they never reach the
            // outer callback.
            isHandle = true;
        } else if (webCallBackListener != null) {
            isHandle = webCallBackListener.onConsoleMessage(consoleMessage);
        }
        return isHandle;
    }

    @Override
    public boolean doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        boolean isHandle = false;
        // The outer callback goes first; if it declines, presenters are asked until one returns
        // true, and false means no one claimed the entry.
        if (webCallBackListener == null || !webCallBackListener.doUpdateVisitedHistory(view, url, isReload)) {
            for (BaseWebPresenter presenter : presenterHashMap.values()) {
                if (presenter.doUpdateVisitedHistory(view, url, isReload)) {
                    isHandle = true;
                    break;
                }
            }
        } else {
            isHandle = true;
        }
        return isHandle;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            presenter.onReceivedTitle(view, title);
        }
        if (webCallBackListener != null) {
            webCallBackListener.onReceivedTitle(view, title);
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isHandle = false;
        // Same outer-first chain as doUpdateVisitedHistory; false means neither the callback nor
        // any presenter claimed the URL.
        if (webCallBackListener == null || !webCallBackListener.shouldOverrideUrlLoading(view, url)) {
            for (BaseWebPresenter presenter : presenterHashMap.values()) {
                if (presenter.shouldOverrideUrlLoading(view, url)) {
                    isHandle = true;
                    break;
                }
            }
        } else {
            isHandle = true;
        }
        return isHandle;
    }

    //用户调用打开本地相机和相册去调用webview的uploadImage接口
    @Override
    public boolean isHandleImageUpload(boolean isOk, String imagePath, boolean isCrop) {
        //是否由调用者来上传图片给webView
        if (webCallBackListener == null || !webCallBackListener.isHandleImageUpload(isOk, imagePath, isCrop)) {
            for (BaseWebPresenter presenter : presenterHashMap.values()) {
                boolean b = presenter.isHandleImageUpload(isOk, imagePath, isCrop);
                if (b) {
                    // Only the presenter that accepted the image has its upload flag cleared.
                    presenter.setHandleUploadImage(false);
                    return true;
                }
            }
            // Neither the callback nor any presenter took the image.
            return false;
        } else {
            // When the outer callback takes the upload, the upload flag of every presenter is
            // cleared.
            for (BaseWebPresenter presenter : presenterHashMap.values()) {
                presenter.setHandleUploadImage(false);
            }
            return true;
        }
    }

    @Override
    public boolean isHandledownloadFile(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Starts as true so that a download the outer callback accepts is reported as handled. It
        // drops to false only when presenters are consulted, and rises again if one of them
        // accepts.
        boolean isHandle = true;
        if (webCallBackListener == null || !webCallBackListener.isHandledownloadFile(url, userAgent, contentDisposition, mimeType, contentLength)) {
            isHandle = false;
            for (BaseWebPresenter presenter : presenterHashMap.values()) {
                if (presenter.isHandledownloadFile(url, userAgent, contentDisposition, mimeType, contentLength)) {
                    isHandle = true;
                    break;
                }
            }
        }
        return isHandle;
    }

    @Override
    public boolean isHandleBackPressed() {
        boolean isHandle = false;
        if (webCallBackListener == null || !webCallBackListener.isHandleBackPressed()) {
            for (BaseWebPresenter presenter : presenterHashMap.values()) {
                if (presenter.isHandleBackPressed()) {
                    isHandle = true;
                    break;
                }
            }
            if (!isHandle) {
                // With no taker, the common presenter's back handling runs, so this method returns
                // true on every path.
                getCommonWebPresenter().handleBackKeyClicked();
                isHandle = true;
            }
        } else {
            isHandle = true;
        }
        return isHandle;
    }


    @Override
    public boolean isHandleShowErrorLayout(int errorCode) {
        boolean isHandle = false;
        // Only presenters are asked; the outer callback is not consulted for this event.
        for (BaseWebPresenter presenter : presenterHashMap.values()) {
            if (presenter.isHandleShowErrorLayout(errorCode)) {
                isHandle = true;
                break;
            }
        }
        return isHandle;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        // Checks the old flag, not the new one. Going from false to true or from false to false
        // resets the visibility to VISIBLE. Going from true to false, or staying true, keeps any
        // value set in the meantime.
        if (!isError) {
            webViewVisibility = View.VISIBLE;
        }
        isError = error;
    }

    public void setWebViewVisibility(int visibility) {
        webViewVisibility = visibility;
    }

    public CommonWebPresenter getCommonWebPresenter() {
        // The cast depends on init having stored a CommonWebPresenter under IWebCommonH5Methods;
        // before init this returns null.
        return (CommonWebPresenter) presenterHashMap.get(IWebCommonH5Methods.class);
    }

    public BaseWebPresenter getWebPresenter(Class aClass) {
        return presenterHashMap.get(aClass);
    }

    public void loadJS() {
        H5Log.log("load js");
        // The registered interface classes are handed to WebJsUtil to build the script, so the
        // result follows whatever modules are in the map at call time.
        ArrayList<Class> classArrayList = new ArrayList<>(presenterHashMap.keySet());
        String js = WebJsUtil.getLocalWebJs(classArrayList);
        mH5WebView.executeJS(js);
        //替代DOM事件和JS标签onload事件
        String domContentLoaded = "window.addEventListener('DOMContentLoaded', function() {prompt('" + DOM_PRASING_COMPLETE + "', new Date().getTime());});";
        mH5WebView.executeJS(domContentLoaded);
    }

    public void setWebCalllBack(IWebCallBack webCalllBackListener) {
        // Stored as given; with null, presenters and the built-in defaults decide each event
        // alone.
        this.webCallBackListener = webCalllBackListener;
    }

    private void testJsIsAdd() {
        //输入是否添加成功的判断，由JS回调到Console中来
        String consoleLog = "console.log( " +
                "\"eastmoney://" + prompt_isloadJsSuccess_message + "?value=\" + " +
                "(typeof(eastmoney) != \"undefined\" && typeof(eastmoney.emH5Title) != \"undefined\")" +
                ")";
        mH5WebView.executeJS(consoleLog);
    }


}
