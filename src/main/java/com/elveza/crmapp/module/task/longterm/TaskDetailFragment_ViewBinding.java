/*
 * Connects a TaskDetailFragment to its inflated layout and later releases it. The constructor
 * stores the result of Utils.findRequiredViewAsType for each text view id into the fragment's matching field. It also
 * wires the rl_unfinished view to onUnfinishedClicked through a debouncing listener. unbind undoes
 * all of this and may run only once per binding.
 */
package com.elveza.crmapp.module.task.longterm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class TaskDetailFragment_ViewBinding implements Unbinder {
  private TaskDetailFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View unfinishedView;

  @UiThread
  public TaskDetailFragment_ViewBinding(final TaskDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvTasktype = Utils.findRequiredViewAsType(source, R.id.tv_tasktype, "field 'tvTasktype'", TextView.class);
    target.tvTaskFulfillCondition = Utils.findRequiredViewAsType(source, R.id.tv_task_fulfill_condition, "field 'tvTaskFulfillCondition'", TextView.class);
    target.tvBtime = Utils.findRequiredViewAsType(source, R.id.tv_btime, "field 'tvBtime'", TextView.class);
    target.tvEtime = Utils.findRequiredViewAsType(source, R.id.tv_etime, "field 'tvEtime'", TextView.class);
    target.tvTargetCount = Utils.findRequiredViewAsType(source, R.id.tv_target_count, "field 'tvTargetCount'", TextView.class);
    target.tvFulfillCount = Utils.findRequiredViewAsType(source, R.id.tv_fulfill_count, "field 'tvFulfillCount'", TextView.class);
    target.tvUnfinishedCount = Utils.findRequiredViewAsType(source, R.id.tv_unfinished_count, "field 'tvUnfinishedCount'", TextView.class);
    target.tvTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tvTaskContent'", TextView.class);
    // The label passed here names the handler method that this view's clicks are forwarded to.
    view = Utils.findRequiredView(source, R.id.rl_unfinished, "method 'onUnfinishedClicked'");
    unfinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnfinishedClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared at once while the local copy serves the steps below, so the check above
    // catches any later call.
    this.target = null;

    // Nulling the view fields means the fragment no longer holds these views after the binding is
    // released.
    target.tvTasktype = null;
    target.tvTaskFulfillCondition = null;
    target.tvBtime = null;
    target.tvEtime = null;
    target.tvTargetCount = null;
    target.tvFulfillCount = null;
    target.tvUnfinishedCount = null;
    target.tvTaskContent = null;

    unfinishedView.setOnClickListener(null);
    unfinishedView = null;
  }
}
