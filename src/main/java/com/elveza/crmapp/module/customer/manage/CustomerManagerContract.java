/*
 * Declares the view and presenter types for the customer manager screen. The presenter base fixes
 * the generic pull-to-refresh presenter to CustCallRecord items and this view type.
 */
package com.elveza.crmapp.module.customer.manage;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustCallRecord;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface CustomerManagerContract {
    interface CustomerManagerView extends PvlmView {
        void showCustomerList();
    }

    abstract class CustomerManagerBasePresenter extends PvlmPresenter<CustCallRecord, CustomerManagerView> {

        public CustomerManagerBasePresenter(CustomerManagerView view, Context context) {
            super(view, context);
        }
    }
}
