/*
 * Shows the open-process detail for one customer. onCreate reads the customer id from the intent,
 * then loadDetail requests the detail for that id, tagged with className. On success the result is stored in
 * detail and shown through a ProcessDetailFragment; on failure a toast is shown instead. The
 * loading indicator is dismissed on both paths.
 */
package com.elveza.crmapp.module.customer.process;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.ProcessDetail;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.LoadingHelper;

public class ProcessDetailActivity extends SingleFragmentActivity {

  private ProcessDetailFragment detailFragment;
  private ProcessDetail detail;

  private String custId;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getStringExtra returns null when the extra is absent, and that null is passed straight into
    // the detail request.
    custId = getIntent().getStringExtra("extra_custid");

    setupTitleBar("\u5f00\u6237\u8fdb\u5ea6\u8be6\u60c5", "\u8fd4\u56de", null);

    loadDetail();
  }

  private void loadDetail() {
    LoadingHelper.show(this);

    ApiClient.getInstance()
        .getOpeningProcessDetail(className, custId, new BaseObserver() {

          @Override protected void onResult(Object o) {
            handleDetail((ProcessDetail) o);
          }

          @Override protected void onFailed(ExceptionHandler.ResponseThrowable e) {
            ToastUtils.show("\u8be6\u60c5\u83b7\u53d6\u5931\u8d25");

            LoadingHelper.dismiss(ProcessDetailActivity.this);
          }

          protected void handleDetail(ProcessDetail detail) {
            AppLog.logObject(detail);

            ProcessDetailActivity.this.detail = detail;
            showDetailFragment();

            LoadingHelper.dismiss(ProcessDetailActivity.this);
          }
        });
  }

  private void showDetailFragment() {
    // A fragment already in contentFrame is reused and keeps the detail it was built with; only
    // when none is present is a new one created from the detail just loaded.
    detailFragment =
        (ProcessDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    if (detailFragment == null) {
      detailFragment = ProcessDetailFragment.newInstance(detail);
    }
    addFragment(detailFragment, R.id.contentFrame);
  }

  @Override protected void onBackClick() {
    finish();
  }

  @Override protected void onRightClick() {

  }
}
