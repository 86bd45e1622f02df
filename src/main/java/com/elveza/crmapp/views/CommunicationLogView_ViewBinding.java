/*
 * Links CommunicationLogView's four annotated fields to the views with matching ids in the
 * inflated row, and clears them again on unbind; ButterKnife.bind(this) in that view uses it.
 */
package com.elveza.crmapp.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class CommunicationLogView_ViewBinding implements Unbinder {
  private CommunicationLogView target;

  @UiThread
  public CommunicationLogView_ViewBinding(CommunicationLogView target, View source) {
    this.target = target;

    // Every id is required: a missing view, or one of the wrong type, makes the lookup fail with a
    // message naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunicationLogView target = this.target;
    // target is read and cleared before the fields are nulled, so a second unbind throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubtitle = null;
    target.mDivider = null;
    target.mIvArrow = null;
  }
}
