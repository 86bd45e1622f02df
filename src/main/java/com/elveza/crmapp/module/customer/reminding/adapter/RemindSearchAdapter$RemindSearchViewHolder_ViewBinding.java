/*
 * Fills the three views of a RemindSearchViewHolder from its item layout by id. Unlike the
 * fragment bindings, it sets no click listeners, so unbind() only nulls the holder's fields and
 * its own target.
 */
package com.elveza.crmapp.module.customer.reminding.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class RemindSearchAdapter$RemindSearchViewHolder_ViewBinding implements Unbinder {
  private RemindSearchAdapter.RemindSearchViewHolder target;

  @UiThread
  public RemindSearchAdapter$RemindSearchViewHolder_ViewBinding(RemindSearchAdapter.RemindSearchViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view has a different type.
    target.remindTitleText = Utils.findRequiredViewAsType(source, R.id.item_recycler_view_reminding_title, "field 'remindTitleText'", TextView.class);
    target.remindPercent = Utils.findRequiredViewAsType(source, R.id.item_recycler_view_reminding_subtitle1, "field 'remindPercent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RemindSearchAdapter.RemindSearchViewHolder target = this.target;
    // Calling unbind() a second time throws here.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.remindTitleText = null;
    target.remindPercent = null;
    target.progressBar = null;

  }
}
