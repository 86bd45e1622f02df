/*
 * Connects a web page inside a WebView to native app features: the page calls the
 * @JavascriptInterface methods here with a JSON string, they save the page's callback name in a
 * field, hand the work to listeners, and answer by running "callbackName('json')" through
 * mH5WebView.executeJS. Results that arrive later (the login activity result, share and auth
 * outcomes, image uploads, location fixes, HTTP responses) read those saved names, so each request
 * must come before its result, and a newer request of the same kind replaces the older name. The
 * back key uses a two-step prompt exchange with the page, started in handleBackKeyClicked and
 * finished in onJsPrompt. Work that touches views is posted to mUIHandler, because WebView runs
 * JavaScript-interface calls on a background thread.
 */
package com.elveza.android.imessage.h5.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.h5.H5BuliderManager;
import com.elveza.android.imessage.h5.interfaces.IH5WebView;
import com.elveza.android.imessage.h5.interfaces.IWebCommonH5Methods;
import com.elveza.android.imessage.h5.interfaces.OnCallAccountListener;
import com.elveza.android.imessage.h5.interfaces.OnCallSocialListener;
import com.elveza.android.imessage.h5.interfaces.OnCallStockInformationBuilder;
import com.elveza.android.imessage.h5.interfaces.OnGetAppInfoListener;
import com.elveza.android.imessage.h5.interfaces.OnGetTradeInfoListener;
import com.elveza.android.imessage.h5.interfaces.OnImageUploadListener;
import com.elveza.android.imessage.h5.interfaces.OnSendReqestListener;
import com.elveza.android.imessage.h5.model.AccountInfo;
import com.elveza.android.imessage.h5.model.AppInfo;
import com.elveza.android.imessage.h5.model.BaseH5JsonInfo;
import com.elveza.android.imessage.h5.model.HistoryH5JsonInfo;
import com.elveza.android.imessage.h5.model.SelfStockH5JsonInfo;
import com.elveza.android.imessage.h5.net.EmH5NetHttpListener;
import com.elveza.android.imessage.h5.net.EmH5Request;
import com.elveza.android.imessage.h5.net.H5Req;
import com.elveza.android.imessage.h5.net.IH5Req;
import com.elveza.android.imessage.h5.utils.H5Log;
import com.elveza.android.imessage.h5.utils.WebFileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mH5WebView, attachView, mUIHandler and isHandleUploadImage are not declared here, so they come
 * from BaseWebPresenter; most replies are built with its getCacllBackJson helpers.
 */
public class CommonWebPresenter extends BaseWebPresenter implements IWebCommonH5Methods {
    public static final String TAG = "CommonWebPresenter";

    /**
     * Callback names sent by the page and read when the matching result arrives. optString gives
     * "" when callbackname is absent, and if the JSON does not parse, the field keeps its earlier
     * value.
     */
    private String callBackLoginJSName;
    private String callBackShareJSName;
    private String callBackAuthJSName;
    private String callBackLocationJSName;
    private String callBackgetLoginStatusJSName;
    /**
     * Stays true until the first onPageFinished; until then handleBackKeyClicked goes back
     * natively instead of asking the page.
     */
    private boolean isFirstLoad = true;

    /**
     * Created on first use in emH5SendReq, and only when no OnSendReqestListener is set; shut down
     * in onDestroy.
     */
    private ExecutorService cachedThreadPool;
    private OnImageUploadListener onImageUploadListener;
    private OnCallSocialListener mOnCallSocialListener;
    private OnSendReqestListener mOnSendReqestListener;

    private String smsCallbackName;

    /**
     * Set by emH5UploadPhoto and read by every upload result method, so one upload's results go to
     * the callback of the most recent upload request.
     */
    private String current_ploadCallBack;
    private String current_ploadPhotoUrl;
    private boolean isPhotoCrop;   //是否裁剪

    private LocationManager mLocationManager;

    /**
     * When true, emH5toOpenApp returns at once and sends no callback.
     */
    private boolean isIntercept = false;

    /**
     * Name of the page's JavaScript function that the back-key exchange checks for and then calls.
     */
    private String mJsGoBackName = "goBack";

    /**
     * The location manager is fetched only if the view and its root activity already exist;
     * otherwise it stays null and onDestroy skips stopping location updates.
     */
    public CommonWebPresenter(IH5WebView callBack) {
        super(callBack, IWebCommonH5Methods.class);
        if (mH5WebView != null) {
            if (mH5WebView.getRootActivity() != null) {
                mLocationManager = (LocationManager) mH5WebView.getRootActivity().getSystemService(Context.LOCATION_SERVICE);
            }
        }
    }

    /**
     * These four getters look up the H5BuliderManager singleton on every call, so a listener
     * changed there takes effect at once; the image, social and request listeners come from this
     * object's setters instead.
     */
    private OnCallAccountListener getCallAccountListener() {
        return H5BuliderManager.getInstance().getCallAccountListener();
    }

    private OnGetAppInfoListener getAppInfoListener() {
        return H5BuliderManager.getInstance().getGetAppInfoListener();
    }

    public OnCallStockInformationBuilder getStockInformationBuilder() {
        return H5BuliderManager.getInstance().getStockInformationBuilder();
    }

    public OnGetTradeInfoListener getOnGetTradeInfoListener() {
        return H5BuliderManager.getInstance().getOnGetTradeInfoListener();
    }

    private OnImageUploadListener getImageUploadListener() {
        return onImageUploadListener;
    }

    private OnCallSocialListener getCallSocialListener() {
        return mOnCallSocialListener;
    }

    private OnSendReqestListener getSendReqestListener() {
        return mOnSendReqestListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5Log.log("onActivityResult   requestCode:" + requestCode + "   resultCode:" + resultCode);
        // 4096 is the request code emH5NativeLogin starts the login activity with. RESULT_OK still
        // yields a failure reply if no account info is available, because getLoginMsg(true) checks
        // for it.
        switch (requestCode) {
            // 登录回调
            case 4096:
                if (resultCode == Activity.RESULT_OK) {
                    // The JSON goes inside single quotes as a JavaScript string literal for the
                    // callback saved by the last emH5NativeLogin.
                    String loginjs = callBackLoginJSName + "('" + getLoginMsg(true) + "')";
                    mH5WebView.executeJS(loginjs);
                    H5Log.log("登录成功：" + loginjs);
                } else {
                    String loginjs = callBackLoginJSName + "('" + getLoginMsg(false) + "')";
                    mH5WebView.executeJS(loginjs);
                    H5Log.log("登录失败：" + loginjs);
                }
                break;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Hides the share button at every page start; a page that wants it shows it again through
        // emH5ShareNeed.
        attachView.showTitleBarShareButton(false);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        isFirstLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the updates stops locationListener from being called after destruction.
        // shutdown lets tasks already queued finish but accepts no new ones.
        if (mLocationManager != null) {
            stopLoaction();
        }
        if (cachedThreadPool != null) {
            cachedThreadPool.shutdown();
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!TextUtils.isEmpty(message)) {
            if (message.trim().equals("hasGoBack")) {
                boolean hasGoBack = false;
                try {
                    hasGoBack = Boolean.parseBoolean(defaultValue);
                } catch (Exception ex) {
                }
                H5Log.log("hasGoBack:" + hasGoBack);
                if (hasGoBack) {
                    String js = "prompt(\"handleBackKeyClicked\"," + mJsGoBackName + "() )";
                    mH5WebView.executeJS(js);
                } else {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mH5WebView.doWebViewNativeGoBack();
                        }
                    });
                }
                // confirm lets the prompt call in the page return, and returning true stops the
                // WebView from showing its own prompt dialog.
                result.confirm();
                return true;
            } else if (message.trim().equals("handleBackKeyClicked")) {
                int returnIntData = 0;
                try {
                    returnIntData = Integer.parseInt(defaultValue);
                } catch (Exception e) {
                }
                H5Log.log("handleBackKeyClicked returnIntData:" + returnIntData);
                if (returnIntData == 0) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mH5WebView.doWebViewNativeGoBack();
                        }
                    });
                }
                result.confirm();
                return true;
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only URLs that handleSchemeJump recognizes are consumed; it returns false for everything
        // else, so the WebView loads them normally.
        return handleSchemeJump(url);
    }

    @Override
    public boolean isHandleImageUpload(boolean hasImage, String imageData, boolean fromGallery) {
        if (isHandleUploadImage) {
            if (hasImage && getImageUploadListener() != null) {
                getImageUploadListener().douImageUpload(current_ploadPhotoUrl, imageData, fromGallery);
            } else {
                UploadImageCancel();
            }
        }
        return isHandleUploadImage;
    }


    @Override
    @JavascriptInterface
    public void emH5GetLoginStatus(String json) {
        H5Log.log("emH5GetLoginStatus    :" + json);
        try {
            JSONObject jObj = new JSONObject(json);
            callBackgetLoginStatusJSName = jObj.optString("callbackname");
        } catch (Exception e) {
        }
        String logininjs = callBackgetLoginStatusJSName + "('" + getLoginMsg(true) + "')";
        mH5WebView.executeJS(logininjs);
    }

    @Override
    @JavascriptInterface
    public void emH5NativeLogin(String json) {
        H5Log.log("emH5NativeLogin   json:" + json);
        try {
            JSONObject jObj = new JSONObject(json);
            callBackLoginJSName = jObj.optString("callbackname");
            if (getCallAccountListener() != null) {
                final Intent intent = getCallAccountListener().onCallLogin(jObj);
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (intent != null) {
                            mH5WebView.getRootActivity().startActivityForResult(intent, 4096);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    @JavascriptInterface
    public void onShareClicked(String json) {
        H5Log.log("onShareClicked " + json);
        try {
            JSONObject jObj = new JSONObject(json);
            callBackShareJSName = jObj.optString("callbackname");
            callShareDialog(jObj.optString("type"), jObj.optString("title"), jObj.optString("img"), jObj.optString("url"), jObj.optString("desc"), jObj.optJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void onWebShareClicked(final String shareAPPTitle,final String shareAPPDesc, final String shareAPPUrl,final String shareAPPImg) {

        H5Log.log("onShareClicked shareAPPTitle:" + shareAPPTitle + " shareAPPDesc:" + shareAPPDesc + " shareAPPUrl:" + shareAPPUrl + " shareAPPImg:" + shareAPPImg);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCallSocialListener() != null) {
                    getCallSocialListener().onShowShareDialog("all", shareAPPTitle, shareAPPDesc, shareAPPUrl, shareAPPImg, null);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void emH5WeChatAuth(String json) {
        H5Log.log("emH5WeChatAuth  json:" + json);
        try {
            JSONObject jObj = new JSONObject(json);
            callBackAuthJSName = jObj.optString("callbackname");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCallSocialListener() != null) {
                    getCallSocialListener().onWeChatAuth();
                }
            }
        });


    }

    @Override
    @JavascriptInterface
    public void emH5Title(final String json) {
        H5Log.log("emH5Title " + json);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jObj = new JSONObject(json);
                    String title1 = "";
                    String title2 = "";
                    if (jObj.has("title1")) {
                        title1 = jObj.getString("title1");
                    }
                    if (jObj.has("title2")) {
                        title2 = jObj.getString("title2");
                    }
                    mH5WebView.setTitleBar(title1, title2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    @JavascriptInterface
    public void emH5ShareNeed(int isShare) {
        H5Log.log("emH5ShareNeed " + isShare);
        // Only 1 shows the button in slot 1; any other value hides it. 0Xffffffff is opaque white
        // in ARGB.
        attachView.setTitleBarBtn(1, "分享", "", 0Xffffffff, (isShare == 1) ? View.VISIBLE : View.GONE, null);
    }

    @Override
    @JavascriptInterface
    public void emH5toNativeAlterView(String json) {
        H5Log.log("emH5ShowAlterDialog " + json);
        try {
            JSONObject jObj = new JSONObject(json);
            //Title 标题
            final String title = jObj.optString("title");
            // content 弹框内容
            final String content = jObj.optString("content");
            // okbt  确认按钮
            String okbt_name = "";
            OnClickListener listenerOkbt = null;
            //cnacelbt 取消按钮
            String cnacelbt_name = "";
            OnClickListener listenerCnacelbt = null;
            // optString on a nested object returns its JSON text, so the button works whether it
            // was sent as an object or as a JSON string; the literal "null" means no button.
            if (!TextUtils.isEmpty(jObj.optString("okbt")) && !jObj.optString("okbt").equals("null")) {
                JSONObject okButton = new JSONObject(jObj.optString("okbt"));
                okbt_name = okButton.optString("name");
                //callback
                final String okbtEvent = okButton.optString("event");
                listenerOkbt = new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlterDialogH5CallBack(okbtEvent);
                    }
                };
            }
            if (!TextUtils.isEmpty(jObj.optString("cnacelbt")) && !jObj.optString("cnacelbt").equals("null")) {
                JSONObject cancelButton = new JSONObject(jObj.optString("cnacelbt"));
                cnacelbt_name = cancelButton.optString("name");
                final String ctabtEvent = cancelButton.optString("event");
                listenerCnacelbt = new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlterDialogH5CallBack(ctabtEvent);
                    }
                };
            }
            showConfirmDialog(mH5WebView.getRootActivity(), title, content, okbt_name, cnacelbt_name, listenerOkbt, listenerCnacelbt);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    @JavascriptInterface
    public void goWhere() {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mH5WebView.closeActivity();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void emH5ClipBoard(String json) {
        H5Log.log("emH5ClipBoard    str:" + json);
        try {
            JSONObject jObj = new JSONObject(json);
            String callbackname = "";
            if (!TextUtils.isEmpty(jObj.optString("callbackname"))) {
                callbackname = jObj.optString("callbackname");
            }
            String clipContent = jObj.optString("content");
            ClipboardManager cmb = (ClipboardManager) mH5WebView.getRootActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData clip = ClipData.newPlainText("reasmoney_label", clipContent);
                cmb.setPrimaryClip(clip);
                mH5WebView.executeJS(callbackname + "('" + getClipTextJson(true, clipContent) + "')");
            } else {
                mH5WebView.executeJS(callbackname + "('" + getClipTextJson(false, clipContent) + "')");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void getDeviceInfo(String json) {
        try {
            H5Log.log("getDeviceInfo    str:" + json);
            JSONObject jObj = new JSONObject(json);
            String callbackname = jObj.optString("callbackname");
            if (getAppInfoListener() != null) {
                AppInfo appInfo = getAppInfoListener().getAppInfo();
                JSONObject appObj = new JSONObject();
                appObj.put("Sys", "android");
                appObj.put("ProductType", appInfo.ProductType);
                appObj.put("Version", appInfo.appversion);
                appObj.put("DeviceType", "Android" + Build.VERSION.RELEASE);
                appObj.put("DeviceModel", Build.MODEL);
                appObj.put("UniqueID", appInfo.uniqueId);
                appObj.put("mobile", appInfo.mobile);
                appObj.put("network", appInfo.network);
                String js = callbackname + "( '" + getCacllBackJson(true, "", appObj) + "' )";
                H5Log.log("getDeviceInfo    js:" + js);
                mH5WebView.executeJS(js);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void jsGetAppInfo() {
        if (getAppInfoListener() != null) {
            AppInfo appInfo = getAppInfoListener().getAppInfo();
            if (appInfo != null) {
                executeCallBack("jsSetAppInfo", appInfo.toJson().toString());
            }
        }
    }

    @Override
    @JavascriptInterface
    public void callTel(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. Devices
        // whose phone type is NONE get a toast instead.
        if (phoneAvailable(mH5WebView.getRootActivity())) {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                mH5WebView.getRootActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mH5WebView.showToast("请确认您的设备是否具有通话功能。");
        }
    }


    @Override
    @JavascriptInterface
    public void emH5GetLocation(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            callBackLocationJSName = jsonObject.optString("callbackname", "");
            if (!mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                showConfirmDialog(mH5WebView.getRootActivity(), mH5WebView.getRootActivity().getResources().getString(R.string.app_name),
                        "是否打开网络定位", "前往设置", "取消", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                mH5WebView.getRootActivity().startActivity(viewIntent);
                                dialog.dismiss();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
            String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mH5WebView.getRootActivity(), perms[0])
                        != PackageManager.PERMISSION_GRANTED) {
                    if (attachView != null) {
                        // 权限未打开
                        attachView.requestPermissions(perms, 8193);
                    }
                } else {
                    startLocation();
                }
            } else {
                startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    @JavascriptInterface
    public void emH5NativeSms(String str) {
        try {
            JSONObject jObj = new JSONObject(str);
            smsCallbackName = jObj.optString("callbackname", "");
            String smsnumber = jObj.optString("smsnumber", "");
            String smscontent = jObj.optString("smscontent", "");
            shareByMessage(mH5WebView.getRootActivity(), smscontent, smsnumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isIntercept() {
        return isIntercept;
    }

    public void setIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }


    @Override
    @JavascriptInterface
    public void emH5toOpenApp(String json) {
        H5Log.log("emH5toOpenApp json:" + json + " isIntercept:" + isIntercept());
        if (isIntercept()) {
            return;
        }
        String callbackname = "";
        boolean isInstallApp = false;
        String appName = "";
        String appJumpUrl = "";
        boolean isLocal = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            callbackname = jsonObject.optString("callbackname", "");
            appName = jsonObject.optString("appname", "");
            appJumpUrl = jsonObject.optString("scheme", "");
            isLocal = jsonObject.optBoolean("isLocal", false);
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that exception leaves isInstallApp false.
            PackageInfo packageInfo = mH5WebView.getRootActivity().getPackageManager().getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                isInstallApp = false;
            } else {
                isInstallApp = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!isInstallApp) {
            String js = callbackname + "('" + getCacllBackJson(false, "", new JSONObject()) + "' )";
            H5Log.log("not Install App js:" + js);
            mH5WebView.executeJS(js);
        } else {
            if (isLocal) {
                if (!TextUtils.isEmpty(appJumpUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appJumpUrl));
                    mH5WebView.getRootActivity().startActivity(intent);
                }
            } else {
                Intent intent = mH5WebView.getRootActivity().getPackageManager().getLaunchIntentForPackage(appName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!TextUtils.isEmpty(appJumpUrl)) {
                    intent.setData(Uri.parse(appJumpUrl));
                }
                if (getCallAccountListener() != null) {
                    AccountInfo accountInfo = getCallAccountListener().getAccountInfo();
                    if (accountInfo != null && !TextUtils.isEmpty(accountInfo.emCt) && !TextUtils.isEmpty(accountInfo.emUt)) {
                        intent.putExtra("CTOKEN", accountInfo.emCt);
                        intent.putExtra("UTOKEN", accountInfo.emUt);
                    }
                }
                mH5WebView.getRootActivity().startActivity(intent);
            }
        }
    }


    @Override
    public void emH5Close() {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mH5WebView.closeActivity();
            }
        });
    }

    @Override
    public void emH5UploadPhoto(String json) {
        try {
            H5Log.log("emH5UploadPhoto json:" + json);
            JSONObject jobj = new JSONObject(json);
            boolean autoCamera = jobj.optBoolean("autoCamera", false);
            isPhotoCrop = jobj.optBoolean("isCrop", false);
            current_ploadPhotoUrl = jobj.optString("uploadurl");
            current_ploadCallBack = jobj.optString("callback");
            if (autoCamera) {
                int checkCameraPermission = ContextCompat.checkSelfPermission(mH5WebView.getRootActivity(), Manifest.permission.CAMERA);
                if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    attachView.requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
                } else {
                    openLocalCamera();
                }
            } else {
                isHandleUploadImage = true;
                WebFileUtil.openLocalGallery(mH5WebView.getRootActivity());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void h5GetModuleInfo(String json) {
        H5Log.log("h5GetModuleInfo json:" + json);
        try {
            JSONObject jObj = new JSONObject(json);
            String callbackname = jObj.optString("callbackname");
            String type = jObj.optString("type");
            JSONObject retJsonObj = new JSONObject();
            if (!TextUtils.isEmpty(type)) {
                String[] typeList = type.split(",");
                for (int i = 0; i < typeList.length; i++) {
                    String infoType = typeList[i];
                    if (infoType.equals("options")) {
                        // org.json's put with a null value removes the key, so a source whose
                        // getter returns null is left out of the reply instead of being sent as
                        // null.
                        retJsonObj.put("options", getSelfStockMsg());
                    } else if (infoType.equals("passport")) {
                        retJsonObj.put("passport", getPassPortMsg());
                    } else if (infoType.equals("trade")) {
                        retJsonObj.put("trade", getTradeMsg());
                    } else if (infoType.equals("history")) {
                        retJsonObj.put("history", getHistoryMsg());
                    } else if (infoType.equals("deviceInfo")) {
                        retJsonObj.put("deviceInfo", getDeviceInfoMsg());
                    } else if (infoType.equals("all")) {
                        retJsonObj.put("options", getSelfStockMsg());
                        retJsonObj.put("passport", getPassPortMsg());
                        retJsonObj.put("trade", getTradeMsg());
                        retJsonObj.put("history", getHistoryMsg());
                        retJsonObj.put("deviceInfo", getDeviceInfoMsg());
                    }
                }
            }
            String retJsonStr = getCacllBackJson(true, "", retJsonObj);
            String js = callbackname + "('" + retJsonStr + "' )";
            H5Log.log("h5GetModuleInfo js:" + js);
            mH5WebView.executeJS(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The flag is set before the camera opens so that isHandleImageUpload will take the photo it
     * returns.
     */
    public void openLocalCamera() {
        isHandleUploadImage = true;
        WebFileUtil.openLocalCamera(mH5WebView.getRootActivity(), WebFileUtil.IMDGE_FILEPATH, isPhotoCrop);
    }

    public void onShareCallBack(int resultCode) {
        onShareCallBack(resultCode, null);
    }

    /**
     * Does nothing until onShareClicked has saved a callback name. resultCode is passed straight
     * to the int overload of getCacllBackJson.
     */
    public void onShareCallBack(int resultCode, JSONObject dataJson) {
        if (TextUtils.isEmpty(callBackShareJSName)) {
            H5Log.log("onShareCallBack    callBackShareJSName null");
            return;
        }
        String cacllBackJson = getCacllBackJson(resultCode, "", dataJson);
        H5Log.log("onShareCallBack :" + callBackShareJSName + "('" + cacllBackJson + "')");
        mH5WebView.executeJS(callBackShareJSName + "('" + cacllBackJson + "')");
    }

    /**
     * resultCode 0 means success: only then are the four token fields added and the reply marked
     * successful. Any other code sends an empty data object marked as a failure.
     */
    public void onAuthCallBack(int resultCode, String openid, String unionid, String accesstoken, String refreshToken) {
        if (TextUtils.isEmpty(callBackAuthJSName)) {
            H5Log.log("onAuthCallBack    callBackAuthJSName null");
            return;
        }
        String cacllBackJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (resultCode == 0) {
                jsonObject.put("openid", openid);
                jsonObject.put("unionid", unionid);
                jsonObject.put("accesstoken", accesstoken);
                jsonObject.put("refresh_token", refreshToken);
            }
            cacllBackJson = getCacllBackJson((resultCode == 0), "", jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        H5Log.log("onAuthCallBack :" + callBackAuthJSName + "('" + cacllBackJson + "')");
        mH5WebView.executeJS(callBackAuthJSName + "('" + cacllBackJson + "')");
    }

    /**
     * Wraps the server's JSON under "fromserver" and adds the image as a PNG data URL the page can
     * use directly as an image source. If the server text is not valid JSON, the exception is
     * swallowed and the page gets no callback.
     */
    public void UploadImageSuccessLive(String json, String base64) {
        H5Log.log("UploadImage onUploadFinish success Live");
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jj = new JSONObject(json);
            jsonObject.put("fromserver", jj);
            jsonObject.put("base64", "data:image/png;base64," + base64);
            String js = current_ploadCallBack + "('" + getCacllBackJson(true, "success", jsonObject) + "')";
            H5Log.log("js:" + js);
            mH5WebView.executeJS(js);
        } catch (Exception e) {
        }
    }

    /**
     * Builds its own flat reply with msg "success" and code "0" instead of using getCacllBackJson.
     * If path or serverpath is missing, get throws, the exception is swallowed and nothing is
     * sent.
     */
    public void UploadScreenShotSuccessLive(String json, String base64) {
        H5Log.log("UploadImage onUploadFinish success Live");
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jj = new JSONObject(json);
            jsonObject.put("msg", "success");
            jsonObject.put("code", "0");
            jsonObject.put("path", jj.get("path"));
            jsonObject.put("serverpath", jj.get("serverpath"));
            jsonObject.put("base64", "data:image/png;base64," + base64);
            String js = current_ploadCallBack + "('" + jsonObject.toString() + "')";
            H5Log.log("js:" + js);
            mH5WebView.executeJS(js);
        } catch (Exception e) {
        }
    }

    /**
     * The server's JSON is passed to the page unchanged.
     */
    public void UploadImageSuccess(String json) {
        H5Log.log("UploadImage onUploadFinish success");
        String js = current_ploadCallBack + "('" + json + "')";
        H5Log.log("js:" + js);
        mH5WebView.executeJS(js);
    }

    public void UploadImageFail(String msg) {
        H5Log.log("UploadImage onUploadFinish fail");
        String js = current_ploadCallBack + "('" + getCacllBackJson(false, msg, null) + "')";
        H5Log.log("js:" + js);
        mH5WebView.executeJS(js);
    }

    public void UploadImageCancel() {
        H5Log.log("UploadImage onUploadFinish cancel");
        // Reports failure with message "cancel" to the callback saved by the last upload request.
        String js = current_ploadCallBack + "('" + getCacllBackJson(false, "cancel", null) + "')";
        H5Log.log("js:" + js);
        mH5WebView.executeJS(js);
    }

    /**
     * Starts the back-key exchange. Before the first page has finished loading, the WebView goes
     * back natively. After that, the page is asked whether its goBack function exists, and the
     * answer arrives in onJsPrompt as "hasGoBack".
     */
    public void handleBackKeyClicked() {
        if (isFirstLoad) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mH5WebView.doWebViewNativeGoBack();
                }
            });
        } else {
            // For example, with the default name this runs prompt("hasGoBack",typeof goBack ==
            // "function"), so defaultValue is the text "true" or "false".
            String js = "prompt(\"hasGoBack\",typeof " + mJsGoBackName + " == \"function\")";
            mH5WebView.executeJS(js);
        }
    }

    /**
     * The event name from the dialog's button is called as a page function with no arguments.
     */
    private void AlterDialogH5CallBack(String callbackname) {
        String js = callbackname + "()";
        H5Log.log("AlterDialogH5CallBack    callBackJsName:" + callbackname + "()");
        mH5WebView.executeJS(js);
    }

    public void onPageShareClick() {
        String js = "emH5ShareInfo()";
        mH5WebView.executeJS(js);
    }

    /**
     * Returns false for an empty URL and for any scheme other than the one checked here, so the
     * WebView keeps loading those.
     */
    private boolean handleSchemeJump(String url) {
        boolean handled = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.getScheme().equals("eastmoney")) {
                handled = eastmoneyUrlJump(uri);
            }
        }
        return handled;
    }


    /**
     * Matches only authority "wireless" with path "/js/datarequest". getQueryParameter already
     * decodes the data value once, and URLDecoder decodes it again (also turning '+' into a
     * space), so JSON sent percent-encoded twice arrives as plain text. The URL counts as handled
     * whenever the path matches, even if decoding fails.
     */
    private boolean eastmoneyUrlJump(Uri u) {
        boolean handled = false;
        String host = u.getAuthority();
        String datapath = u.getEncodedPath();
        if ("wireless".equals(host) && "/js/datarequest".equals(datapath)) {
            String data = u.getQueryParameter("data");
            String dataJson = "";
            try {
                dataJson = URLDecoder.decode(data, "utf-8");
                emH5SendReq(dataJson);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Reads action (default "get"), url, params, a header list of named values, params_addition,
     * query_addition, header_addition as [{key,value}] and callback. The request goes to the
     * OnSendReqestListener if one is set; otherwise it runs on the thread pool and answers through
     * emH5NetHttpListener and onHttpResp.
     */
    public void emH5SendReq(String json) {
        H5Log.log("emH5SendReq json :" + json);
        try {
            JSONObject reqJson = new JSONObject(json);
            final String action = reqJson.optString("action", "get");
            final String rawUrl = reqJson.optString("url", "");
            final String addHeader = reqJson.optString("header", "");
            final String urlAddParams = reqJson.optString("params_addition", "");
            final String urlAddQuerys = reqJson.optString("query_addition", "");
            final String params = reqJson.optString("params", "");
            final JSONArray headerAddition = reqJson.optJSONArray("header_addition");

            H5Req h5Req = new H5Req();
            h5Req.setCallBackName(reqJson.optString("callback"));

            // The named headers are added only when both listeners exist and both return info;
            // otherwise the whole list is skipped. Names other than these five are ignored.
            if (!TextUtils.isEmpty(addHeader)) {
                AppInfo appInfo = null;
                AccountInfo accountInfo = null;
                if (getAppInfoListener() != null && getCallAccountListener() != null) {
                    appInfo = getAppInfoListener().getAppInfo();
                    accountInfo = getCallAccountListener().getAccountInfo();
                }
                if (appInfo != null && accountInfo != null) {
                    String[] addheaderSplit = addHeader.split(",");
                    for (int i = 0; i < addheaderSplit.length; i++) {
                        String addheaderType = addheaderSplit[i];
                        if (addheaderType.equals("os")) {
                            h5Req.addHeader("os", "Android " + Build.VERSION.RELEASE);
                        } else if (addheaderType.equals("app")) {
                            h5Req.addHeader("app", appInfo.appversion);
                        } else if (addheaderType.equals("deviceid")) {
                            h5Req.addHeader("deviceid", appInfo.uniqueId);
                        } else if (addheaderType.equals("ctoken")) {
                            h5Req.addHeader("ctoken", accountInfo.ct);
                        } else if (addheaderType.equals("utoken")) {
                            h5Req.addHeader("utoken", accountInfo.ut);
                        }

                    }
                }
            }

            if (headerAddition != null && headerAddition.length() > 0) {
                for (int i = 0; i < headerAddition.length(); i++) {
                    JSONObject jo = (JSONObject) headerAddition.get(i);
                    h5Req.addHeader(jo.opt("key"), jo.opt("value"));
                }
            }
            if (action.equals("get")) {
                String url = rawUrl;
                if (!TextUtils.isEmpty(params)) {
                    url = url + ((rawUrl.contains("?")) ? "" : "?") + params;
                }
                if (!TextUtils.isEmpty(urlAddParams)) {
                    String[] split = urlAddParams.split(",");
                    for (int i = 0; i < split.length; i++) {
                        url = url + "&" + split[i];
                    }
                }
                H5Log.log("emH5SendReq  url:" + url);
                h5Req.setmReqMethod(IH5Req.ReqMethod.GET);
                h5Req.setUrl(url);
            } else {
                String url = rawUrl;
                if (!TextUtils.isEmpty(urlAddQuerys)) {
                    String[] split = urlAddQuerys.split(",");
                    for (int i = 0; i < split.length; i++) {
                        String q = split[i];
                        if (!url.contains("?")) {
                            url = url + "?";
                        }
                        url = url + q + "&";
                    }
                }
                H5Log.log("emH5SendReq  url:" + url + "  postParams:" + params);
                h5Req.setmReqMethod(IH5Req.ReqMethod.POST);
                h5Req.setUrl(url);
                h5Req.setmPostContent(params);
            }
            if (getSendReqestListener() != null) {
                getSendReqestListener().sendReq(h5Req);
            } else {
                if (cachedThreadPool == null) {
                    // A cached pool reuses idle threads and creates new ones as requests arrive.
                    cachedThreadPool = Executors.newCachedThreadPool(); // 建立缓冲线程池
                }
                EmH5Request h5Request = new EmH5Request(h5Req, emH5NetHttpListener);
                cachedThreadPool.execute(h5Request);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no builder or no info, so h5GetModuleInfo leaves "options" out.
     */
    private JSONObject getSelfStockMsg() {
        if (getStockInformationBuilder() != null) {
            SelfStockH5JsonInfo sInfo = getStockInformationBuilder().buildH5SelfStockInfo();
            if (sInfo != null) {
                return sInfo.toJson();
            }
        }
        return null;
    }

    private JSONObject getPassPortMsg() {
        if (getCallAccountListener() != null) {
            AccountInfo accountInfo = getCallAccountListener().getAccountInfo();
            if (accountInfo != null) {
                return accountInfo.toJson();
            }
        }
        return null;
    }

    private JSONArray getTradeMsg() {
        if (getOnGetTradeInfoListener() != null) {
            return getOnGetTradeInfoListener().getTradeInfos();
        }
        return null;

    }

    /**
     * Puts the search history and the recently browsed list as two arrays in one object; a list
     * that is null leaves its field unset.
     */
    private JSONObject getHistoryMsg() {
        if (getStockInformationBuilder() != null) {
            HistoryH5JsonInfo history = new HistoryH5JsonInfo();
            List searchHistory = getStockInformationBuilder().buildSearchSelfStockHistory();
            if (searchHistory != null) {
                history.history = BaseH5JsonInfo.listToJsonArray(searchHistory);
            }
            List recentStockList = getStockInformationBuilder().buildRectBrowseSelfStock();
            if (recentStockList != null) {
                history.recent = BaseH5JsonInfo.listToJsonArray(recentStockList);
            }
            if (history != null) {
                return history.toJson();
            }
        }
        return null;
    }

    /**
     * Adds the OS name and version, phone model, screen resolution and carrier name to the app's
     * own JSON; any JSONException gives null.
     */
    private JSONObject getDeviceInfoMsg() {
        if (getAppInfoListener() != null) {
            AppInfo appInfo = getAppInfoListener().getAppInfo();
            if (appInfo != null) {
                JSONObject jsonObject = appInfo.toJson();
                if (jsonObject != null) {
                    try {
                        jsonObject.put("osType", "android");
                        jsonObject.put("osVersion", Build.VERSION.RELEASE);
                        jsonObject.put("phoneModle", Build.MODEL);
                        jsonObject.put("resolution", DeviceInfoUtil.getScreenResolution(mH5WebView.getRootActivity()));
                        jsonObject.put("operator", DeviceInfoUtil.getCarrierName(mH5WebView.getRootActivity()));
                        return jsonObject;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Called when an EmH5Request finishes. It passes the result to the page under the request's
     * callback name, then hides the error layout on success or shows it on failure, both on the UI
     * thread.
     */
    private EmH5NetHttpListener emH5NetHttpListener = new EmH5NetHttpListener() {
        @Override
        public void onHttpResp(boolean isSuccess, String result, final IH5Req req) {
            if (isSuccess) {
                CommonWebPresenter.this.onHttpResp(true, result, req.getCallbackName());
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mH5WebView.enableWebErrorLayout(false);
                    }
                });

            } else {
                CommonWebPresenter.this.onHttpResp(false, result, req.getCallbackName());
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mH5WebView.enableWebErrorLayout(true);
                    }
                });
            }
        }
    };

    /**
     * The body is URL-encoded in UTF-8 so quotes and line breaks cannot end the single-quoted
     * JavaScript literal; for example {"a":"it's"} becomes %7B%22a%22%3A%22it%27s%22%7D, and the
     * page must decode it. Null or empty data becomes "".
     */
    public void onHttpResp(boolean success, String data, String callbackName) {
        String parseStr;
        try {
            parseStr = (TextUtils.isEmpty(data)) ? "" : URLEncoder.encode(data, "UTF-8");
            final String js = callbackName + "('" + getCacllBackJsonStr(success, "", parseStr) + "')";
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    H5Log.log("js:" + js);
                    mH5WebView.executeJS(js);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Success needs isLogin, an account listener and non-null account info; every other path gives
     * a failure reply with null data. The nickname is URL-encoded, and when it is empty it stays
     * null, which removes the key from the reply.
     */
    private String getLoginMsg(boolean isLogin) {
        String retJson = "";
        if (isLogin) {
            if (getCallAccountListener() != null) {
                AccountInfo accountInfo = getCallAccountListener().getAccountInfo();
                if (accountInfo != null) {
                    String retNickName = null;
                    if (!TextUtils.isEmpty(accountInfo.nickname)) {
                        try {
                            retNickName = URLEncoder.encode(accountInfo.nickname, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pi", accountInfo.pi);
                        jsonObject.put("ct", accountInfo.ct);
                        jsonObject.put("ut", accountInfo.ut);
                        jsonObject.put("uid", accountInfo.uid);
                        jsonObject.put("nickname", retNickName);
                        retJson = getCacllBackJson(true, "", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        retJson = getCacllBackJson(false, "", null);
                    }
                } else {
                    retJson = getCacllBackJson(false, "", null);
                }
            } else {
                retJson = getCacllBackJson(false, "", null);
            }
        } else {
            retJson = getCacllBackJson(false, "", null);
        }
        H5Log.log("getLoginMsg    :" + retJson + "    success:" + isLogin);
        return retJson;
    }

    /**
     * An empty type returns at once. A single type goes straight to one target, with both
     * spellings of the moments type accepted, "message" building an SMS text from the app name,
     * title and URL with no recipient, and an unknown single type doing nothing. A list such as
     * "weixin,qq" opens the general dialog with that same type string.
     */
    private void callShareDialog(final String type, final String title, final String img, final String url, final String desc, final JSONObject dataJson) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCallSocialListener() != null) {
                    // multil dialog
                    //"weixin,penyouquan,weibo,qq,qqweibo,message,"
                    String[] split = type.split(",");
                    if (split == null || split.length == 0) {
                        return;
                    }
                    if (split.length == 1) {
                        if (type.equals("weixin")) {
                            getCallSocialListener().onShareToWeChat(title, desc, url, img, dataJson);
                        } else if (type.equals("penyouquan") || type.equals("pengyouquan")) {
                            getCallSocialListener().onShareToWeChatPYQ(title, desc, url, img, dataJson);
                        } else if (type.equals("weibo")) {
                            getCallSocialListener().onShareToSinaWeibo(title, desc, url, img, dataJson);
                        } else if (type.equals("qq")) {
                            getCallSocialListener().onShareToQQ(title, desc, url, img, dataJson);
                        } else if (type.equals("qqweibo")) {
                            getCallSocialListener().onShareToTencentWeibo(title, desc, url, img, dataJson);
                        } else if (type.equals("message")) {
                            shareByMessage(mH5WebView.getRootActivity(), "我在" + mH5WebView.getRootActivity().getResources().getString(R.string.app_name) + "app看到了这个—《" + title + "》，分享给你瞧瞧，地址是" + url, "");
                        } else if (type.equals("all")) {
                            getCallSocialListener().onShowShareDialog("all", title, desc, url, img, dataJson);
                        }
                    } else {
                        getCallSocialListener().onShowShareDialog(type, title, desc, url, img, dataJson);
                    }
                }
            }
        });
    }

    /**
     * The "smsto:" URI carries the recipient, which may be empty, and the "sms_body" extra carries
     * the text; ACTION_SENDTO opens a messaging app's composer and does not send anything.
     */
    public static void shareByMessage(Activity activity, String content, String msgNum) {
        Uri uri = Uri.parse("smsto:" + msgNum);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        activity.startActivity(intent);
    }

    public void setImageUploadListener(OnImageUploadListener listener) {
        onImageUploadListener = listener;
    }


    /**
     * Returns "" if building the JSON fails.
     */
    private String getClipTextJson(boolean isSuccess, String clipText) {
        String retJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cliptext", clipText);
            retJson = getCacllBackJson(isSuccess, "", jsonObject);
            H5Log.log("getClipTextJson :" + retJson + "   success:" + isSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retJson;
    }

    /**
     * islast is true for the cached last-known fix and false for a fresh update. A null location
     * sends nothing, which is what happens when the provider has no cached fix.
     */
    private void sendLoaction2Web(Location location, boolean islast) {
        if (location != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("islast", islast);
                jsonObject.put("longitude", location.getLongitude());
                jsonObject.put("latitude", location.getLatitude());
                String cacllBackJson = getCacllBackJson(true, "", jsonObject);
                String js = callBackLocationJSName + "('" + cacllBackJson + "')";
                H5Log.log("sendLoaction2Web    js:" + js);
                mH5WebView.executeJS(js);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Any failure while reading the phone type counts as no phone.
     */
    public boolean phoneAvailable(Context context) {
        int telephonyAvailability = TelephonyManager.PHONE_TYPE_NONE;
        try {
            telephonyAvailability = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        } catch (Exception e1) {
        }
        return telephonyAvailability != TelephonyManager.PHONE_TYPE_NONE;
    }

    public void startLocation() {
        startLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Sends any cached fix at once, then asks for updates at least 1000 ms and 1 metre apart. A
     * SecurityException from missing permission is caught and logged.
     */
    private void startLocation(String provider) {
        try {
            Location lastKnownLocation = mLocationManager.getLastKnownLocation(provider);
            sendLoaction2Web(lastKnownLocation, true);
            mLocationManager.requestLocationUpdates(provider, 1000, 1, locationListener);
        } catch (Exception e) {
            e.printStackTrace();
            H5Log.log("startLocation e:" + e.toString());
        }
    }

    /**
     * Stops updates after the first fix, so each startLocation gives the page at most one fresh
     * location after the cached one.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.i(TAG, "时间：" + location.getTime());
            Log.i(TAG, "经度：" + location.getLongitude());
            Log.i(TAG, "纬度：" + location.getLatitude());
            Log.i(TAG, "海拔：" + location.getAltitude());
            sendLoaction2Web(location, false);
            stopLoaction();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private void stopLoaction() {
        mLocationManager.removeUpdates(locationListener);
    }

    /**
     * Title and message are set only when non-empty. Each button is added only when both its
     * listener and its name are present, and pressing it runs the listener and then dismisses the
     * dialog.
     */
    public void showConfirmDialog(Activity activity, String title, String contentMsg, final String okButName, final String caButName, final DialogInterface.OnClickListener listenerOkBut, final DialogInterface.OnClickListener listenerCaBut) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(contentMsg)) {
            builder.setMessage(contentMsg);
        }
        if (listenerOkBut != null && listenerOkBut != null && !TextUtils.isEmpty(okButName)) {
            builder.setPositiveButton(okButName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listenerOkBut.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
        }
        if (listenerCaBut != null && !TextUtils.isEmpty(caButName)) {
            builder.setNegativeButton(caButName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listenerCaBut.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    public void setCallSocialListener(OnCallSocialListener listener) {
        this.mOnCallSocialListener = listener;
    }


    /**
     * When set, emH5SendReq gives every request to this listener instead of its own thread pool.
     */
    public void setOnSendReqestListener(OnSendReqestListener listener) {
        this.mOnSendReqestListener = listener;
    }

}
