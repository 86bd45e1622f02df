/*
 * Connects CustomerAllFragment to its views. The constructor looks up the two title buttons, the
 * search text, the view pager and the search row by id, stores them in the fragment's fields, and
 * routes clicks on the buttons and the search row to the fragment's onClick. unbind reverses this
 * exactly once.
 */
package com.elveza.crmapp.module.customer.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class CustomerAllFragment_ViewBinding implements Unbinder {
  private CustomerAllFragment target;

  private View viewTitleDev;

  private View viewTitleAssign;

  private View viewSearchLl;

  @UiThread
  public CustomerAllFragment_ViewBinding(final CustomerAllFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed view id must change here and in the fragment together.
    view = Utils.findRequiredView(source, R.id.crm_titlebar_title_dev, "field 'devBtn' and method 'onClick'");
    target.devBtn = Utils.castView(view, R.id.crm_titlebar_title_dev, "field 'devBtn'", Button.class);
    viewTitleDev = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.crm_titlebar_title_assign, "field 'assignBtn' and method 'onClick'");
    target.assignBtn = Utils.castView(view, R.id.crm_titlebar_title_assign, "field 'assignBtn'", Button.class);
    viewTitleAssign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.fragment_customer_all_search_tv, "field 'searchTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_customer_all_viewpager, "field 'viewPager'", ViewPager.class);
    // The search row has no field in the fragment. Only its listener is set, and the view is kept
    // so that unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.fragment_customer_all_search_ll, "method 'onClick'");
    viewSearchLl = view;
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
    CustomerAllFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devBtn = null;
    target.assignBtn = null;
    target.searchTv = null;
    target.viewPager = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    viewTitleDev.setOnClickListener(null);
    viewTitleDev = null;
    viewTitleAssign.setOnClickListener(null);
    viewTitleAssign = null;
    viewSearchLl.setOnClickListener(null);
    viewSearchLl = null;
  }
}
