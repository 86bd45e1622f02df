/*
 * Declares the calls between the customer information page and its presenter. The presenter loads
 * the customer, reminders, extension data and paged contacts and SMS, places calls and runs
 * markRemanded, and the view shows what comes back. Customer ids travel as strings, and paged
 * loads report through the PvlmRecyclerView page callback they are given.
 */
package com.elveza.crmapp.module.customer.info;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.Customer;
import com.elveza.crmapp.data.bean.Extension;
import com.elveza.crmapp.data.bean.RemindItem;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PageParam;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;

import java.util.List;

/**
 * 客户信息页 契约
 */
public class CustomerInfoContract {
    interface Presenter extends BasePresenter {
        void loadCustomer(String custId);

        void loadContacts(String custId, PageParam pageParam, PvlmRecyclerView.PageCallback callback);

        void callCustomer(String phoneNumber, String custId, String custName);

        void loadRemindItems(String custId);

        void loadSms(String custId, PageParam pageParam, PvlmRecyclerView.PageCallback callback);

        void loadExtension(String custId);

        void markRemanded(String custId);
    }

    interface View2 extends BaseView<Presenter> {
        void showLoading();

        void showCustomer(Customer item);

        void showRemindItems(List<RemindItem> items);

        void finishPage();

        void showExtension(Extension item);
    }
}
