/*
 * Binds and releases MsgCenterFragment's PvlmLayout and RecyclerView for ButterKnife. Each field
 * is assigned from Utils.findRequiredViewAsType with its layout id, a field description and the expected class. unbind
 * nulls target first, so a second call throws IllegalStateException, and then nulls both fields.
 * After that, fragment code that touches mRecyclerview or mPvlmLayout would meet null.
 */
package com.elveza.crmapp.module.personal.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;

public class MsgCenterFragment_ViewBinding implements Unbinder {
    private MsgCenterFragment target;

    @UiThread
    public MsgCenterFragment_ViewBinding(MsgCenterFragment target, View source) {
        this.target = target;

        target.mPvlmLayout = Utils.findRequiredViewAsType(source, R.id.fragment_simple_recylerview_pvlm, "field 'mPvlmLayout'", PvlmLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_simple_recylerview_rv, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPvlmLayout = null;
        target.mRecyclerview = null;
    }
}
