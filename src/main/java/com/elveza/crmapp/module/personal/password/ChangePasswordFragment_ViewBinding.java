/*
 * Connects ChangePasswordFragment to its inflated layout. The constructor looks up the three
 * password fields and the save button in the given root view and assigns them into the fragment.
 * unbind releases every reference the constructor set. The save button gets a debouncing listener
 * that calls onSaveClicked, so rapid repeated taps do not each start a request.
 */
package com.elveza.crmapp.module.personal.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View saveView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a layout missing any of these ids fails here, at bind time, not
    // later on a null field.
    target.etOldpassword = Utils.findRequiredViewAsType(source, R.id.et_oldpassword, "field 'etOldpassword'", EditText.class);
    target.etNewpassword = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'etNewpassword'", EditText.class);
    target.etNewpasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_newpassword_confirm, "field 'etNewpasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    // The button is kept in a field only so unbind can detach its listener.
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldpassword = null;
    target.etNewpassword = null;
    target.etNewpasswordConfirm = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
