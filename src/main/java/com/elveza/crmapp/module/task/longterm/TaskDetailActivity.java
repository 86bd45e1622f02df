/*
 * Shows the detail of one task. The task comes from a parcelable intent extra or, when that is
 * absent, is fetched from the server by an id parsed from the intent's data string. Once a task is
 * known, its name becomes the title and a TaskDetailFragment holding it is added to the content
 * frame. If neither source gives a task, or the fetch fails, a toast and a generic title appear
 * and no fragment is added.
 */
package com.elveza.crmapp.module.task.longterm;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.Task;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.LoadingHelper;

public class TaskDetailActivity extends SingleFragmentActivity {

  private Task task;
  private TaskDetailFragment fragment;
  private String taskId;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    task = getIntent().getParcelableExtra("extra_task");
    if (getIntent().getDataString() != null && getIntent().getDataString().split("=").length > 1) {
      taskId = getIntent().getDataString().split("=")[1].split("&")[0];
      AppLog.logError("mtaskId = " + taskId);
    }
    // A passed task takes priority; the parsed id is only used for a remote load when no task came
    // with the intent.
    if (task == null) {
      if (taskId != null) {
        loadRemoteTask();
      } else {
        ToastUtils.show("详情获取失败");
        setupTitleBar("任务详情", null, null);
      }
    } else {
      setupTitleBar(task.getName(), null, null);
      showDetailFragment();
    }
  }

  private void loadRemoteTask() {
    LoadingHelper.show(this);
    ApiClient.getInstance()
        .getTaskDetail(className, taskId, new BaseObserver() {
          @Override protected void onResult(Object result) {
            onTaskLoaded((Task) result);
          }

          protected void onTaskLoaded(Task task) {
            AppLog.logObject(task);
            // The parameter shadows the field, so the field is set explicitly before the calls
            // below, because showDetailFragment reads the field.
            TaskDetailActivity.this.task = task;
            setupTitleBar(TaskDetailActivity.this.task.getName(), null, null);
            showDetailFragment();
            LoadingHelper.dismiss(TaskDetailActivity.this);
          }

          @Override protected void onFailed(ExceptionHandler.ResponseThrowable responseThrowable) {
            ToastUtils.show("详情获取失败");
            LoadingHelper.dismiss(TaskDetailActivity.this);
            setupTitleBar("任务详情", null, null);
          }
        });
  }

  private void showDetailFragment() {
    // A fragment the fragment manager already holds in contentFrame is reused instead of building
    // a new one from task.
    fragment =
        (TaskDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    if (fragment == null) {
      fragment = TaskDetailFragment.newInstance(task);
    }
    addFragment(fragment, R.id.contentFrame);
  }

  @Override protected void onBackClick() {
    finish();
  }

  @Override protected void onRightClick() {
  }
}
