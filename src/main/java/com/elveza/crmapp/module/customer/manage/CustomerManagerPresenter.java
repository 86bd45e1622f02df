/*
 * Fetches pages of call records into the items list inherited from PvlmPresenter. reset, onRefresh
 * and onLoadMore each let the base class run first, then fetch the page described by pageParam.
 * The response is applied according to loadState: NORMAL and REFRESH replace the list, and
 * LOADMORE appends to it.
 */
package com.elveza.crmapp.module.customer.manage;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustCallRecord;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CustomerManagerPresenter extends CustomerManagerContract.CustomerManagerBasePresenter {

    public CustomerManagerPresenter(CustomerManagerContract.CustomerManagerView view, Context context) {
        super(view, context);
    }

    @Override
    public void reset() {
        // The base call comes first, so any paging state it changes is in place before
        // loadCallRecords reads pageParam and loadState.
        super.reset();
        loadCallRecords();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadCallRecords();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadCallRecords();
    }

    @Override
    public void dismissLoading() {
    }

    public void loadCallRecords() {
        ApiClient.getInstance().getCallRecordList(view.getRequestTag(), pageParam.cursor, pageParam.size, new BaseObserver() {
            @Override
            protected void onResult(Object data) {
                handleCallRecords((List<CustCallRecord>) data);
            }

            protected void handleCallRecords(List<CustCallRecord> result) {
                // The freshly received page, not the whole list, is what updateLoadMoreEnable is
                // given on success.
                updateLoadMoreEnable(result);
                switch (loadState) {
                    case NORMAL:
                        // Replacing versus appending: with 20 items held and a 20-record page,
                        // LOADMORE leaves 40 while NORMAL or REFRESH leaves 20.
                        items.clear();
                        items.addAll(result);
                        view.showCustomerList();
                        break;
                    case REFRESH:
                        items.clear();
                        items.addAll(result);
                        view.onRefresh();
                        break;
                    case LOADMORE:
                        items.addAll(result);
                        view.onLoadMore();
                        break;
                    default:
                        break;
                }

                Logger.d(result.size());
                Logger.d(result.toString());
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // On failure items stay as they were. showCustomerList is called whatever the load
                // state, so the fragment stops both indicators.
                updateLoadMoreEnable(items);
                Logger.d(items.size());
                Logger.d(items.toString());
                Logger.e(e.message);
                view.showCustomerList();
            }
        });
    }
}
