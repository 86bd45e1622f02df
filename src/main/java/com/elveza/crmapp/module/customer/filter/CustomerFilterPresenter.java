/*
 * Loads filtered customers for CustomerFilterFragment. The constructor rejects a null view and
 * registers itself with it. loadCustomers passes the view's request tag and the three criteria to
 * ApiClient. On success the view gets the list, and on failure the error is only logged.
 */
package com.elveza.crmapp.module.customer.filter;

import android.content.Context;

import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CustomerFilterPresenter implements CustomerFilterContract.FilterPresenter{
    private CustomerFilterContract.FilterView view;
    private Context context;

    public CustomerFilterPresenter(CustomerFilterContract.FilterView view, Context context){
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public void loadCustomers(String assetType, String stockNum, int pageIndex) {
        //调用接口层，使接口层来请求数据
        ApiClient.getInstance().getCustomerListWithCondition(view.getRequestTag(),  assetType, stockNum, pageIndex, new BaseObserver() {
            @Override
            protected void onResult(Object data) {
                // The result must be a List of CustomerItem; the cast is unchecked, so a wrong
                // element type only fails later, when an element is used.
                onSuccess((List<CustomerItem>) data);
            }

            protected void onSuccess(List<CustomerItem> data) {
                // The size is logged before the list reaches the view.
                Logger.d(data.size());
                Logger.d(data.toString());
                view.showCustomers(data);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // The view is never told about a failure, so no result page opens.
                Logger.e(e.message);
            }
        });
    }

    @Override
    public void dismissLoading() {

    }
}
