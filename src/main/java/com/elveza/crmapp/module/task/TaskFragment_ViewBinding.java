/*
 * Builds TaskFragment's links to its views from the inflated root: it looks up the pager and two
 * buttons and stores them in the fragment's fields. Both buttons send their clicks to the same
 * onClick through a debouncing listener. It also keeps each button in its own field so that unbind
 * can later detach the listeners and null the fragment's fields. The constructor must run before
 * unbind, and a second unbind throws.
 */
package com.elveza.crmapp.module.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * This is the long-term button, kept here only so unbind can remove its click listener.
   */
  private View viewLongTerm;

  private View viewBtnToday;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.mVP = Utils.findRequiredViewAsType(source, R.id.vp_task, "field 'mVP'", ViewPager.class);
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_long_term, "field 'mBtnLongTerm' and method 'onClick'");
    target.mBtnLongTerm = Utils.castView(view, R.id.btn_long_term, "field 'mBtnLongTerm'", Button.class);
    viewLongTerm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_today, "field 'mBtnToday' and method 'onClick'");
    target.mBtnToday = Utils.castView(view, R.id.btn_today, "field 'mBtnToday'", Button.class);
    viewBtnToday = view;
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
    TaskFragment target = this.target;
    // The first unbind sets target to null on the next line, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVP = null;
    target.mBtnLongTerm = null;
    target.mBtnToday = null;

    // The anonymous listeners capture the fragment, so they are removed to stop the buttons from
    // holding a reference to it.
    viewLongTerm.setOnClickListener(null);
    viewLongTerm = null;
    viewBtnToday.setOnClickListener(null);
    viewBtnToday = null;
  }
}
