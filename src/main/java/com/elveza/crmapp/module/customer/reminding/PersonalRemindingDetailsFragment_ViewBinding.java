/*
 * Binds a PersonalRemindingDetailsFragment's RecyclerView field and sends clicks on the title
 * bar's right-hand view to the fragment's onClick(View). unbind() undoes both once and throws if
 * it is called again.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class PersonalRemindingDetailsFragment_ViewBinding implements Unbinder {
  private PersonalRemindingDetailsFragment target;

  private View viewTitleRight;

  @UiThread
  public PersonalRemindingDetailsFragment_ViewBinding(final PersonalRemindingDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_simple_recylerview_rv, "field 'mRecyclerView'", RecyclerView.class);
    // The right-hand title view is only listened to, not stored in the fragment. It is kept here
    // so that unbind() can detach its listener.
    view = Utils.findRequiredView(source, R.id.crm_titlebar_title_right, "method 'onClick'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRemindingDetailsFragment target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;

  }
}
