/*
 * Binds the generic pull-to-refresh list view and presenter types to CustomerItem for the VIP
 * list, and adds setupList, which the presenter calls after a first load or a failed load.
 */
package com.elveza.crmapp.module.customer.vip;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

/**
 * Vip客户
 */
public interface CustomerVipContract {
    interface View extends PvlmView {
        void setupList();
    }

    abstract class Presenter extends PvlmPresenter<CustomerItem, View> {
        public Presenter(View view, Context context) {
            super(view, context);
        }
    }
}
