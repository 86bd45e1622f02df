/*
 * Assigns the fragment's pull-to-refresh layout and RecyclerView fields from views found by id in
 * the given root, and sets them back to null on unbind. Each lookup is required and typed, so a
 * missing id or a view of another class fails while binding, not on first use. unbind can succeed
 * only once.
 */
package com.elveza.crmapp.module.customer.filter.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;

public class CustomerFilterResultFragment_ViewBinding implements Unbinder {
  private CustomerFilterResultFragment target;

  @UiThread
  public CustomerFilterResultFragment_ViewBinding(CustomerFilterResultFragment target, View source) {
    this.target = target;

    target.mPvlmLayout = Utils.findRequiredViewAsType(source, R.id.fragment_simple_recylerview_pvlm, "field 'mPvlmLayout'", PvlmLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_simple_recylerview_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFilterResultFragment target = this.target;
    // Because target is cleared on the first unbind, a second call finds null and throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvlmLayout = null;
    target.mRecyclerView = null;
  }
}
