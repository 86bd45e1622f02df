/*
 * Assigns the dialog's three text views and close icon from views found by id in the given root.
 * Clicks on the close icon go to onClose through a debouncing listener. The close view is also
 * kept in its own field, so unbind can detach that listener after clearing the fragment's fields.
 * Each lookup is required, so a missing id fails while binding. A second unbind throws because
 * target is cleared on the first one.
 */
package com.elveza.crmapp.module.customer.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class CommunicationRecordFragment_ViewBinding implements Unbinder {
  private CommunicationRecordFragment target;

  private View closeView;

  @UiThread
  public CommunicationRecordFragment_ViewBinding(final CommunicationRecordFragment target,
      View source) {
    this.target = target;

    target.mTvCommTime = Utils.findRequiredViewAsType(source, R.id.tv_comm_time, "field 'mTvCommTime'", TextView.class);
    target.mTvCommResult = Utils.findRequiredViewAsType(source, R.id.tv_comm_result, "field 'mTvCommResult'", TextView.class);
    target.mTvCommContent = Utils.findRequiredViewAsType(source, R.id.tv_comm_content, "field 'mTvCommContent'", TextView.class);
    View view;
    // The close view is looked up once as a plain View and then cast. That one view serves both
    // the field and the click handler, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClose'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener collapses rapid repeated taps, so onClose is not run several times
    // for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunicationRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommTime = null;
    target.mTvCommResult = null;
    target.mTvCommContent = null;
    target.mIvClose = null;

    // The anonymous listener holds the fragment, so it is removed from the view here to drop that
    // reference along with the others.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
