/*
 * Binds the timeline row holder's seven view fields to views inside a given row view, and releases
 * them again. The constructor assigns every field: the two connector views through
 * findRequiredView, and the rest with their expected class. unbind drops the stored target before
 * nulling the fields, so it can run only once.
 */
package com.elveza.crmapp.module.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class WorkOrderDetailProcessAdapter$WorkSheetDetailProcessViewHolder_ViewBinding implements Unbinder {
  private WorkOrderDetailProcessAdapter.WorkSheetDetailProcessViewHolder target;

  @UiThread
  public WorkOrderDetailProcessAdapter$WorkSheetDetailProcessViewHolder_ViewBinding(WorkOrderDetailProcessAdapter.WorkSheetDetailProcessViewHolder target, View source) {
    this.target = target;

    // The connector lines are held as plain View fields, so no class argument is passed for them.
    target.timeLineTop = Utils.findRequiredView(source, R.id.time_line_top, "field 'timeLineTop'");
    target.timeLineBottom = Utils.findRequiredView(source, R.id.time_line_bottom, "field 'timeLineBottom'");
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'contentRl'", RelativeLayout.class);
    target.handleMan = Utils.findRequiredViewAsType(source, R.id.tv_dispose_people, "field 'handleMan'", TextView.class);
    target.handleTime = Utils.findRequiredViewAsType(source, R.id.tv_dispose_time, "field 'handleTime'", TextView.class);
    target.remarksTitle = Utils.findRequiredViewAsType(source, R.id.tv_remarks_title, "field 'remarksTitle'", TextView.class);
    target.remarksContent = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'remarksContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderDetailProcessAdapter.WorkSheetDetailProcessViewHolder target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the holder keeps no reference to its row's views.
    target.timeLineTop = null;
    target.timeLineBottom = null;
    target.contentRl = null;
    target.handleMan = null;
    target.handleTime = null;
    target.remarksTitle = null;
    target.remarksContent = null;
  }
}
