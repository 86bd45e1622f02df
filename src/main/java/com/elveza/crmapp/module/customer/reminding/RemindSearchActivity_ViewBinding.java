/*
 * Butter Knife binding for RemindSearchActivity: the constructor looks up the three required views
 * in the source view, stores them in the activity's fields and wires the cancel label's click to
 * cancel(). unbind undoes all of this and may run only once.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class RemindSearchActivity_ViewBinding implements Unbinder {
  private RemindSearchActivity target;

  private View cancelView;

  @UiThread
  public RemindSearchActivity_ViewBinding(final RemindSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.mRemindSearchEt = Utils.findRequiredViewAsType(source, R.id.remind_search_et, "field 'mRemindSearchEt'", EditText.class);
    target.mRemindSearchRv = Utils.findRequiredViewAsType(source, R.id.remind_search_recycle_view, "field 'mRemindSearchRv'", RecyclerView.class);
    target.mRemindNoResultTv = Utils.findRequiredViewAsType(source, R.id.remind_search_no_result_text, "field 'mRemindNoResultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remind_search_cancel_text, "method 'cancel'");
    cancelView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession before it
    // calls cancel().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindSearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemindSearchEt = null;
    target.mRemindSearchRv = null;
    target.mRemindNoResultTv = null;

    // Removes the listener so the cancel view no longer holds the activity through the captured
    // target.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
