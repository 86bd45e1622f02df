/*
 * Pairs the filter view and presenter: the presenter loads customers by asset type, stock number
 * and page, and the view receives the resulting list.
 */
package com.elveza.crmapp.module.customer.filter;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.CustomerItem;

import java.util.List;

public interface CustomerFilterContract {
    interface FilterView extends BaseView<FilterPresenter>{
        void showCustomers(List<CustomerItem> data);
    }

    interface FilterPresenter extends BasePresenter{
        void loadCustomers(String assetType, String stockNum, int pageIndex);
    }
}
