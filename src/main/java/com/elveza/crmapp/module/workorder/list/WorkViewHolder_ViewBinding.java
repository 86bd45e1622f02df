/*
 * Connects a WorkViewHolder's four text fields to the views in its row and clears them later. The
 * constructor finds each view by id and assigns it, and unbind may be called at most once.
 */
package com.elveza.crmapp.module.workorder.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

/**
 * 工单列表
 */
public class WorkViewHolder_ViewBinding implements Unbinder {
  private WorkViewHolder target;

  @UiThread
  public WorkViewHolder_ViewBinding(WorkViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not a TextView; the quoted text names
    // the field in that error.
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.item_fragment_works_base_business_type_tv, "field 'tvBusinessType'", TextView.class);
    target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.item_fragment_works_base_sponsor_tv, "field 'tvSponsor'", TextView.class);
    target.tvProcessMan = Utils.findRequiredViewAsType(source, R.id.item_fragment_works_base_process_man_tv, "field 'tvProcessMan'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_fragment_works_base_time_tv, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBusinessType = null;
    target.tvSponsor = null;
    target.tvProcessMan = null;
    target.tvTime = null;
  }
}
