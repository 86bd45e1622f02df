/*
 * Connects a CusInfoSmsAdapter view holder to the three text views of one SMS row. The constructor
 * looks up each view by id in the row view and assigns it to the holder, and unbind clears those
 * fields again.
 */
package com.elveza.crmapp.module.customer.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elveza.crmapp.R;

public class CusInfoSmsAdapter$CusInfoViewHolder_ViewBinding implements Unbinder {
    private CusInfoSmsAdapter.CusInfoViewHolder target;

    @UiThread
    public CusInfoSmsAdapter$CusInfoViewHolder_ViewBinding(CusInfoSmsAdapter.CusInfoViewHolder target, View source) {
        this.target = target;

        target.mLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cusinfo_left, "field 'mLeft'", TextView.class);
        target.mRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cusinfo_right, "field 'mRight'", TextView.class);
        target.mRightCorner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cusinfo_right_corner, "field 'mRightCorner'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CusInfoSmsAdapter.CusInfoViewHolder target = this.target;
        // A second unbind finds the target already null and fails here, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeft = null;
        target.mRight = null;
        target.mRightCorner = null;
    }
}
