/*
 * Loads VIP customer items page by page for the drafts list and hands them to the view. reset,
 * onRefresh and onLoadMore each let the base class run first, then send one request with the
 * current cursor. The reply goes into the shared items list according to loadState, and the view
 * is told which kind of update took place.
 */
package com.elveza.crmapp.module.announcement.drafts;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.CustomerItem;
import com.elveza.crmapp.module.customer.CustomerType;
import com.orhanobut.logger.Logger;

import java.util.List;

public class AnnouncementDraftsPresenter extends AnnouncementDraftsContract.AnnouncementDraftsBasePresenter {

    public AnnouncementDraftsPresenter(AnnouncementDraftsContract.AnnouncementDraftsView view, Context context) {
        super(view, context);

    }


    @Override
    public void dismissLoading() {
    }

    @Override
    public void reset() {
        // super runs first, so any change it makes to loadState or pageParam.cursor is what the
        // request below and its reply read.
        super.reset();
        loadCustomerList();

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadCustomerList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadCustomerList();
    }

    private void loadCustomerList() {
        ApiClient.getInstance().getCustomerList(view.getRequestTag(), CustomerType.VIP.getType(), "", pageParam.cursor, new BaseObserver() {
            @Override
            protected void onResult(Object result) {
                List<CustomerItem> list = (List<CustomerItem>) result;
                handleList(list);
            }

            protected void handleList(List<CustomerItem> list) {
                // 1.是否可以加载更多
                updateLoadMoreEnable(list);
                // NORMAL and REFRESH replace the list, while LOADMORE appends to it. For example,
                // with 20 items held and a page of 10, load-more leaves 30 items and refresh
                // leaves 10.
                switch (loadState) {
                    case NORMAL:
                        items.clear();
                        items.addAll(list);
                        view.showData();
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
                }
                Logger.d(list.size());
                Logger.d(list.toString());
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // On failure the items stay as they were, load-more is judged from them, and
                // showData ends any spinner.
                updateLoadMoreEnable(items);
                Logger.d(items.size());
                Logger.d(items.toString());
                Logger.e(e.message);
                view.showData();
            }

        });
    }


}
