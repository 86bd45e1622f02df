/*
 * Displays one task's type, fulfilment condition, dates, counts and remarks, and opens the
 * unfinished-customers screen on tap. The task travels in the fragment arguments under TASK_INFO
 * and is read back in initData. It is then written into the views named by the @BindView fields,
 * so those views must already be bound when initData runs.
 */
package com.elveza.crmapp.module.task.longterm;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;
import com.elveza.crmapp.base.BaseFragment;
import com.elveza.crmapp.data.bean.Task;
import com.elveza.crmapp.module.task.unfinished.UnfinishedCustsActivity;
import com.elveza.crmapp.util.DateUtils;

/**
 * 任务详情
 */

public class TaskDetailFragment extends BaseFragment {
  @BindView(R.id.tv_tasktype) TextView tvTasktype;
  @BindView(R.id.tv_task_fulfill_condition) TextView tvTaskFulfillCondition;
  @BindView(R.id.tv_btime) TextView tvBtime;
  @BindView(R.id.tv_etime) TextView tvEtime;
  @BindView(R.id.tv_target_count) TextView tvTargetCount;
  @BindView(R.id.tv_fulfill_count) TextView tvFulfillCount;
  @BindView(R.id.tv_unfinished_count) TextView tvUnfinishedCount;
  @BindView(R.id.tv_task_content) TextView tvTaskContent;

  private Task task;

  public static TaskDetailFragment newInstance(Task task) {
    TaskDetailFragment fragment = new TaskDetailFragment();
    // Storing the task in the arguments rather than only in a field keeps it when the system
    // recreates the fragment.
    Bundle bundle = new Bundle();
    bundle.putParcelable("TASK_INFO", task);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_task_detail;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    task = getArguments().getParcelable("TASK_INFO");
    bindTaskData();
  }

  private void bindTaskData() {
    // With no task in the arguments every view keeps its layout text.
    if (task != null) {
      tvTasktype.setText(task.getTaskTypeName());
      tvTaskFulfillCondition.setText(task.getTaskSubTypeName());
      tvBtime.setText(DateUtils.formatChineseDate(task.getBDATE()));
      tvEtime.setText(DateUtils.formatChineseDate(task.getEDATE()));
      // Appending "" passes a String; a numeric argument to setText would be taken as a string
      // resource id.
      tvTargetCount.setText(task.getTargetCount() + "");
      tvFulfillCount.setText(task.getFulfilCount() + "");
      tvUnfinishedCount.setText(task.getUnfinishedCount() + "");
      tvTaskContent.setText(task.getRemarks());
    }
  }

  /**
   * Sends the task's TASKEID as text under UnfinishedCustsActivity.extraCustId, and the host
   * activity must be a BaseActivity or the cast fails.
   */
  @OnClick(R.id.rl_unfinished) public void onUnfinishedClicked() {
    Bundle bundle = new Bundle();
    bundle.putString(UnfinishedCustsActivity.extraCustId, task.getTASKEID() + "");
    ((BaseActivity) getActivity()).openActivity(UnfinishedCustsActivity.class, bundle);
  }
}
