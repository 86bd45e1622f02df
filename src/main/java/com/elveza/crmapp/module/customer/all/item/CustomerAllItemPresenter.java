/*
 * Loads the paged customer list for one tab and keeps it in the inherited mList. The tab position
 * set with setPos picks the customer type. The last sort property is stored, so initData,
 * onRefresh and onLoadMore each rerun filterData with it after their super calls. Each result
 * replaces the list or appends to it, depending on pvlmStatus, then tells the view which kind of
 * update to show.
 */
package com.elveza.crmapp.module.customer.all.item;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.data.bean.SortBean;
import com.elveza.crmapp.module.customer.CustomerProperty;
import com.elveza.crmapp.module.customer.CustomerType;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CustomerAllItemPresenter extends CustomerAllItemContract.Presenter {
    /**
     * Sort property used until filterData is called with another one; the first load sorts by the
     * asset property.
     */
    protected String propertyName = CustomerProperty.ASSET.getName();
    /**
     * Tab index: 0 maps to CustomerType.DEV, 1 to ASSIGN and any other value to ALL; for example,
     * 2 queries ALL.
     */
    protected int pos;
    public CustomerAllItemPresenter(CustomerAllItemContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void initData() {
        super.initData();
        filterData(propertyName);
    }

    /**
     * Reuses the stored property, so a refresh keeps the current sort order.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        filterData(propertyName);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        filterData(propertyName);
    }

    /**
     * Same request and result handling as filterData, but with no sort entries and without
     * changing propertyName.
     */
    public void getItems() {
        String searchKey = "";
        CustomerType custType = CustomerType.ALL;
        if (pos == 0) {
            custType = CustomerType.DEV;
        } else if (pos == 1) {
            custType = CustomerType.ASSIGN;
        }

        // The view's class tag is passed with the request, and pvlmPage.num gives the page to
        // fetch.
        ApiClient.getInstance().getCustomerList(mView.getClsTag(), custType.getType(), searchKey, pvlmPage.num, new BaseObserver<List<CustomerItem>>() {
            @Override
            protected void onResult(List<CustomerItem> items) {
                setLoadMoreEnable(items);
                // NORMAL and REFRESH replace the list with this page, while LOADMORE appends it;
                // for example, three loaded pages of 10 items give 30 items.
                switch (pvlmStatus) {
                    case NORMAL:
                        mList.clear();
                        mList.addAll(items);
                        mView.showData();
                        break;
                    case REFRESH:
                        mList.clear();
                        mList.addAll(items);
                            mView.onRefresh();
                        break;
                    case LOADMORE:
                        mList.addAll(items);
                        mView.onLoadMore();
                        break;
                }
                Logger.d(items.size());
                Logger.d(items.toString());
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // On failure the list is left as it was, load-more is judged from it, and showData
                // still runs, so the view redraws the existing items.
                setLoadMoreEnable(mList);
                Logger.d(mList.size());
                Logger.d(mList.toString());
                Logger.e(e.message);
                mView.showData();
            }
        });
    }

    @Override
    public void filterData(String pName) {
        // Stored before the request, so later refresh and load-more calls reuse this sort.
        propertyName = pName;
        String searchKey = "";
        CustomerType custType = CustomerType.ALL;
        if (pos == 0) {
            custType = CustomerType.DEV;
        } else if (pos == 1) {
            custType = CustomerType.ASSIGN;
        }

        // A single sort entry on the chosen property, with its flag passed as false.
        SortBean[] sortBeans = new SortBean[]{
                new SortBean(propertyName, false)
        };
        Logger.d("filterData", sortBeans[0].getPropertyName());
        ApiClient.getInstance().getCustomerList(mView.getClsTag(), custType.getType(), searchKey, pvlmPage.num, sortBeans, new BaseObserver<List<CustomerItem>>() {
            @Override
            protected void onResult(List<CustomerItem> items) {
                setLoadMoreEnable(items);
                switch (pvlmStatus) {
                    case NORMAL:
                        mList.clear();
                        mList.addAll(items);
                        mView.showData();
                        break;
                    case REFRESH:
                        mList.clear();
                        mList.addAll(items);
                        mView.onRefresh();
                        break;
                    case LOADMORE:
                        mList.addAll(items);
                        mView.onLoadMore();
                        break;
                }

                Logger.d(items.size());
                Logger.d(items.toString());
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                setLoadMoreEnable(mList);
                Logger.d(mList.size());
                Logger.d(mList.toString());
                Logger.e(e.message);
                mView.showData();
            }
        });
    }
}
