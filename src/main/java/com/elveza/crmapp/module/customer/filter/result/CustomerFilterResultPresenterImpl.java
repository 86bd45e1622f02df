/*
 * Loads filtered customers page by page for the result view. setFilter stores the asset type and
 * stock number, and every request sends them along with the view's request tag and
 * pageParam.cursor. setItems shows a given list without any request. onRefresh and onLoadMore run
 * the base implementation, then send the same request. The response handler uses loadState to
 * decide whether the page replaces the shared items list or is appended to it, and then calls the
 * matching view method.
 */
package com.elveza.crmapp.module.customer.filter.result;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CustomerFilterResultPresenterImpl extends CustomerFilterResultContract.CustomerFilterResultPresenter {

    private String assetType;
    private String stockNum;

    public CustomerFilterResultPresenterImpl(CustomerFilterResultContract.CustomerFilterResultView view, Context context)
    {
        super(view, context);
    }

    @Override
    public void setFilter(String assetType, String stockNum)
    {
        this.assetType = assetType;
        this.stockNum = stockNum;
    }

    @Override
    public void setItems(List<CustomerItem> items)
    {
        // Seeds the list from the fragment's initial results and shows it at once, with no network
        // call.
        super.setItems(items);
        view.showCustomers();
    }

    @Override
    public void reset()
    {
        super.reset();
    }

    @Override
    public void onRefresh()
    {
        // The base call runs first, so anything it changes in loadState or pageParam.cursor is
        // already in place when loadCustomers reads them.
        super.onRefresh();
        loadCustomers();
    }

    @Override
    public void onLoadMore()
    {
        super.onLoadMore();
        loadCustomers();
    }

    public void loadCustomers()
    {
        // The filter fields are sent as they are, and they are null if setFilter was never called.
        ApiClient.getInstance()
                .getCustomerListWithCondition(
                        view.getRequestTag(),
                        assetType,
                        stockNum,
                        pageParam.cursor,
                        new BaseObserver<List<CustomerItem>>() {
                            @Override
                            protected void onResult(List<CustomerItem> response) {
                                handleList(response);
                            }

                            protected void handleList(List<CustomerItem> response) {
                                // Whether load-more stays available is judged from the page just
                                // received, not from the whole list.
                                updateLoadMoreEnable(response);
                                // A loadState with no case below leaves items unchanged; the
                                // response is still logged.
                                switch (loadState) {
                                    // NORMAL and REFRESH both replace the list. They differ only
                                    // in the callback: showCustomers can create the adapter on
                                    // first use, while onRefresh only tells the existing adapter
                                    // to redraw.
                                    case NORMAL: {
                                        items.clear();
                                        items.addAll(response);
                                        view.showCustomers();
                                        break;
                                    }

                                    case REFRESH: {
                                        items.clear();
                                        items.addAll(response);

                                        view.onRefresh();
                                        break;
                                    }

                                    // Load-more appends the page: with 20 items held and a page of
                                    // 10 returned, the list grows to 30.
                                    case LOADMORE: {
                                        items.addAll(response);
                                        view.onLoadMore();
                                        break;
                                    }
                                }
                                Logger.d(response.size());
                                Logger.d(response.toString());
                            }

                            @Override
                            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                                // On failure the list is left as it was, and load-more
                                // availability is judged from the items already held.
                                // showCustomers is called so the view still stops both indicators.
                                updateLoadMoreEnable(items);
                                Logger.d(items.size());
                                Logger.d(items.toString());

                                Logger.e(e.message);
                                view.showCustomers();
                            }
                        });
    }

    @Override
    public void dismissLoading()
    {

    }
}
