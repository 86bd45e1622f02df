/*
 * Binds the all-customers list screen to its presenter: the view adds data, error and loading
 * hooks to the pull-to-refresh view, and the presenter, typed on CustomerItem, must support
 * re-sorting and a tab position.
 */
package com.elveza.crmapp.module.customer.all.item;

import android.content.Context;

import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmPresenter;
import com.elveza.crmapp.views.pulltorefreshlayout.PvlmView;

public interface CustomerAllItemContract {
    interface View extends PvlmView {
        void showData();
        void showErrorMsg();
        void setLoadingIndicator(boolean flag);
        boolean isLoading();
    }

    abstract class Presenter extends PvlmPresenter<CustomerItem, View> {

        public Presenter(View view, Context context) {
            super(view, context);
        }

        public abstract void filterData(String propertyName);
        public abstract void setPos(int pos);
    }
}
