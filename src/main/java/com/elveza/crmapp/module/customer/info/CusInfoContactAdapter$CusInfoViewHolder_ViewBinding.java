/*
 * Assigns the contact row holder's left text, right text and arrow image from views found by id in
 * the row view, and sets them back to null on unbind. Each lookup is required and typed, so a
 * missing id or a view of the wrong class fails at once while binding. unbind clears target on its
 * first call, so any second call throws.
 */
package com.elveza.crmapp.module.customer.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class CusInfoContactAdapter$CusInfoViewHolder_ViewBinding implements Unbinder {
  private CusInfoContactAdapter.CusInfoViewHolder target;

  @UiThread
  public CusInfoContactAdapter$CusInfoViewHolder_ViewBinding(CusInfoContactAdapter.CusInfoViewHolder target,
      View source) {
    this.target = target;

    target.mLeft = Utils.findRequiredViewAsType(source, R.id.cusinfo_left, "field 'mLeft'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.cusinfo_right, "field 'mRight'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.item_kv_right_arrow, "field 'mArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusInfoContactAdapter.CusInfoViewHolder target = this.target;
    // A null target means unbind has already run for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mRight = null;
    target.mArrow = null;
  }
}
