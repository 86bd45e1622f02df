/*
 * Assigns KVViewHolder's four view fields by id from the row view and clears them again on unbind;
 * this is the binding that ButterKnife.bind sets up for that holder. Each lookup is required, so a
 * missing id or a wrong view type fails at construction with the field name in the message. unbind
 * may run only once, and a second call throws.
 */
package com.elveza.crmapp.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class KVViewHolder_ViewBinding implements Unbinder {
    private KVViewHolder target;

    @UiThread
    public KVViewHolder_ViewBinding(KVViewHolder target, View source) {
        this.target = target;

        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.item_kv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.item_kv_right, "field 'tvRight'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.item_kv_right_arrow, "field 'ivArrow'", ImageView.class);
        // The divider is looked up without a type check and kept as a plain View.
        target.divider = Utils.findRequiredView(source, R.id.item_kv_divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        KVViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvRight = null;
        target.ivArrow = null;
        target.divider = null;
    }
}
