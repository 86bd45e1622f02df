/*
 * Binds the two TextViews of a long-term task row to the holder's mName and mCount fields and
 * clears them again. ButterKnife.bind on the holder creates this binder, and unbind may run only
 * once, because a second call finds target null and throws.
 */
package com.elveza.crmapp.module.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class LongTermTaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private LongTermTaskAdapter.TaskViewHolder target;

  @UiThread
  public LongTermTaskAdapter$TaskViewHolder_ViewBinding(LongTermTaskAdapter.TaskViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or is not a TextView, and the
    // quoted field name appears in that error message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'mName'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongTermTaskAdapter.TaskViewHolder target = this.target;
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail fast instead of nulling the
    // fields twice.
    this.target = null;

    target.mName = null;
    target.mCount = null;
  }
}
