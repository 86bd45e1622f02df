/*
 * Pairs the appointment list view with its presenter type. AppointmentView adds stopRefreshing to
 * the pull-to-refresh view contract. AppointmentListPresenter fixes the list presenter to
 * Appointment items and that view.
 */
package com.elveza.crmapp.module.task.appointment;

import android.content.Context;

import com.elveza.crmapp.data.bean.Appointment;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface AppointmentContract {
  interface AppointmentView extends PvlmView {

    void stopRefreshing();
  }

  abstract class AppointmentListPresenter extends PvlmPresenter<Appointment, AppointmentView> {

    public AppointmentListPresenter(AppointmentView view, Context context) {
      super(view, context);
    }
  }
}
