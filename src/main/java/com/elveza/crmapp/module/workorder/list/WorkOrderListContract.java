/*
 * Declares the view and presenter pair for the work-order list: the view adds a showList callback
 * to the pull-to-refresh view contract, and the presenter adds setters for list type, business
 * type and keyword, which shape each list request.
 */
package com.elveza.crmapp.module.workorder.list;

import android.content.Context;

import com.elveza.crmapp.data.bean.WorkOrder;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

/**
 * 工单队列 list
 */
public interface WorkOrderListContract {

    interface WorkOrderListView extends PvlmView {
        void showList();
    }

    abstract class WorkOrderListPresenter extends PvlmPresenter<WorkOrder, WorkOrderListView> {
        public WorkOrderListPresenter(WorkOrderListView view, Context context) {
            super(view, context);
        }

        public abstract void setListType(WorkOrderListType listType);

        public abstract WorkOrderListType getListType();

        public abstract void setBusinessType(BusinessType businessType);

        public abstract void setKeyword(String keyword);
    }

}
