/*
 * Does the same for LoadingFragment: binds its progress bar and title text by id from the given
 * view, and fails if either is missing or of the wrong type. On unbind it nulls both fields and
 * drops the fragment reference, so a second unbind throws.
 */
package com.elveza.crmapp.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class LoadingFragment_ViewBinding implements Unbinder {
    private LoadingFragment target;

    @UiThread
    public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
        this.target = target;

        target.mPb = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'mPb'", ProgressBar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPb = null;
        target.mTvTitle = null;
    }
}
