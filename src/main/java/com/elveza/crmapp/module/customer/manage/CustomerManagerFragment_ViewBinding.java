/*
 * Binds a CustomerManagerFragment to its layout. The constructor fills the fragment's PvlmLayout
 * and RecyclerView fields and sends clicks on the search area and the four menu views to the
 * fragment's one onClick(View). Each clickable view is kept in a field only so that unbind() can
 * remove its listener. A lookup fails with an IllegalStateException when an id is missing or the
 * view has the wrong type. unbind() can run once: it clears the fragment's fields and the
 * listeners after nulling the target.
 */
package com.elveza.crmapp.module.customer.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmLayout;

public class CustomerManagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). A null here marks the bindings as cleared.
   */
  private CustomerManagerFragment target;

  private View viewSearch;

  private View viewMenuAll;

  private View viewMenuVip;

  private View viewMenuFilter;

  private View viewMenuProcess;

  @UiThread
  public CustomerManagerFragment_ViewBinding(final CustomerManagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view. The quoted description appears in the
    // exception raised when the view is absent or is not a PvlmLayout.
    target.mPvlmLayout = Utils.findRequiredViewAsType(source, R.id.fragment_customer_manager_pvlm, "field 'mPvlmLayout'", PvlmLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_customer_manager_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_search_ll, "method 'onClick'");
    viewSearch = view;
    // All five listeners call the same onClick, so the fragment must branch on clickedView's id.
    // Debouncing ignores clicks that arrive before the re-enable task posted by an earlier click
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_menu_all, "method 'onClick'");
    viewMenuAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_menu_vip, "method 'onClick'");
    viewMenuVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_menu_filter, "method 'onClick'");
    viewMenuFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_menu_process, "method 'onClick'");
    viewMenuProcess = view;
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
    CustomerManagerFragment target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing the fields means any repeated call fails at the check above.
    this.target = null;

    target.mPvlmLayout = null;
    target.mRecyclerview = null;

    // Detaching each listener breaks the views' path back to the fragment that the anonymous
    // listeners captured.
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    viewMenuAll.setOnClickListener(null);
    viewMenuAll = null;

    viewMenuVip.setOnClickListener(null);
    viewMenuVip = null;

    viewMenuFilter.setOnClickListener(null);
    viewMenuFilter = null;

    viewMenuProcess.setOnClickListener(null);
    viewMenuProcess = null;

  }
}
