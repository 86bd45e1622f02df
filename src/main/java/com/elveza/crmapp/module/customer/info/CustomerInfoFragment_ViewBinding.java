/*
 * Attaches CustomerInfoFragment's header views to its fields by id and sends taps on the call
 * button to the fragment's onClick. Each lookup is required, so a missing id or a wrong view type
 * stops binding with an exception naming the field. unbind reverses this by clearing the fields
 * and removing the click listener, and it can run only once.
 */
package com.elveza.crmapp.module.customer.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elveza.crmapp.R;

public class CustomerInfoFragment_ViewBinding implements Unbinder {
    private CustomerInfoFragment target;

    /**
     * Kept so that unbind can detach the listener from the call button.
     */
    private View callView;

    @UiThread
    public CustomerInfoFragment_ViewBinding(final CustomerInfoFragment target, View source) {
        this.target = target;

        target.mTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cus_tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mVP = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cus_vp, "field 'mVP'", ViewPager.class);
        target.tvCusName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cus_name, "field 'tvCusName'", TextView.class);
        target.ivKey = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_key, "field 'ivKey'", ImageView.class);
        target.tvCusGender = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cus_gender, "field 'tvCusGender'", TextView.class);
        target.tvCusBirth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cus_birth, "field 'tvCusBirth'", TextView.class);
        target.tvCusOccupation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cus_occupation, "field 'tvCusOccupation'", TextView.class);
        target.tvCusRiskLevel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cus_risk_level, "field 'tvCusRiskLevel'", TextView.class);
        target.tvCusType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cus_type, "field 'tvCusType'", TextView.class);
        View view;
        // The call button is looked up once and serves both as the mBtnCall field and as the click
        // source.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'onClick'");
        target.mBtnCall = butterknife.internal.Utils.castView(view, R.id.btn_call, "field 'mBtnCall'", RelativeLayout.class);
        callView = view;
        // ButterKnife's debouncing listener ignores further clicks, on any view using it, until
        // the main thread has run once more after a handled click. A quick double tap therefore
        // calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerInfoFragment target = this.target;
        // A second call fails here because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mVP = null;
        target.tvCusName = null;
        target.ivKey = null;
        target.tvCusGender = null;
        target.tvCusBirth = null;
        target.tvCusOccupation = null;
        target.tvCusRiskLevel = null;
        target.tvCusType = null;
        target.mBtnCall = null;

        // Removing the listener stops a late tap from reaching the fragment after its fields have
        // been cleared.
        callView.setOnClickListener(null);
        callView = null;
    }
}
