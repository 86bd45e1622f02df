/*
 * Pins the shared paging presenter to CustomerOpenProcess items and a ProcessView, and extends the
 * paging view with finishLoading, which the presenter calls when a request fails.
 */
package com.elveza.crmapp.module.customer.process;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerOpenProcess;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface ProcessContract {

  abstract class BaseProcessPresenter
      extends PvlmPresenter<CustomerOpenProcess, ProcessContract.ProcessView> {

    public BaseProcessPresenter(ProcessContract.ProcessView processView, Context context) {
      super(processView, context);
    }
  }

  interface ProcessView extends PvlmView {
    void finishLoading();
  }
}
