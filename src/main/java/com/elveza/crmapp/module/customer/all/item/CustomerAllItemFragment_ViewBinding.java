/*
 * Wires the page fragment's pull-to-refresh layout and RecyclerView to their views, and clears
 * both references on unbind.
 */
package com.elveza.crmapp.module.customer.all.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;

public class CustomerAllItemFragment_ViewBinding implements Unbinder {
  private CustomerAllItemFragment target;

  @UiThread
  public CustomerAllItemFragment_ViewBinding(CustomerAllItemFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or a wrong view type in the page layout throws
    // here.
    target.mPvlmLayout = Utils.findRequiredViewAsType(source, R.id.fragment_customer_all_item_pvlm, "field 'mPvlmLayout'", PvlmLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_customer_all_item_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAllItemFragment target = this.target;
    // Unbinding twice throws because the first call sets target to null; after unbind the
    // fragment's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvlmLayout = null;
    target.mRecyclerView = null;
  }
}
