/*
 * Loads VIP customers page by page and feeds them into the shared item list of the base
 * pull-to-refresh presenter. reset, onRefresh and onLoadMore each let the base class run first and
 * then issue the same request. The response handler reads loadState to decide whether to replace
 * or append the items, and which view callback should redraw. On failure the items are kept, and
 * the list is simply re-shown.
 */
package com.elveza.crmapp.module.customer.vip;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.module.customer.CustomerType;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CustomerVipPresenter extends CustomerVipContract.Presenter {

    public CustomerVipPresenter(CustomerVipContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void dismissLoading() {

    }

    /**
     * The base call comes before loadCustomers, so the request reads pageParam.cursor, and the
     * handler later reads loadState, only after the base class has had its turn.
     */
    @Override
    public void reset() {
        super.reset();

        loadCustomers();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        loadCustomers();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        loadCustomers();
    }

    /**
     * Requests customers of the VIP type with an empty string as the third argument and the
     * current cursor. The request is tagged with the view's request tag.
     */
    private void loadCustomers() {
        ApiClient.getInstance()
                .getCustomerList(view.getRequestTag(), CustomerType
                        .VIP.getType(), "", pageParam.cursor, new BaseObserver<List<CustomerItem>>() {
                    @Override
                    protected void onResult(List<CustomerItem> customerItems) {
                        handleCustomers(customerItems);
                    }

                    protected void handleCustomers(List<CustomerItem> customerItems) {
                        updateLoadMoreEnable(customerItems);

                        // NORMAL and REFRESH replace the whole list, while LOADMORE appends. For
                        // example, 20 shown items plus a page of 10 gives 30 after load-more, but
                        // 10 after a refresh.
                        switch (loadState) {
                            case NORMAL:
                                items.clear();
                                items.addAll(customerItems);
                                view.setupList();
                                break;
                            case REFRESH:
                                items.clear();
                                items.addAll(customerItems);
                                view.onRefresh();
                                break;
                            case LOADMORE:
                                items.addAll(customerItems);
                                view.onLoadMore();
                                break;
                        }
                        Logger.d(customerItems.size());
                        Logger.d(customerItems.toString());
                    }

                    // The current items are kept. Load-more availability is recomputed from them,
                    // and setupList stops both pull indicators.
                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable ex) {
                        updateLoadMoreEnable(items);

                        Logger.d(items.size());
                        Logger.d(items.toString());
                        Logger.e(ex.message);

                        view.setupList();
                    }
                });
    }
}
