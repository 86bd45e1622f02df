/*
 * Binds the fragment's three title-bar views by id. ButterKnife's findRequiredViewAsType throws if
 * any id is missing or has a different type. unbind clears the fields again so the fragment no
 * longer keeps those views.
 */
package com.elveza.crmapp.module.counselor.fans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elveza.crmapp.R;
import butterknife.internal.Utils;

public class GroupManagerFragment_ViewBinding implements Unbinder {
    private GroupManagerFragment target;

    @UiThread
    public GroupManagerFragment_ViewBinding(GroupManagerFragment target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.crm_titlebar_title, "field 'mTitle'", TextView.class);//titlebar控件
        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.crm_titlebar_back_ll, "field 'mBackLayout'", LinearLayout.class);
        target.mFinishLayout = Utils.findRequiredViewAsType(source, R.id.crm_titlebar_right_ll, "field 'mFinishLayout'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupManagerFragment target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBackLayout = null;
        target.mFinishLayout = null;
    }
}
