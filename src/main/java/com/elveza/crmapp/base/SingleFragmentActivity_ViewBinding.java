/*
 * ButterKnife binding for SingleFragmentActivity. The constructor finds every title bar view and
 * the content frame in the source view and assigns them to the activity's fields. It also attaches
 * debouncing click listeners on the back and right areas that call the activity's onClick. The two
 * clickable views are kept here so unbind can remove their listeners after clearing the fields.
 * Every lookup is required, so a layout missing any of these ids fails during binding instead of
 * leaving a null field.
 */
package com.elveza.crmapp.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class SingleFragmentActivity_ViewBinding implements Unbinder {
    private SingleFragmentActivity target;

    private View rightView;
    private View backView;

    @UiThread
    public SingleFragmentActivity_ViewBinding(SingleFragmentActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_crm_titlebar, "field 'mToolbar'", RelativeLayout.class);
        target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.crm_titlebar_title, "field 'mToolBarTitle'", TextView.class);
        // Looked up untyped first because the same view serves both as the mToolBarRight field and
        // as the click target.
        View view = Utils.findRequiredView(source, R.id.crm_titlebar_right_ll, "field 'mToolBarRight' and method 'onClick'");
        target.mToolBarRight = Utils.castView(view, R.id.crm_titlebar_right_ll, "field 'mToolBarRight'", LinearLayout.class);
        rightView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a burst of clicks reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The local variable is reused for the back area, after the right view has been saved in
        // rightView.
        view = Utils.findRequiredView(source, R.id.crm_titlebar_back_ll, "field 'mToolBarLeft' and method 'onClick'");
        target.mToolBarLeft = Utils.castView(view, R.id.crm_titlebar_back_ll, "field 'mToolBarLeft'", LinearLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mToolBarRightText = Utils.findRequiredViewAsType(source, R.id.crm_titlebar_title_right, "field 'mToolBarRightText'", TextView.class);
        target.mToolBarLeftText = Utils.findRequiredViewAsType(source, R.id.crm_titlebar_title_left, "field 'mToolBarLeftText'", TextView.class);
        target.mToolBarRightIv = Utils.findRequiredViewAsType(source, R.id.crm_titlebar_right_iv, "field 'mToolBarRightIv'", ImageView.class);
        target.mFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'mFrame'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SingleFragmentActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mToolBarTitle = null;
        target.mToolBarRight = null;
        target.mToolBarLeft = null;
        target.mToolBarRightText = null;
        target.mToolBarLeftText = null;
        target.mToolBarRightIv = null;
        target.mFrame = null;

        // Listeners are removed so the views no longer hold callbacks into the activity after
        // unbinding.
        rightView.setOnClickListener(null);
        rightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
