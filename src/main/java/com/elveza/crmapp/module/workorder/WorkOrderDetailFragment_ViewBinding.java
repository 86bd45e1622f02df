/*
 * Binds the fragment's six annotated view fields to views inside a given source view, and clears
 * them again. The constructor assigns each field by its resource id and field description. unbind
 * drops the stored target first and then sets every field to null, so a second unbind call throws
 * IllegalStateException.
 */
package com.elveza.crmapp.module.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class WorkOrderDetailFragment_ViewBinding implements Unbinder {
  private WorkOrderDetailFragment target;

  @UiThread
  public WorkOrderDetailFragment_ViewBinding(WorkOrderDetailFragment target, View source) {
    // The target is kept so that unbind can reach the same fragment's fields later.
    this.target = target;

    target.mTvCusName = Utils.findRequiredViewAsType(source, R.id.tv_cus_name, "field 'mTvCusName'", TextView.class);
    target.mTvCapId = Utils.findRequiredViewAsType(source, R.id.tv_capital_id, "field 'mTvCapId'", TextView.class);
    target.mTvBusType = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'mTvBusType'", TextView.class);
    target.mTvAppoTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'mTvAppoTime'", TextView.class);
    target.mTvQuesTDetail = Utils.findRequiredViewAsType(source, R.id.tv_question_detail, "field 'mTvQuesTDetail'", TextView.class);
    target.mProcessRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tasks_line, "field 'mProcessRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the fragment's references to the bound views; the fields stay
    // null until another binding assigns them.
    target.mTvCusName = null;
    target.mTvCapId = null;
    target.mTvBusType = null;
    target.mTvAppoTime = null;
    target.mTvQuesTDetail = null;
    target.mProcessRecyclerView = null;
  }
}
