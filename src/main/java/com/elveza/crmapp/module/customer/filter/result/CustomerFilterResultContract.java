/*
 * Pairs the view and presenter roles of the filter-result screen. The view adds showCustomers to
 * the pull-to-refresh view contract. The presenter base fixes the item type to CustomerItem and
 * adds setFilter, which supplies the asset type and stock number that later requests send.
 */
package com.elveza.crmapp.module.customer.filter.result;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface CustomerFilterResultContract {

    interface CustomerFilterResultView extends PvlmView {
        void showCustomers();
    }

    abstract class CustomerFilterResultPresenter extends PvlmPresenter<CustomerItem, CustomerFilterResultView> {

        public CustomerFilterResultPresenter(CustomerFilterResultView view, Context context)
        {
            super(view, context);
        }

        public abstract void setFilter(String assetType, String stockNum);

    }
}
