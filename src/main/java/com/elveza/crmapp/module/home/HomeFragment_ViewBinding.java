/*
 * ButterKnife binding for HomeFragment: the portal WebView, the rank texts, the menu grid, the
 * scroll view and the unread dot; the QR button and the message icon reach onClick through
 * debouncing listeners.
 */
package com.elveza.crmapp.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.CrmScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept only so unbind can detach the listeners from these two views; the message icon has no
     * field on the fragment.
     */
    private View qrCodeView;
    private View messageView;

    /**
     * Each required lookup throws when its id is missing from source or the view has another type,
     * and the quoted field name appears in the message. Renaming an id in the layout therefore
     * breaks binding immediately.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_qrcode, "field 'mBtnQrCode' and method 'onClick'");
        target.mBtnQrCode = Utils.castView(view, R.id.btn_qrcode, "field 'mBtnQrCode'", ImageButton.class);
        qrCodeView = view;
        // The anonymous listener captures target, so it must be removed in unbind to let the
        // fragment be collected.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvMonthJYJRank = Utils.findRequiredViewAsType(source, R.id.home_monthly_performance_rank, "field 'mTvMonthJYJRank'", TextView.class);
        target.mTvMonthJYJBeatRate = Utils.findRequiredViewAsType(source, R.id.home_monthly_performance_beat_rate, "field 'mTvMonthJYJBeatRate'", TextView.class);
        target.mTvMonthJYJ = Utils.findRequiredViewAsType(source, R.id.home_monthly_performance, "field 'mTvMonthJYJ'", TextView.class);
        target.mTvServiceNum = Utils.findRequiredViewAsType(source, R.id.home_service_customer_number, "field 'mTvServiceNum'", TextView.class);
        target.mTvProductMonthSaleVoL = Utils.findRequiredViewAsType(source, R.id.home_product_month_sale_vol, "field 'mTvProductMonthSaleVoL'", TextView.class);
        target.mRCVMenu = Utils.findRequiredViewAsType(source, R.id.rcv_main_menu, "field 'mRCVMenu'", RecyclerView.class);
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScroll'", CrmScrollView.class);
        target.imgDot = Utils.findRequiredViewAsType(source, R.id.img_unread_dot, "field 'imgDot'", ImageView.class);
        // Bound for its click only; the fragment gets no reference to this view.
        view = Utils.findRequiredView(source, R.id.img_message, "method 'onClick'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Can be called only once: a second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding the WebView and the other views after
        // its view hierarchy is discarded.
        target.mWebView = null;
        target.mBtnQrCode = null;
        target.mTvName = null;
        target.mTvMonthJYJRank = null;
        target.mTvMonthJYJBeatRate = null;
        target.mTvMonthJYJ = null;
        target.mTvServiceNum = null;
        target.mTvProductMonthSaleVoL = null;
        target.mRCVMenu = null;
        target.mScroll = null;
        target.imgDot = null;

        // Detaching the listeners ends the view tree's reference to the fragment through the
        // captured target.
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
