/*
 * Builds the home screen. A permission-filtered grid of menu entries, a rank summary, an
 * unread-message dot and an embedded portal web page sit inside one scroll view. initData builds
 * the menu, creates the presenter and loads the page. Each resume asks the presenter for fresh
 * rank info and unread count, which come back through showRankInfo and showUnreadCount. Inside the
 * WebView only the portal address itself loads; every other link opens a separate web screen.
 */
package com.elveza.crmapp.module.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.WebActivity;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.bean.HomeMenu;
import com.elveza.crmapp.data.bean.RankInfo;
import com.elveza.crmapp.module.personal.message.MsgCenterActivity;
import com.elveza.crmapp.module.personal.qrcode.QRCodeActivity;
import com.elveza.crmapp.util.DisplayUtil;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.PreferenceUtils;
import com.elveza.crmapp.views.CrmScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements HomeContract.View2 {


    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.btn_qrcode)
    ImageButton mBtnQrCode;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.home_monthly_performance_rank)
    TextView mTvMonthJYJRank;
    @BindView(R.id.home_monthly_performance_beat_rate)
    TextView mTvMonthJYJBeatRate;
    @BindView(R.id.home_monthly_performance)
    TextView mTvMonthJYJ;
    @BindView(R.id.home_service_customer_number)
    TextView mTvServiceNum;
    @BindView(R.id.home_product_month_sale_vol)
    TextView mTvProductMonthSaleVoL;
    @BindView(R.id.rcv_main_menu)
    RecyclerView mRCVMenu;
    /**
     * Set only through setPresenter. The menu click lambda and onResume both read this field when
     * they run.
     */
    HomeContract.Presenter presenter;
    /**
     * Filled by initMenu in a fixed order, and that order sets each entry's cell in the grid.
     */
    List<HomeMenu> meList = new ArrayList<>();
    @BindView(R.id.scrollView)
    CrmScrollView mScroll;
    @BindView(R.id.img_unread_dot)
    ImageView imgDot;
    /**
     * Holds the name from the latest rank info and is passed to the QR screen. It stays null until
     * showRankInfo has run.
     */
    private String realName;
    private PreferenceUtils userInfo = PreferenceUtils.getInstance();

    public HomeFragment() {
    }

    @SuppressWarnings("JavaDoc")
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode and enableSlowWholeDocumentDraw exist only from API 21, hence the
        // version guard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            WebView.enableSlowWholeDocumentDraw();
        }
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);// 启用内置缩放装置
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Exact string equality decides the route. Only the portal address stays in this WebView
        // (return false). Any other address, including the portal with a query appended, is sent
        // to WebActivity under the "h5Url" extra, and true stops this view from navigating.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(TextUtils.equals(url, portalUrl())) {
                    return false;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("h5Url", url);
                    intent.setClass(getActivity(), WebActivity.class);
                    startActivity(intent);
                    return true;
                }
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
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(portalUrl());
    }

    /** The portal page; the system property crm.server points it to another server (path kept). */
    private static String portalUrl() {
        String server = System.getProperty("crm.server");
        return server == null ? "https://m.portal.example/app/distv1/index1.html" : server + "app/distv1/index1.html";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The menu is built before the presenter exists. This is fine because the click lambda reads
     * presenter only when a click happens. The QR button is hidden without the QR permission.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initMenu();
        new HomePresenter(HomeFragment.this, getActivity());
        initWebView();

        if(!userInfo.isPermQrcode()) {
            mBtnQrCode.setVisibility(View.GONE);
        }
    }

    /**
     * init menu
     */
    private void initMenu() {
        if(userInfo.isPermCustManage()) {
            meList.add(new HomeMenu("客户管理", R.mipmap.ic_crm));
        }
        if(userInfo.isPermRemind()) {
            meList.add(new HomeMenu("我的提醒", R.mipmap.ic_notification));
        }
        if(userInfo.isPermReport())
            meList.add(new HomeMenu("业绩报表", R.mipmap.ic_report));
        if(userInfo.isPermWklist())
            meList.add(new HomeMenu("我的工单", R.mipmap.ic_workorder));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRCVMenu.setLayoutManager(gridLayoutManager);
        HomeMenuAdapter homeMenuAdapter = new HomeMenuAdapter(getActivity(), meList);
        // The view tag is the menu name set in HomeMenuAdapter.bindMenu, so the presenter receives
        // the displayed name string.
        homeMenuAdapter.setOnItemClickListener(v -> presenter.openMenuItem((String) v.getTag()));
        mRCVMenu.setAdapter(homeMenuAdapter);
        mRCVMenu.setNestedScrollingEnabled(false);
        mScroll.scrollToTop();
    }


    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = ObjectUtils.requireNonNull(presenter);
    }

    @Override
    public String getRequestTag() {
        return className;
    }

    /**
     * Empty or missing rank, beat rate, amount and sales values are shown as "0". The last three
     * texts go through buildHighlightText, so the final character of each formatted string is
     * styled apart.
     */
    @Override
    public void showRankInfo(RankInfo info) {
        realName = info.getRealName();
        mTvName.setText(info.getRealName());
        mTvMonthJYJRank.setText(defaultIfEmpty(info.getmonthJYJRank()));
        mTvMonthJYJBeatRate.setText(String.format(getString(R.string.home_beat_rate),
                defaultIfEmpty(info.getmonthJYJBeatRate())));
        mTvMonthJYJ.setText(buildHighlightText(String.format(getString(R.string.home_rmb_yuan),
                defaultIfEmpty(info.getmonthJYJ()))));
        mTvServiceNum.setText(buildHighlightText(String.format(getString(R.string
                        .home_service_num),
                info.getServiceCustNum())));
        mTvProductMonthSaleVoL.setText(buildHighlightText(String.format(getString(R.string
                        .home_rmb_wan),
                defaultIfEmpty(info.getproductMonthSaleVoL()))));
    }

    /**
     * The dot shows only for a non-empty count that parses above zero. "0" or an empty string
     * hides it, and a non-numeric value throws NumberFormatException from parseInt.
     */
    @Override
    public void showUnreadCount(String count) {
        imgDot.setVisibility((!TextUtils.isEmpty(count)) && Integer.parseInt(count) > 0 ? View
                .VISIBLE : View.GONE);
    }

    /**
     * build highlight text, leave the last char to be formated
     */
    private SpannableString buildHighlightText(String source) {
        SpannableString s = new SpannableString(source);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_80)), source
                .length() - 1, source
                .length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        s.setSpan(new AbsoluteSizeSpan(DisplayUtil.toPx(getActivity(), 12.0F)), source
                .length() - 1, source
                .length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return s;
    }

    /**
     * Only null and "" are replaced. A string of spaces is returned as is.
     */
    private String defaultIfEmpty(String original) {
        return original == null || original.equals("") ? "0" : original;
    }


    /**
     * The QR screen gets realName under "NAME", which is still null if rank info has not arrived
     * yet.
     */
    @OnClick({R.id.btn_qrcode, R.id.img_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qrcode:
                Bundle bundle = new Bundle();
                bundle.putString("NAME", this.realName);
                ((BaseActivity) getActivity()).openActivity(QRCodeActivity.class, bundle);
                break;
            case R.id.img_message:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MsgCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloading on every resume refreshes the unread dot and the rank figures after returning from
     * another screen, such as the message center.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadRankInfo();
        presenter.loadUnreadCount();

    }
}
