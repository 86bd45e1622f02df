/*
 * Declares the two interfaces shared by the work order detail presenter and its screen.
 * WorkOrderPresenter asks for a detail and its logs by id; WorkOrderView receives the order, the
 * log list and both loading flags.
 */
package com.elveza.crmapp.module.workorder;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.WKLog;
import com.elveza.crmapp.data.bean.WorkOrder;

import java.util.List;

public class WorkOrderContract {
    interface WorkOrderPresenter extends BasePresenter {
        void loadDetail(String wkeid);

        void loadLogs(String wkeid);
    }

    interface WorkOrderView extends BaseView<WorkOrderPresenter> {
        void showWorkOrder(WorkOrder workOrder);

        void showProcessList(List<WKLog> logs);

        void setLoading(boolean detailLoading, boolean logsLoading);
    }
}
