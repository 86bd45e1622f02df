/*
 * Runs customer searches through ApiClient and stores the results in the presenter's items list.
 * The last keyword is kept, so refresh and load more repeat the same search after the base class
 * handler has run. The result handler replaces or appends items according to loadState, then calls
 * the matching view callback. The page position sent with each request is read from
 * pageParam.cursor, and the request tag comes from the view.
 */
package com.elveza.crmapp.module.customer.search;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CustomerSearchPresenterImpl extends CustomerSearchContract.CustomerSearchPresenter {

    /**
     * Last keyword searched. It stays null until the first search, so a refresh or load more
     * before that sends null.
     */
    private String key;

    public CustomerSearchPresenterImpl(CustomerSearchContract.CustomerSearchView view, Context context) {
        super(view, context);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onRefresh() {
        // super runs before search, so anything it changes is in place when the request reads
        // pageParam.cursor and when the result handler reads loadState.
        super.onRefresh();
        search(key);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        search(key);
    }

    @Override
    public void search(String key) {
        this.key = key;
        // The keyword is saved before the request is sent, so a pull made while it is running
        // repeats this keyword.
        ApiClient.getInstance().getCustomerList(view.getRequestTag(), "", key, pageParam.cursor, new BaseObserver() {
            @Override
            protected void onResult(Object o) {
                // Unchecked cast: the observer's result is taken to be a List of CustomerItem.
                handleList((List<CustomerItem>) o);
            }

            protected void handleList(List<CustomerItem> list) {
                // Load more is enabled or disabled from the page that just arrived, before it is
                // merged into items.
                updateLoadMoreEnable(list);
                switch (loadState) {
                    // NORMAL and REFRESH replace the list contents, while LOADMORE appends to
                    // them. Example: with 20 rows shown, a load more page of 10 gives 30 rows, but
                    // a refresh returning 10 leaves 10.
                    case NORMAL:
                        items.clear();
                        items.addAll(list);
                        view.showList();
                        break;
                    case REFRESH:
                        items.clear();
                        items.addAll(list);
                        view.onRefresh();
                        break;
                    case LOADMORE:
                        items.addAll(list);
                        view.onLoadMore();
                        break;
                    default:
                        break;
                }
                Logger.d(list.size());
                Logger.d(list.toString());
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                // On failure items is left as it was. Load more is checked against the whole
                // current list, and showList redraws and stops both indicators.
                updateLoadMoreEnable(items);
                Logger.d(items.size());
                Logger.d(items.toString());
                Logger.e(throwable.message);
                view.showList();
            }
        });
    }

}
