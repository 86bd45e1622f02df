/*
 * Wires CounselorFragment's fields to views looked up by id in the inflated layout and routes
 * title clicks to its onClick. Each lookup fails with an exception if the view is missing or has
 * the wrong type. unbind must be called exactly once, and it clears the fields and the click
 * listener so the views stop referencing the fragment.
 */
package com.elveza.crmapp.module.counselor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.NoScrollViewPager;

public class CounselorFragment_ViewBinding implements Unbinder {
    private CounselorFragment target;

    /**
     * Kept so that unbind can remove the click listener it sets.
     */
    private View titleView;

    @UiThread
    public CounselorFragment_ViewBinding(final CounselorFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.crm_titlebar_title, "field 'mTitle' and method 'onClick'");
        target.mTitle = Utils.castView(view, R.id.crm_titlebar_title, "field 'mTitle'", TextView.class);
        titleView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.crm_titlebar_back_ll, "field 'mBackLayout'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_counselor, "field 'mTabLayout'", TabLayout.class);
        target.mVP = Utils.findRequiredViewAsType(source, R.id.vp_counselor, "field 'mVP'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CounselorFragment target = this.target;
        // A second unbind call fails here instead of silently clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBackLayout = null;
        target.mTabLayout = null;
        target.mVP = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // title view.
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
