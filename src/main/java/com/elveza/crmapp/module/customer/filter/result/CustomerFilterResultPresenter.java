/*
 * Loads the filtered customer list from the server one page at a time and keeps it in the list
 * inherited from the base presenter, so the view can draw it. setParams stores the sort column and
 * asset type, and every later fetch sends them. onRefresh and onLoadMore run the superclass hook
 * first and then fetch the page held in pvlmPage. The result handler reads pvlmStatus to decide
 * whether the new page replaces the list or is appended to it.
 */
package com.elveza.crmapp.module.customer.filter.result;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CustomerFilterResultPresenter extends CustomerFilterResultContract.Presenter {

    /**
     * Filter values are kept between calls so that a refresh or a load-more sends the same query
     * as the first load.
     */
    private String searchColumnSort;
    private String assetType;

    public CustomerFilterResultPresenter(CustomerFilterResultContract.View view, Context c) {
        super(view, c);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void setParams(String searchColumnSort, String assetType) {
        this.searchColumnSort = searchColumnSort;
        this.assetType = assetType;
    }

    @Override
    public void setmList(List<CustomerItem> mDataList) {
        // The view is redrawn at once from the supplied list, with no network request.
        super.setmList(mDataList);
        mView.showData();
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getData();
    }

    @Override
    public void getData() {
        // The request is tagged with the view's class tag and asks for the page number currently
        // held in pvlmPage.num.
        ApiClient.getInstance().getCustomerListWithCondition(mView.getClsTag(), searchColumnSort, assetType, pvlmPage.num, new BaseObserver<List<CustomerItem>>() {
            @Override
            protected void onResult(List<CustomerItem> value) {
                // Load-more is enabled or disabled from the size of the page just returned.
                setLoadMoreEnable(value);
                // NORMAL and REFRESH replace the list, while LOADMORE appends to it; for example,
                // 20 items plus a 10-item load-more page gives 30.
                switch (pvlmStatus){
                    case NORMAL:
                        mList.clear();
                        mList.addAll(value);
                        mView.showData();
                        break;
                    case REFRESH:
                        mList.clear();
                        mList.addAll(value);
                        mView.onRefresh();
                        break;
                    case LOADMORE:
                        mList.addAll(value);
                        mView.onLoadMore();
                        break;
                }
                Logger.d(value.size());
                Logger.d(value.toString());
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // On failure the list is left unchanged, load-more is recomputed from the current
                // list, and the view is redrawn so any waiting state ends.
                setLoadMoreEnable(mList);
                Logger.d(mList.size());
                Logger.d(mList.toString());
                Logger.e(e.message);
                mView.showData();
            }
        });
    }
}
