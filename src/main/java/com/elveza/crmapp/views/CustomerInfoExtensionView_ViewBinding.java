/*
 * Links CustomerInfoExtensionView's eight annotated TextView fields to the views with matching ids
 * inside the inflated widget, and releases them on unbind; ButterKnife.bind(this) in that view's
 * initView uses it.
 */
package com.elveza.crmapp.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class CustomerInfoExtensionView_ViewBinding implements Unbinder {
  private CustomerInfoExtensionView target;

  @UiThread
  public CustomerInfoExtensionView_ViewBinding(CustomerInfoExtensionView target, View source) {
    this.target = target;

    // Every id is required: a missing view, or one that is not a TextView, makes the lookup fail
    // with a message naming the field. The field names in the messages match the ones unbind
    // clears.
    target.exDate = Utils.findRequiredViewAsType(source, R.id.ex_date, "field 'exDate'", TextView.class);
    target.exPlatform = Utils.findRequiredViewAsType(source, R.id.ex_platform, "field 'exPlatform'", TextView.class);
    target.exTtb = Utils.findRequiredViewAsType(source, R.id.ex_ttbstatus, "field 'exTtb'", TextView.class);
    target.exBank = Utils.findRequiredViewAsType(source, R.id.ex_bank, "field 'exBank'", TextView.class);
    target.exRate = Utils.findRequiredViewAsType(source, R.id.ex_rate, "field 'exRate'", TextView.class);
    target.exIsopenmr = Utils.findRequiredViewAsType(source, R.id.ex_isopenmr, "field 'exIsopenmr'", TextView.class);
    target.exActivity = Utils.findRequiredViewAsType(source, R.id.ex_activity, "field 'exActivity'", TextView.class);
    target.exIsopencyb = Utils.findRequiredViewAsType(source, R.id.ex_isopencyb, "field 'exIsopencyb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first, so a second unbind throws instead of nulling the fields
    // twice. After unbind the view's fields are null, so setValue would fail until the view is
    // bound again.
    CustomerInfoExtensionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exDate = null;
    target.exPlatform = null;
    target.exTtb = null;
    target.exBank = null;
    target.exRate = null;
    target.exIsopenmr = null;
    target.exActivity = null;
    target.exIsopencyb = null;
  }
}
