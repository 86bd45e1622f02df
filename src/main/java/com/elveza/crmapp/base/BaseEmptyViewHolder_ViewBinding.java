/*
 * ButterKnife binding for BaseEmptyViewHolder. The constructor looks up empty_view in the item
 * view and assigns it to the holder's empty field. unbind clears that field and the stored target.
 * unbind may run only once: a second call throws IllegalStateException because the target is
 * already null.
 */
package com.elveza.crmapp.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class BaseEmptyViewHolder_ViewBinding implements Unbinder {
    private BaseEmptyViewHolder target;

    @UiThread
    public BaseEmptyViewHolder_ViewBinding(BaseEmptyViewHolder target, View source) {
        this.target = target;

        target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseEmptyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.empty = null;
    }
}
