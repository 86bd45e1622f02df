/*
 * Connects a CustomerFilterFragment to its inflated layout. The constructor finds the search
 * EditText and six asset views by id in the source view. It stores the EditText in the fragment
 * and sends a click on any of the six views to the fragment's single onClick(View). The six views
 * are also kept here so that unbind() can later detach their listeners. The constructor runs on
 * the UI thread once the layout exists, and unbind() may run only once, leaving the fragment's
 * field null.
 */
package com.elveza.crmapp.module.customer.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class CustomerFilterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind() sets it to null and then uses that null as its sign that the
   * bindings were already cleared.
   */
  private CustomerFilterFragment target;

  private View viewAssetsTv1;

  private View viewAssetsTv2;

  private View viewAssetsTv3;

  private View viewAssetsTv4;

  private View viewAssetsTv5;

  private View viewAssetsTv6;

  @UiThread
  public CustomerFilterFragment_ViewBinding(final CustomerFilterFragment target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException that names 'searchEt' if the layout has no view with this id
    // or the view is not an EditText.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.fragment_customer_manager_client_filter_search, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_client_filter_assets_tv1, "method 'onClick'");
    viewAssetsTv1 = view;
    // The debouncing listener ignores clicks, on this or any other debounced view, that arrive
    // before the re-enable task posted by an earlier click has run. All six views share onClick,
    // so the fragment must tell them apart by clickedView's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_client_filter_assets_tv2, "method 'onClick'");
    viewAssetsTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_client_filter_assets_tv3, "method 'onClick'");
    viewAssetsTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_client_filter_assets_tv4, "method 'onClick'");
    viewAssetsTv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_client_filter_assets_tv5, "method 'onClick'");
    viewAssetsTv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_customer_manager_client_filter_assets_tv6, "method 'onClick'");
    viewAssetsTv6 = view;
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
    CustomerFilterFragment target = this.target;
    // A second unbind() stops here with an exception instead of reaching the already-nulled view
    // fields.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.searchEt = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment, so
    // the views no longer keep it reachable.
    viewAssetsTv1.setOnClickListener(null);
    viewAssetsTv1 = null;

    viewAssetsTv2.setOnClickListener(null);
    viewAssetsTv2 = null;

    viewAssetsTv3.setOnClickListener(null);
    viewAssetsTv3 = null;

    viewAssetsTv4.setOnClickListener(null);
    viewAssetsTv4 = null;

    viewAssetsTv5.setOnClickListener(null);
    viewAssetsTv5 = null;

    viewAssetsTv6.setOnClickListener(null);
    viewAssetsTv6 = null;

  }
}
