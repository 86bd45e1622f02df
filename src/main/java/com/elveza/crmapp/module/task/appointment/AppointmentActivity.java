/*
 * Shows a pull-to-refresh list of visit appointments and acts as the view for
 * AppointmentPresenter. The same list instance goes to both the adapter and the presenter. The
 * presenter fills that list and calls back onRefresh or onLoadMore, which notify
 * the adapter and end the matching indicator. Pull gestures are forwarded to the presenter, and
 * each onResume starts a new load.
 */
package com.elveza.crmapp.module.task.appointment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.data.bean.Appointment;
import com.elveza.crmapp.views.LoadingHelper;
import com.elveza.crmapp.views.pulltorefreshlayout.CrmRecyclerView;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmListener;

import java.util.ArrayList;
import java.util.List;

public class AppointmentActivity extends SingleFragmentActivity implements AppointmentContract.AppointmentView {
  private CrmRecyclerView recyclerView;
  private VisitAppointmentAdapter adapter;
  /**
   * The adapter is given this list once and never a new one, so the rows it shows are whatever the
   * presenter puts into this same instance.
   */
  List<Appointment> appointments = new ArrayList<>();

  private AppointmentPresenter presenter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupTitleBar("预约拜访记录", null, null);
    initViews();
  }

  private void initViews() {
    recyclerView = new CrmRecyclerView(this);
    adapter = new VisitAppointmentAdapter(this, appointments);
    recyclerView.setAdapter(adapter);
    // The listener reads presenter only when a gesture fires, so assigning presenter a few lines
    // below is enough.
    recyclerView.setmPvlmListener(new PvlmListener() {
      @Override public void onRefresh() {
        presenter.onRefresh();
      }

      @Override public void onLoadMore() {
        presenter.onLoadMore();
      }
    });
    addToFrame(recyclerView);

    presenter = new AppointmentPresenter(this, this);
    presenter.setItems(appointments);

    // The indicator shown here is dismissed by the presenter's callback on both success and
    // failure.
    LoadingHelper.show(this);
  }

  @Override protected void onBackClick() {
    finish();
  }

  @Override protected void onRightClick() {

  }

  @Override public void onRefresh() {
    adapter.notifyDataSetChanged();
    recyclerView.finishRefresh();
  }

  @Override public void onLoadMore() {
    adapter.notifyDataSetChanged();
    recyclerView.finishLoadMore();
  }

  @Override public void setPresenter(BasePresenter baseView) {

  }

  @Override public String getRequestTag() {
    return className;
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.loadAppointments();
  }

  @Override public void enableLoadMore(boolean laodMoreEnable) {
    recyclerView.setLoadMoreEnable(laodMoreEnable);
  }

  /**
   * A failed request may have come from either gesture, so both indicators are ended.
   */
  @Override public void stopRefreshing() {
    recyclerView.finishLoadMore();
    recyclerView.finishRefresh();
  }
}
