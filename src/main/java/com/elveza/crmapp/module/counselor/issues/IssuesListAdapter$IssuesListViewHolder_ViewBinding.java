/*
 * Binds IssuesListViewHolder's issueContent and issueTime fields to the views with ids
 * issue_content_tv and issue_time_tv. Binding fails if either view is missing or is not a
 * TextView. unbind clears both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.elveza.crmapp.module.counselor.issues;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.crmapp.R;

public class IssuesListAdapter$IssuesListViewHolder_ViewBinding implements Unbinder {
  private IssuesListAdapter.IssuesListViewHolder target;

  @UiThread
  public IssuesListAdapter$IssuesListViewHolder_ViewBinding(IssuesListAdapter.IssuesListViewHolder target, View source) {
    this.target = target;

    target.issueContent = Utils.findRequiredViewAsType(source, R.id.issue_content_tv, "field 'issueContent'", TextView.class);
    target.issueTime = Utils.findRequiredViewAsType(source, R.id.issue_time_tv, "field 'issueTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssuesListAdapter.IssuesListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issueContent = null;
    target.issueTime = null;
  }
}
