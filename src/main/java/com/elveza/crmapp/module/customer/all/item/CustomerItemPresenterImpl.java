/*
 * Loads customers from the API and fills the item list that its view shows. The type, set once by
 * the parent fragment, chooses the customer category, and sortKey keeps the last sort so reset,
 * pull-to-refresh and load-more repeat the same query. Each request goes through applyFilter, and
 * the reply is merged into the list according to the base class's loadState.
 */
package com.elveza.crmapp.module.customer.all.item;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.data.bean.SortBean;
import com.elveza.crmapp.module.customer.CustomerSortField;
import com.elveza.crmapp.module.customer.CustomerType;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CustomerItemPresenterImpl extends CustomerItemContract.CustomerItemPresenter{

    /**
     * 0 requests DEV customers, 1 requests ASSIGN, and any other value requests ALL.
     */
    protected int type;
    /**
     * Defaults to the asset key, so a page loads sorted by assets until another sort is chosen.
     */
    protected String sortKey = CustomerSortField.ASSET.getName();

    public CustomerItemPresenterImpl(CustomerItemContract.CustomerItemView view,Context context) {
        super(view,context);
    }

    @Override
    public void setType(int type) {this.type = type;}
    @Override
    public void clearState() {
        super.clearState();
    }

    @Override
    public void dismissLoading() {

    };

    @Override
    public void reset() {
        // Reset, refresh and load-more each run the base method first and then resend the request
        // with the saved key, so the base state is updated by the time applyFilter reads loadState
        // and the cursor.
        super.reset();
        applyFilter(sortKey);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        applyFilter(sortKey);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        applyFilter(sortKey);
    }

    @Override
    public void applyFilter(String field){
        // Stored first so later refresh and load-more calls reuse this key.
        sortKey = field;

        CustomerType customerType = CustomerType.ALL;
        // For example, the parent sets type 0 on the dev page, so its requests carry DEV's code;
        // type 1 gives ASSIGN's code.
        if (type == 0) {
            customerType = CustomerType.DEV;
        } else if (type == 1) {
            customerType = CustomerType.ASSIGN;
        }

        SortBean[] beans= new SortBean[1];
            beans[0] = new SortBean(sortKey,false,"Last");

        Logger.d("filterData",beans[0].getPropertyName());
        // The request carries the view's tag, the category code, the current cursor and the single
        // sort entry.
        ApiClient.getInstance().getCustomerList(
                view.getRequestTag(),
                 customerType.getType(),
                "",
                pageParam.cursor,
                beans,
                new BaseObserver() {
                    @Override
                    protected void onResult(Object o) {
                        handleList((List<CustomerItem>)o);
                    }

                    protected void handleList(List<CustomerItem> items) {
                        // Whether load-more is available is updated from the page just received,
                        // before the list changes.
                        updateLoadMoreEnable(items);
                        switch (CustomerItemPresenterImpl.this.loadState) {
                            case NORMAL:
                                // NORMAL and REFRESH replace the list while LOADMORE appends, and
                                // each then calls its own view callback. The outer qualifier is
                                // needed because the parameter named items hides the presenter's
                                // list.
                                CustomerItemPresenterImpl.this.items.clear();
                                CustomerItemPresenterImpl.this.items.addAll(items);
                                view.showData();
                                break;
                            case REFRESH:
                                CustomerItemPresenterImpl.this.items.clear();
                                CustomerItemPresenterImpl.this.items.addAll(items);
                                view.onRefresh();
                                break;
                            case LOADMORE:
                                CustomerItemPresenterImpl.this.items.addAll(items);
                                view.onLoadMore();
                                break;
                            default:
                                break;
                        }

                        Logger.d(items.size());
                        Logger.d(items.toString());
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                        // Here items is the presenter's current list, not a new page; the list is
                        // left as it is, and showData still runs so the view stops its spinners.
                        updateLoadMoreEnable(items);
                        Logger.d(items.size());
                        Logger.d(items.toString());
                        Logger.e(e.message);
                        view.showData();
                    }
                }
        );
    }
}
