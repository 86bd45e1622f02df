/*
 * Defines the presenter and view pair for a work-order detail screen. The presenter loads customer
 * info and the handling process for one work-order id, and the view shows each result or an error.
 */
package com.elveza.crmapp.module.workorder;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.WKLog;
import com.elveza.crmapp.data.bean.WorkOrder;

import java.util.List;

public class WorkOrderDetailContract {
    interface Presenter extends BasePresenter{
        void getDataForCustomerInfo(String workOrdergEid);
        void getDataForDisposeProcess(String workOrdergEid);
    }

    interface View extends BaseView<Presenter> {
        void showDataforCusInfo(WorkOrder list);
        void showDataForProcess(List<WKLog> list);
        void showErrorMsg();
        /**
         * Takes two separate boolean flags in one call.
         */
        void isLoading(boolean infoTag,boolean procTag);
    }
}
