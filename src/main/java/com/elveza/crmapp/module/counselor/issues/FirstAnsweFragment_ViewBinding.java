/*
 * Binds FirstAnsweFragment's mListlayout and mIVRefresh fields to the views with ids issue_list_ll
 * and iv_refresh_issue. Binding fails if either view is missing or is not of the expected type.
 * unbind clears both fields and drops the target.
 */
package com.elveza.crmapp.module.counselor.issues;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class FirstAnsweFragment_ViewBinding implements Unbinder {
  private FirstAnsweFragment target;

  @UiThread
  public FirstAnsweFragment_ViewBinding(FirstAnsweFragment target, View source) {
    this.target = target;

    target.mListlayout = Utils.findRequiredViewAsType(source, R.id.issue_list_ll, "field 'mListlayout'", RelativeLayout.class);
    target.mIVRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh_issue, "field 'mIVRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstAnsweFragment target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListlayout = null;
    target.mIVRefresh = null;
  }
}
