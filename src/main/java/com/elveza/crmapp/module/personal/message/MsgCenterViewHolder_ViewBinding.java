/*
 * Binds and releases the five views of MsgCenterViewHolder for ButterKnife. The constructor fills
 * ivDot, tv1, tv2, delete and main from Utils.findRequiredViewAsType, each with its layout id, a field description and
 * its expected class. These ids must match the @BindView ids for the adapter to reach the right
 * views. unbind keeps a local reference, clears target first so a repeated call throws
 * IllegalStateException, and then nulls all five views.
 */
package com.elveza.crmapp.module.personal.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class MsgCenterViewHolder_ViewBinding implements Unbinder {
    private MsgCenterViewHolder target;

    @UiThread
    public MsgCenterViewHolder_ViewBinding(MsgCenterViewHolder target, View source) {
        this.target = target;

        target.ivDot = Utils.findRequiredViewAsType(source, R.id.item_msg_center_iv, "field 'ivDot'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.item_msg_center_tv_left, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.item_msg_center_tv_right, "field 'tv2'", TextView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.item_msg_center_delete, "field 'delete'", Button.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgCenterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDot = null;
        target.tv1 = null;
        target.tv2 = null;
        target.delete = null;
        target.main = null;
    }
}
