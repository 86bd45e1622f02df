/*
 * Links SingleItemDataViewHolder to its view. The constructor looks up item_simple_tv_left as a
 * required TextView and stores it in mContentTv. unbind clears both the target and that field, so
 * a second unbind finds no target.
 */
package com.elveza.crmapp.module.customer.communication.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class SingleItemDataViewHolder_ViewBinding implements Unbinder {
  private SingleItemDataViewHolder target;

  @UiThread
  public SingleItemDataViewHolder_ViewBinding(SingleItemDataViewHolder target, View source){
    this.target = target;
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.item_simple_tv_left, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleItemDataViewHolder target = this.target;
    if (target == null) {
      // Calling unbind twice ends up here, because the first call has already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mContentTv = null;
  }
}
