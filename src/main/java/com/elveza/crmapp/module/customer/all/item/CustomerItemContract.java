/*
 * Defines the presenter and view pair for a customer list page, built on the pull-to-refresh
 * presenter and view types.
 */
package com.elveza.crmapp.module.customer.all.item;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface CustomerItemContract {
    abstract class CustomerItemPresenter extends PvlmPresenter<CustomerItem,CustomerItemView> {
        public CustomerItemPresenter(CustomerItemView view,Context context) {
            super(view,context);
        }


        /**
         * In the implementation, applyFilter loads the list sorted by the given key, and setType
         * chooses which customer category is requested.
         */
        public abstract void applyFilter(String field) ;
        public abstract void setType(int type) ;

    }

    interface CustomerItemView extends PvlmView {
        void showData() ;
    }
}
