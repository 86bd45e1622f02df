/*
 * Loads pages of visit appointments for the view's user and merges them into the shared items list
 * according to the current load state. Refresh and load-more gestures first run the base class
 * handler and then send the same request. The callback replaces the list for normal and refresh
 * loads, appends for load-more, and tells the view which indicator to end. Failures show the
 * server message and stop both indicators.
 */
package com.elveza.crmapp.module.task.appointment;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.Appointment;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.LoadingHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

public class AppointmentPresenter extends AppointmentContract.AppointmentListPresenter {
  public AppointmentPresenter(AppointmentContract.AppointmentView view, Context context) {
    super(view, context);
  }

  @Override public void dismissLoading() {

  }

  public void loadAppointments() {
    ApiClient.getInstance()
        .getVisitAppointment(view.getRequestTag(), pageParam.cursor, pageParam.size,
            new BaseObserver() {
              // The result is treated as a list of appointments and handed to the merge step
              // below.
              @Override protected void onResult(Object result) {
                onAppointmentsLoaded((List<Appointment>) result);
              }

              protected void onAppointmentsLoaded(List<Appointment> appointments) {
                LoadingHelper.dismiss(context);
                Logger.d(appointments);
                // Load-more availability is updated from this page before the items change.
                updateLoadMoreEnable(appointments);
                switch (loadState) {
                  // NORMAL and REFRESH both replace the whole list with this page, so reloading
                  // never duplicates rows; only LOADMORE appends.
                  case NORMAL:
                    items.clear();
                    items.addAll(appointments);
                    view.onRefresh();
                    break;
                  case REFRESH:
                    items.clear();
                    items.addAll(appointments);
                    view.onRefresh();
                    break;
                  case LOADMORE:
                    items.addAll(appointments);
                    view.onLoadMore();
                    break;
                  default:
                    Logger.e("default");
                }
              }

              @Override protected void onFailed(ExceptionHandler.ResponseThrowable responseThrowable) {
                LoadingHelper.dismiss(context);
                ToastUtils.show(responseThrowable.message);
                view.stopRefreshing();
              }
            });
  }

  /**
   * super runs first so any change it makes to pageParam or loadState is in place before the
   * request reads the cursor and the callback reads loadState.
   */
  @Override public void onRefresh() {
    super.onRefresh();
    loadAppointments();
  }

  @Override public void onLoadMore() {
    super.onLoadMore();
    loadAppointments();
  }
}
