/*
 * Binds WorkBaseFragment's four view fields from a layout root and routes clicks on the
 * business-type label to target.onClick through a debouncing listener. unbind clears the fields
 * and that listener, and it can run only once: a second call throws IllegalStateException because
 * target is already null.
 */
package com.elveza.crmapp.module.workorder.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;

public class WorkBaseFragment_ViewBinding implements Unbinder {
    private WorkBaseFragment target;

    /**
     * The label view is kept so unbind can remove its click listener.
     */
    private View clickedView;

    @UiThread
    public WorkBaseFragment_ViewBinding(final WorkBaseFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or has the wrong type; the quoted
        // text names the field in that error.
        target.mPvlmLayout = Utils.findRequiredViewAsType(source, R.id.fragment_works_base_recylerview_pvlm,
                "field 'mPvlmLayout'", PvlmLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_works_base_recylerview_rv,
                "field 'mRecyclerview'", RecyclerView.class);
        target.mEt = Utils.findRequiredViewAsType(source, R.id.fragment_works_base_search_et, "field " +
                "'mEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fragment_works_base_business_type_tv, "field " +
                "'mTv' and method 'onClick'");
        target.mTv = Utils.castView(view, R.id.fragment_works_base_business_type_tv,
                "field 'mTv'", TextView.class);
        clickedView= view;
        // DebouncingOnClickListener ignores rapid repeat taps before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPvlmLayout = null;
        target.mRecyclerview = null;
        target.mEt = null;
        target.mTv = null;

        clickedView.setOnClickListener(null);
        clickedView = null;

    }
}
