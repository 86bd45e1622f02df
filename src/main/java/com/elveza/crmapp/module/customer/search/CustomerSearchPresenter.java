/*
 * Runs a paged customer search, using paging state inherited from the contract base class: the
 * page number, the load status and the shared mList. getData stores the search key, so later
 * refresh and load-more calls repeat the same search. Each result is merged into mList according
 * to the current status, and then the matching view method is called.
 */
package com.elveza.crmapp.module.customer.search;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * @desc: 客户列表
 */


public class CustomerSearchPresenter extends CustomerSearchContract.Presenter {
    /**
     * Holds the last search key. It is null until getData first runs, so a refresh or load-more
     * before that sends a null key.
     */
    private String searchKey;

    public CustomerSearchPresenter(CustomerSearchContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void onRefresh() {
        // The base class handles the refresh first, before the request is issued with the stored
        // key.
        super.onRefresh();
        getData(searchKey);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getData(searchKey);
    }


    @Override
    public void getData(String searchKey) {
        this.searchKey = searchKey;
        // Always sends an empty custType.
        String custType = "";
        ApiClient.getInstance().getCustomerList(mView.getClsTag(), custType, this.searchKey, pvlmPage.num, new BaseObserver<List<CustomerItem>>() {
            @Override
            protected void onResult(List<CustomerItem> customerList) {
                // The load-more switch is decided from the newly fetched page, before it is merged
                // into mList.
                setLoadMoreEnable(customerList);
                // NORMAL and REFRESH replace the list, while LOADMORE appends to it. For example,
                // 20 shown plus 20 fetched gives 40 after a load-more, but only 20 after a
                // refresh. Any other status leaves mList and the view unchanged.
                switch (pvlmStatus) {
                    case NORMAL:
                        mList.clear();
                        mList.addAll(customerList);
                        mView.showData();
                        break;
                    case REFRESH:
                        mList.clear();
                        mList.addAll(customerList);
                        mView.onRefresh();
                        break;
                    case LOADMORE:
                        mList.addAll(customerList);
                        mView.onLoadMore();
                        break;
                    default:
                        break;
                }

                Logger.d(customerList.size());
                Logger.d(customerList.toString());
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // On failure mList is left as it was. Load-more is re-evaluated from the current
                // list, and the view redraws the existing data.
                setLoadMoreEnable(mList);
                Logger.d(mList.size());
                Logger.d(mList.toString());
                Logger.e(e.message);
                mView.showData();
            }
        });
    }
}
