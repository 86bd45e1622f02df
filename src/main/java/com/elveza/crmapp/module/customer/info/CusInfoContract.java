/*
 * Declares the view and presenter interfaces for the customer information screen, which the
 * activity and CusInfoPresenter implement.
 */
package com.elveza.crmapp.module.customer.info;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.Customer;
import com.elveza.crmapp.data.bean.Extension;
import com.elveza.crmapp.data.bean.RemindItem;
import com.elveza.crmapp.views.pulltorefreshlayout.bean.PvlmPage;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;

import java.util.List;

/**
 * 客户信息View、Presenter层interface
 *
 */
public class CusInfoContract {

    /**
     * Render callbacks that the presenter calls once each request finishes, plus quit for closing
     * the screen and insertCall for reacting to a logged call.
     */
    interface View extends BaseView<Presenter> {

        void renderBaseInfo(Customer customer);

        void renderReminderList(List<RemindItem> remindItems);

        void renderExtension(Extension extension);

        void showOperationDialog();

        void quit();

        void insertCall();
    }

    /**
     * Requests for base info, reminders, extension info, paged contacts and paged SMS, plus the
     * operation dialog, dialing and marking all reminders done.
     */
    interface Presenter extends BasePresenter {

        void getCustInfo(final String custId);

        void getCustRemind(String custId);

        /**
         * Paged lists take the page to load and a callback that receives the rows, instead of
         * going through the view.
         */
        void getCustContact(String custId, PvlmPage page, PvlmRecyclerView.PageCallback callBack);

        void getCustSms(String custId, PvlmPage page, PvlmRecyclerView.PageCallback callBack);

        void getCustExInfo(String custId);

        void operation();

        void call(String mobile, String custId);

        void markAllRemind(String serviceCustCode);
    }
}
