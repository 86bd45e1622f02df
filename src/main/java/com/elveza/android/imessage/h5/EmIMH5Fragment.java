/*
 * Shows a web page in an EmIMCFTH5View inside a fragment, with a title bar that the launch
 * arguments configure. onCreate copies the arguments into fields through initIntentData.
 * onCreateView inflates the layout and binds the views, then hands the copied bundle to the H5
 * view. onActivityCreated then applies the title, the WebView settings, a page callback, the two
 * title-bar buttons and the cookie before it loads mUrl, so that order must hold. Each button is
 * identified by its tag text: the refresh tag drives the loading spinner and the share tag drives
 * showTitleBarShareButton. Lifecycle calls, back presses, activity results and permission results
 * are passed on to the H5 view.
 */
package com.elveza.android.imessage.h5;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.fragment.EmIMBaseFragment;
import com.elveza.android.imessage.chatui.style.EmIMStyle;
import com.elveza.android.imessage.chatui.utils.UnitUtil;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.h5.interfaces.IAttachView;
import com.elveza.android.imessage.h5.interfaces.IEastmoneyH5Fragment;
import com.elveza.android.imessage.h5.interfaces.IWebAppView;
import com.elveza.android.imessage.h5.interfaces.onWebCloseListener;
import com.elveza.android.imessage.h5.presenter.WebH5JSPresenter;
import com.elveza.android.imessage.h5.utils.H5Log;
import com.elveza.android.imessage.h5.utils.SettingNavigator;
import com.elveza.android.imessage.h5.view.EmIMCFTH5View;

public class EmIMH5Fragment extends EmIMBaseFragment implements IAttachView, IEastmoneyH5Fragment, IWebAppView {

    /**
     * False unless the "supportzoom" argument is set; it is applied to the WebView settings in
     * onActivityCreated.
     */
    private boolean mSupportZoom = false;//是否支持缩放
    private boolean isShowTitle = true;

    /**
     * Used when no "webview_cachemode" argument is given; -1 goes to WebSettings.setCacheMode
     * unchanged and equals WebSettings.LOAD_DEFAULT.
     */
    protected int DEAFAUT_CACHEMODLE = -1;
    private int mCacheModle = DEAFAUT_CACHEMODLE;
    protected String mUrl = "";//链接
    /**
     * Copy of the arguments with any nested "bundle" extra merged in; it is handed to emH5View and
     * returned by getFragmentArguments, and stays null when the fragment has no arguments.
     */
    private Bundle bundleFormActivity;//从activity传过来的数据
    private View titleBar;//标题栏
    /**
     * The three default click handlers are used when setTitleBarBtn receives a null listener, and
     * getOnClickListener also hands them out by label; they dereference emH5View, so they only
     * work after initView.
     */
    protected View.OnClickListener closeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            emH5View.closeActivity();
        }
    };
    protected View.OnClickListener shareOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            emH5View.getWebH5JSPresenter().getCommonWebPresenter().onPageShareClick();
        }
    };
    protected View.OnClickListener reFreshOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reload();
        }
    };
    /**
     * Created lazily and reused; it is shown in place of a refresh-tagged button while a page
     * loads.
     */
    private ProgressBar mRefreshProgressBar;
    /**
     * Only assigned here, so the spinner appears whenever the right button carries the refresh
     * tag.
     */
    private boolean isShowRefreshAnim = true;
    private boolean mIsLayerTypeSoftware = false;
    /**
     * 页面主题( d - 默认，b - 白天，w - 黑色模式)
     */
    private String themeType = "d";
    protected EmIMCFTH5View emH5View;
    private View mRootView;
    private onWebCloseListener mOnWebCloseListenr;

    /**
     * Cleared by the first onPageFinished; showTitleBarShareButton does nothing until then.
     */
    private boolean isFirstLoad = true;
    private RelativeLayout mBg;

    /**
     * "trans" hides the title bar, skips the base progress handling and makes getTitleBarRightBtn
     * return mRightBtn_transTitleBar.
     */
    private String titleBarType = "default";

    /*
    private views
     */
    private ImageView mBackLayout;
    private TextView mLeftTitle;
    protected TextView mLeftBtn;
    protected TextView mRightBtn;
    protected TextView mRightBtn_transTitleBar;
    private RelativeLayout rl_leftpart;
    protected LinearLayout ll_title;
    private TextView mTitleCode;
    protected String mLeftBtnStr;
    protected String mRightBtnStr;
    private TextView mTitle;
    protected String mLeftTitleStr;
    /**
     * Written for mUrl by loadCookie just before the first load.
     */
    private String mCookie;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super so the fields are filled before onCreateView and onActivityCreated read
        // them.
        this.initIntentData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView looks up every view from mRootView, so it has to run after this assignment and
        // before the view is returned.
        mRootView = inflater.inflate(R.layout.emim_fragment_h5, null);
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title comes from the "title" argument (empty if absent); the title code is empty, so
        // the code view is hidden.
        setTitleBar(bundleFormActivity != null ? bundleFormActivity.getString("title", "") : "", "");

        // In "trans" mode the bar stays hidden even when isShowTitle is true.
        if ("trans".equals(titleBarType)) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        }

        if (mIsLayerTypeSoftware) {
            emH5View.getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        emH5View.getWebView().getSettings().setSupportZoom(mSupportZoom);
        emH5View.getWebView().getSettings().setCacheMode(mCacheModle);
        //web数据回调
        emH5View.setWebCallBack(new SimpleWebCallBack() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startRotateAnim(getTitleBarRightBtn());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isFirstLoad = false;
                stopRotateAnim(getTitleBarRightBtn());
            }

            @Override
            public boolean onProgressChanged(int newProgress) {
                if ("trans".equals(titleBarType)) {
                    // Returning true without calling the base callback leaves the progress
                    // handling out in "trans" mode.
                    return true;
                } else {
                    return super.onProgressChanged(newProgress);
                }
            }
        });
        TypedValue typedValue2 = new TypedValue();
        Resources.Theme theme2 = getActivity().getTheme();
        // Resolves the emim_page_bg theme attribute to a resource id, which is used only by the
        // "b" theme below.
        theme2.resolveAttribute(R.attr.emim_page_bg, typedValue2, true);
        if (themeType.equals("b")) {
            emH5View.initBgColor(typedValue2.resourceId, getResources().getColor(R.color.emim_h5_text_error));
        }
        if (!TextUtils.isEmpty(mLeftTitleStr)) {

            mLeftTitle.setVisibility(View.VISIBLE);
            mLeftTitle.setText(mLeftTitleStr);
        } else {
            mLeftTitle.setVisibility(View.GONE);
        }
        // Index 0 is the left button. mLeftBtnStr defaults to "关闭", so the button shows close
        // unless the argument is an explicit empty string. Because the listener is null, the close
        // branch picks closeOnClickListener.
        setTitleBarBtn(0//头部左边按钮
                , mLeftBtnStr//头部左边按钮字符串
                , ""//头部左边按钮默认文字
                , -1
                , TextUtils.isEmpty(mLeftBtnStr) ? View.GONE : View.VISIBLE  //字符串不为空才显示
                , null);
        // The right button stays hidden unless "rightbtn" is given; for example "刷新" makes it the
        // refresh button, which the page callback then swaps for the spinner.
        setTitleBarBtn(1//头部右边按钮
                , mRightBtnStr//头部右边按钮字符串
                , ""//头部右边按钮默认文字
                , -1
                , TextUtils.isEmpty(mRightBtnStr) ? View.GONE : View.VISIBLE
                , null);
        // The cookie is stored before loadUrl so that the first request can carry it.
        loadCookie(mUrl, mCookie);
        loadUrl(mUrl);
        // Sets result code 4096 with an empty intent on the host activity each time the fragment's
        // activity is created.
        getRootActivity().setResult(4096, new Intent());
    }

    /**
     * 加载Url
     */
    public void loadUrl(String url) {
        H5Log.log("url:" + url);
        // Without the null check, a call made before onCreateView would crash; in that case
        // nothing loads.
        if (null != emH5View) {
            emH5View.loadUrl(url);
        }
    }

    /**
     * 获取从Activity中所传递参数
     */
    private void initIntentData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Bundle's copy constructor copies the mappings, so the putAll below changes only the
            // copy and never getArguments.
            bundleFormActivity = new Bundle(bundle);
            mUrl = bundle.getString("url", "");
            mLeftTitleStr = bundle.getString("lefttitle", "");
            mLeftBtnStr = bundle.getString("leftbtn", "关闭");
            mRightBtnStr = bundle.getString("rightbtn", "");
            mSupportZoom = bundle.getBoolean("supportzoom", false);
            isShowTitle = bundle.getBoolean("isShowTitle", true);
            mCookie = bundle.getString("cookie", "");
            mCacheModle = bundle.getInt("webview_cachemode", DEAFAUT_CACHEMODLE);
            // Keys from the nested bundle override same-named keys in the copy, but the fields
            // above were already read from the outer bundle and are unaffected.
            if (bundle.getBundle("bundle") != null) {
                bundleFormActivity.putAll(bundle.getBundle("bundle"));
            }
            mIsLayerTypeSoftware = bundle.getBoolean("is_layer_type_software", false);

            //获取页面主题
            themeType = bundle.getString("supportThemeType", bundle.getBoolean("isCFH", false) ? "w" : "d");
            //titleBar类型
            titleBarType = bundle.getString("titlebartype", "default");
        }
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        mBg = mRootView.findViewById(R.id.rl_root);
        titleBar = mRootView.findViewById(R.id.titlebar);
        mTitle = mRootView.findViewById(R.id.title);
        mTitleCode = mRootView.findViewById(R.id.title_code);
        mLeftTitle = mRootView.findViewById(R.id.left_title);
        mBackLayout = mRootView.findViewById(R.id.backKey);
        // The back icon goes through onBackPressed, so navigation is decided by emH5View.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //头部左边按钮
        mLeftBtn = mRootView.findViewById(R.id.left_btn);
        //头部右边按钮
        mRightBtn = mRootView.findViewById(R.id.right_btn);

        rl_leftpart = mRootView.findViewById(R.id.left_part);
        ll_title = mRootView.findViewById(R.id.ll_title);
        //emH5View配置
        emH5View = mRootView.findViewById(R.id.emh5view);
        emH5View.initEmH5View(this, bundleFormActivity);
        // For both style colours, -1 means unset; any other value is used as a resource id.
        EmIMStyle style = EmIMChatEngine.INSTANCE.getStyle();
        if (style != null) {
            int titleBarTextColor = style.getTitleBarTextColor();
            if (titleBarTextColor != -1) {
                mTitle.setTextColor(getResources().getColor(titleBarTextColor));
            }
            int titleBarBgColor = style.getTitleBarBgColor();
            if (titleBarBgColor != -1) {
                titleBar.setBackgroundResource(titleBarBgColor);
            }
        }
        // When the IS_IA flag is on, the back icon is replaced and resized to 30 by 22 dp.
        if (EmIMSDKConfig.INSTANCE.IS_IA.get()) {
            ViewGroup.LayoutParams layoutParams = mBackLayout.getLayoutParams();
            layoutParams.width = UnitUtil.dip2px(30);
            layoutParams.height = UnitUtil.dip2px(22);
            mBackLayout.setImageResource(R.drawable.emim_title_bar_back_ia);
        }

    }


    /**
     * 获取标题栏左边按钮
     */
    private TextView getTitleBarLeftBtn() {
        return mLeftBtn;
    }

    /**
     * 获取标题栏右边按钮
     */
    private TextView getTitleBarRightBtn() {
        if ("trans".equals(titleBarType)) {
            return mRightBtn_transTitleBar;
        }
        return mRightBtn;
    }

    /**
     * 保存Cookie
     */
    private void loadCookie(String url, String cookie) {
        // Nothing is stored unless both the URL and the cookie are non-empty. From Lollipop on,
        // flush persists the cookie; older versions use CookieSyncManager, which must be created
        // before getInstance is called.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cookieManager.flush();
            else {
                CookieSyncManager.createInstance(getActivity());
                CookieSyncManager.getInstance().sync();
            }
        }
    }


    /**
     * 开始播放旋转动画
     *
     * @param view 播放动画的view
     */
    private void startRotateAnim(View view) {
        if (!isShowRefreshAnim) {
            return;
        }
        // Acts only on a view tagged refresh. The spinner joins the button's parent, and a reused
        // spinner is first detached from its old parent because a view can have only one parent.
        if (view != null && view.getTag() != null && view.getTag().equals("刷新")) {
            ViewGroup i_btn_parent_v = (ViewGroup) view.getParent();
            if (mRefreshProgressBar == null) {
                mRefreshProgressBar = new ProgressBar(getContext());
            } else {
                if (mRefreshProgressBar.getParent() != null) {
                    ((ViewGroup) mRefreshProgressBar.getParent()).removeView(mRefreshProgressBar);
                }
            }
            // The spinner receives the button's own LayoutParams object resized to 30 dp, so
            // stopRotateAnim resets the same object back to wrap_content.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = UnitUtil.dip2px(30);
            layoutParams.height = UnitUtil.dip2px(30);
            view.setVisibility(View.GONE);
            i_btn_parent_v.addView(mRefreshProgressBar, layoutParams);
        }
    }

    /**
     * 停止播放旋转动画
     *
     * @param view 播放动画的view
     */
    private void stopRotateAnim(View view) {
        if (view == null) {
            return;
        }
        // The spinner is removed and the view's size reset for any view, but the view is shown
        // again only if it carries the refresh tag.
        if (mRefreshProgressBar != null) {
            if (mRefreshProgressBar.getParent() != null) {
                ((ViewGroup) mRefreshProgressBar.getParent()).removeView(mRefreshProgressBar);
            }
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if ("刷新".equals(view.getTag())) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (emH5View != null) {
            emH5View.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (emH5View != null) {
            emH5View.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emH5View != null) {
            emH5View.onDestroy();
        }
    }

    @Override
    public View getTitleBar() {
        return titleBar;
    }

    @Override
    public void setTitleBar(String title, String titleCode) {
        // Both title margins equal the left part's width plus its left margin, which keeps the
        // title centred; for example a 100 px part with a 10 px margin gives 110 px on each side.
        int leftPartwidth = rl_leftpart.getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_title.getLayoutParams();
        RelativeLayout.LayoutParams leftPartLayoutParams = (RelativeLayout.LayoutParams) rl_leftpart.getLayoutParams();
        layoutParams.leftMargin = layoutParams.rightMargin = leftPartwidth + leftPartLayoutParams.leftMargin;
        ll_title.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(titleCode)) {
            mTitleCode.setVisibility(View.VISIBLE);
            mTitleCode.setTextSize(12);
            mTitleCode.setText(titleCode);
        } else {
            mTitleCode.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            // Titles of up to 14 characters use 17 sp; longer ones use 12 sp and are not cut, so a
            // 16-character title shows at 12 sp.
            if (title.length() <= 14) {
                mTitle.setTextSize(17);
                mTitle.setText(title);
            } else if (title.length() <= 18) {
                mTitle.setTextSize(12);
                mTitle.setText(title);
            } else {
                // 超过18个字不截断
                mTitle.setTextSize(12);
                mTitle.setText(title);
            }
        } else {
            mTitle.setText("");
        }
    }

    @Override
    public Activity getRootActivity() {
        return getActivity();
    }

    @Override
    public void reload() {
        if (emH5View != null) {
            emH5View.reload();
        }
    }

    @Override
    public Bundle getFragmentArguments() {
        return bundleFormActivity;
    }

    /**
     * 接收Activity中新的Intent并进行相关设置
     *
     * @param intent 需要重新处理参数的Intent
     */
    public void onNewIntent(Intent intent) {
        // Assumes emH5View exists, that is, onCreateView has already run.
        emH5View.onNewIntent(intent);
    }

    @Override
    public boolean isInterceptClose() {
        //判断是否拦截关闭
        return mOnWebCloseListenr != null ? mOnWebCloseListenr.isHandleCloseOutSide() : false;
    }

    @Override
    public void showTitleBarShareButton(boolean isShow) {
        // Acts only after the first page has finished, and only on a right button tagged share.
        if (!isFirstLoad) {
            if (getTitleBarRightBtn().getTag() != null && "分享".equals(getTitleBarRightBtn().getTag())) {
                getTitleBarRightBtn().setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
            isFirstLoad = false;
        }
    }

    @Override
    public void setTitleBarBtn(int btnIndx, String text, String defaultText, int imageResId, int visibility, View.OnClickListener onClickListener) {
        /**
         * @param btnIndx//按钮id
         * @param text//按钮字符串
         * @param defaultText//按钮默认文字
         * @param imageResId//按钮背景图片
         * @param visibility//控件隐藏显示效果
         * @param onClickListener//点击监听
         */
        TextView titleBarLeftBtn;
        // 0 selects the left button and 1 the right button; any other index leaves the variable
        // null, so the method does nothing.
        switch (btnIndx) {
            case 0:
                titleBarLeftBtn = getTitleBarLeftBtn();
                break;
            case 1:
                titleBarLeftBtn = getTitleBarRightBtn();
                break;
            default:
                titleBarLeftBtn = null;
                break;
        }

        getActivity().getTheme();
        if (null != titleBarLeftBtn) {
            // Non-empty text is matched against the known labels, and each branch sets the tag
            // that the spinner and share logic check later. Text that matches no label leaves the
            // button untouched. The string "null" hides the button.
            if (!TextUtils.isEmpty(text)) {
                if (text.equals("分享")) {
                    titleBarLeftBtn.setTag(text);
                    titleBarLeftBtn.setText("分享");
                    titleBarLeftBtn.setBackgroundDrawable(null);
                    titleBarLeftBtn.setOnClickListener(onClickListener == null ? shareOnClickListener : onClickListener);
                    titleBarLeftBtn.setVisibility(visibility);
                } else if (text.equals("关闭")) {
                    titleBarLeftBtn.setTag(text);

                    titleBarLeftBtn.setVisibility(visibility);
                    titleBarLeftBtn.setText("关闭");
                    titleBarLeftBtn.setOnClickListener(onClickListener == null ? closeOnClickListener : onClickListener);
                    titleBarLeftBtn.setBackgroundDrawable(null);
                    titleBarLeftBtn.setVisibility(visibility);
                } else if (text.equals("刷新")) {
                    // Unlike the share and close branches, the refresh branch keeps the button's
                    // background.
                    titleBarLeftBtn.setTag("刷新");
                    titleBarLeftBtn.setVisibility(visibility);
                    titleBarLeftBtn.setText("刷新");
                    titleBarLeftBtn.setOnClickListener(onClickListener == null ? reFreshOnClickListener : onClickListener);
                } else if ("search".equals(text)) {
                    titleBarLeftBtn.setTag(text);
                    titleBarLeftBtn.setVisibility(visibility);
                    titleBarLeftBtn.setText("");
                    // The "search" branch shows only the image, and it installs the listener it
                    // was given, which may be null.
                    titleBarLeftBtn.setBackgroundResource(imageResId);
                    titleBarLeftBtn.setOnClickListener(onClickListener);
                } else if ("null".equals(text)) {
                    titleBarLeftBtn.setVisibility(View.GONE);
                }
            } else {
                // For empty text, defaultText is shown and the passed listener is installed even
                // if null; the background changes only when imageResId is not -1.
                titleBarLeftBtn.setVisibility(visibility);
                if (imageResId != -1) {
                    titleBarLeftBtn.setBackgroundResource(imageResId);
                }
                titleBarLeftBtn.setText(defaultText);
                titleBarLeftBtn.setOnClickListener(onClickListener);
            }

        }
    }

    @Override
    public View.OnClickListener getOnClickListener(String key) {
        // Keys other than the three labels return null.
        if (key.equals("刷新")) {
            return reFreshOnClickListener;
        } else if (key.equals("关闭")) {
            return closeOnClickListener;
        } else if (key.equals("分享")) {
            return shareOnClickListener;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        emH5View.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code, location starts once, as soon as any of the returned permissions
        // is granted; it is skipped if emH5View is absent.
        if (requestCode == 8193) {
            H5Log.log("GPS resultCode:" + requestCode);
            if (permissions != null) {
                for (String permissione : permissions) {
                    if (ContextCompat.checkSelfPermission(getContext(), permissione) == PackageManager.PERMISSION_GRANTED) {
                        if (emH5View != null) {
                            emH5View.getWebH5JSPresenter().getCommonWebPresenter().startLocation();
                            break;
                        }
                    }
                }
            }
        } else {
            // Any other request code is treated as a camera request: if camera permission is
            // denied, a dialog offers a jump to the settings; if it is granted, the camera opens.
            int cameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(R.string.emim_h5_permission_request).setMessage(R.string.emim_h5_permission_camera_content).setPositiveButton(R.string.emim_h5_go_set_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SettingNavigator.skipSpec(getContext());
                    }
                }).setNeutralButton(R.string.emim_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                emH5View.getWebH5JSPresenter().getCommonWebPresenter().openLocalCamera();
            }
        }
    }

    @Override
    public WebH5JSPresenter getH5JSPresenter() {
        return emH5View.getWebH5JSPresenter();
    }

    @Override
    public void onBackPressed() {
        emH5View.onBackPressed();
    }

    @Override
    public void setWebFragmentCloseListener(onWebCloseListener mOnWebCloseListenr) {
        this.mOnWebCloseListenr = mOnWebCloseListenr;
    }
}
