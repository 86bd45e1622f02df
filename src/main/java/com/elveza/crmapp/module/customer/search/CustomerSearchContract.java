/*
 * Pairs the search screen's view and presenter types. The view adds showList to the pull-to-load
 * list view. The presenter is a pull-to-load presenter over CustomerItem rows with one extra
 * abstract method that searches by keyword.
 */
package com.elveza.crmapp.module.customer.search;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface CustomerSearchContract {

    interface CustomerSearchView extends PvlmView {
        void showList();
    }

    abstract class CustomerSearchPresenter extends PvlmPresenter<CustomerItem, CustomerSearchView> {

        public CustomerSearchPresenter(CustomerSearchView view, Context context) {
            super(view, context);
        }

        /**
         * Each call starts a request for the given keyword. CustomerSearchFragment calls reset
         * just before it.
         */
        public abstract void search(String searchKey);
    }

}
