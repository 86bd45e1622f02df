/*
 * Binds the views of LogCommunicationFragment's layout to its fields and sends taps on seven of
 * them to the fragment's single onClick(View), which has to tell them apart by the clicked view's
 * id. The constructor must run on the UI thread against the inflated layout, and it fails at once
 * if any id is absent. unbind reverses the binding exactly once: it clears the eight view fields
 * on the fragment and detaches every listener added here. The extra View fields exist only so that
 * unbind can reach the clickable views again.
 */
package com.elveza.crmapp.module.customer.communication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;
import com.elveza.crmapp.views.CommunicationLogView;

public class LogCommunicationFragment_ViewBinding implements Unbinder {
  private LogCommunicationFragment target;

  /**
   * Kept after binding only so unbind can detach this view's listener; the other view* fields
   * below serve the same purpose for their own ids.
   */
  private View viewClvContent;

  private View viewVisitTime;

  private View viewVisitAddr;

  private View viewVisitContent;

  private View viewResult0;

  private View viewResult1;

  private View viewResult2;

  /**
   * source is the inflated root to search. Each lookup throws if its id is missing or the view has
   * the wrong type, and the message names the quoted field, so a layout change shows up at bind
   * time rather than as a later NullPointerException.
   */
  @UiThread
  public LogCommunicationFragment_ViewBinding(final LogCommunicationFragment target, View source) {
    this.target = target;

    View view;
    // mClvTime is bound without a click handler, so taps on it do not reach onClick from here.
    target.mClvTime = Utils.findRequiredViewAsType(source, R.id.clv_time, "field 'mClvTime'", CommunicationLogView.class);
    view = Utils.findRequiredView(source, R.id.clv_content, "field 'mClvcontent' and method 'onClick'");
    target.mClvcontent = Utils.castView(view, R.id.clv_content, "field 'mClvcontent'", CommunicationLogView.class);
    viewClvContent = view;
    // The anonymous listener captures target, which is why unbind must remove it. The debouncing
    // base class filters rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_visit_time, "field 'mClvVisitTime' and method 'onClick'");
    target.mClvVisitTime = Utils.castView(view, R.id.clv_visit_time, "field 'mClvVisitTime'", CommunicationLogView.class);
    viewVisitTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_visit_addr, "field 'mClvVisitAddr' and method 'onClick'");
    target.mClvVisitAddr = Utils.castView(view, R.id.clv_visit_addr, "field 'mClvVisitAddr'", CommunicationLogView.class);
    viewVisitAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_visit_content, "field 'mClvVisitContent' and method 'onClick'");
    target.mClvVisitContent = Utils.castView(view, R.id.clv_visit_content, "field 'mClvVisitContent'", CommunicationLogView.class);
    viewVisitContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_log_communication_tv_result_0, "field 'tvResult0' and method 'onClick'");
    target.tvResult0 = Utils.castView(view, R.id.fragment_log_communication_tv_result_0, "field 'tvResult0'", TextView.class);
    viewResult0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_log_communication_tv_result_1, "field 'tvResult1' and method 'onClick'");
    target.tvResult1 = Utils.castView(view, R.id.fragment_log_communication_tv_result_1, "field 'tvResult1'", TextView.class);
    viewResult1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_log_communication_tv_result_2, "field 'tvResult2' and method 'onClick'");
    target.tvResult2 = Utils.castView(view, R.id.fragment_log_communication_tv_result_2, "field 'tvResult2'", TextView.class);
    viewResult2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Must be called only once, after the fragment's views are no longer used; a second call throws
   * because the first one nulled target.
   */
  @Override
  @CallSuper
  public void unbind() {
    LogCommunicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes the already-cleared check above work for
    // every later call.
    this.target = null;

    target.mClvTime = null;
    target.mClvcontent = null;
    target.mClvVisitTime = null;
    target.mClvVisitAddr = null;
    target.mClvVisitContent = null;
    target.tvResult0 = null;
    target.tvResult1 = null;
    target.tvResult2 = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the view
    // tree no longer keeps it reachable.
    viewClvContent.setOnClickListener(null);
    viewClvContent = null;
    viewVisitTime.setOnClickListener(null);
    viewVisitTime = null;
    viewVisitAddr.setOnClickListener(null);
    viewVisitAddr = null;
    viewVisitContent.setOnClickListener(null);
    viewVisitContent = null;
    viewResult0.setOnClickListener(null);
    viewResult0 = null;
    viewResult1.setOnClickListener(null);
    viewResult1 = null;
    viewResult2.setOnClickListener(null);
    viewResult2 = null;
  }
}
