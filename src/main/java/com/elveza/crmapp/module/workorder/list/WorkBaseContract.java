/*
 * Defines the view and presenter pair for a pull-to-refresh list of WorkOrder items: the view
 * reports loading, data and error states, and the abstract presenter adds the list type, business
 * type and search key that a concrete presenter uses to fetch pages.
 */
package com.elveza.crmapp.module.workorder.list;

import android.content.Context;

import com.elveza.crmapp.data.bean.WorkOrder;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface WorkBaseContract {
    interface View extends PvlmView {
        void setLoadingIndicator(boolean active);
        void showData();
        void showErrorMsg();
        boolean isLoading();
    }

    abstract class Presenter extends PvlmPresenter<WorkOrder ,View> {


        public Presenter(View mView, Context mContext) {
            super(mView, mContext);
        }
        /**
         * Each setter changes one filter that the implementing presenter sends with its list
         * requests.
         */
        public abstract void setWkType(WorkOrderListType type);
        public abstract WorkOrderListType getWkType();
        public abstract void setBusinessType(BusinessType businessType);
        public abstract void setSearchKey(String key);

    }
}
