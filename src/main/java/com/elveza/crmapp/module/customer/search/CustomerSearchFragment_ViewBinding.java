/*
 * Binds CustomerSearchFragment's pull layout, RecyclerView and search field by id. Clicks on the
 * cancel text go to the fragment's onClick through a debouncing listener. unbind clears the three
 * fields, removes the cancel listener and drops both stored references, and throws if it is called
 * a second time.
 */
package com.elveza.crmapp.module.customer.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;

public class CustomerSearchFragment_ViewBinding implements Unbinder {
    private CustomerSearchFragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View cancelView;

    @UiThread
    public CustomerSearchFragment_ViewBinding(final CustomerSearchFragment target, View source) {
        this.target = target;

        View view;
        target.mPvlmLayout = Utils.findRequiredViewAsType(source, R.id.fragment_customer_search_pvlm, "field 'mPvlmLayout'", PvlmLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_customer_search_rv, "field 'mRecyclerview'", RecyclerView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.fragment_customer_search_et, "field 'searchEt'", EditText.class);
        // The cancel view has no field of its own in the fragment; it is looked up only to receive
        // the click handler.
        view = Utils.findRequiredView(source, R.id.fragment_customer_search_cancel_tv, "method 'onClick'");
        cancelView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks and then forwards the click
        // view to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerSearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so that a repeated unbind hits the null check and throws instead of
        // running twice.
        this.target = null;

        target.mPvlmLayout = null;
        target.mRecyclerview = null;
        target.searchEt = null;

        // Removing the listener drops the anonymous class, and with it the captured fragment, from
        // the cancel view.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
