/*
 * Fetches pages of work orders through ApiClient, merges each page into the inherited mList
 * according to the current pvlmStatus, then tells the view to redraw. The list type, business type
 * and search key are kept as state and sent with every request. initData, onRefresh and onLoadMore
 * each call the superclass method before getData, which reads the inherited pvlmPage and
 * pvlmStatus. Changing the business type or the search key reloads at once, but changing the list
 * type waits for the next load.
 */
package com.elveza.crmapp.module.workorder.list;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.WorkOrder;
import com.orhanobut.logger.Logger;

import java.util.List;

public class WorkBasePresenter extends WorkBaseContract.Presenter{

    private WorkType wkType = WorkType.TODO;
    private WorkBusinessType businessType = WorkBusinessType.NONE;
    private String searchKey = "";

    public WorkBasePresenter(WorkBaseContract.View mView, Context mContext) {
        super(mView, mContext);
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
        getData();
    }

    @Override
    public void setWkType(WorkType type) {
        // Only stores the type; unlike the other setters it does not trigger a reload.
        wkType = type;
    }

    @Override
    public WorkType getWkType() {
        return wkType;
    }

    @Override
    public void setBusinessType(WorkBusinessType businessType) {
        this.businessType = businessType;
        getData();
    }

    @Override
    public void setSearchKey(String key) {
        searchKey = key;
        getData();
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

    public void getData(){
        // The request carries the view's class tag, the page number and length, the codes of both
        // type enums and the search key.
        ApiClient.getInstance().getWorkOrderList(mView.getClsTag(),pvlmPage.num, pvlmPage.len, wkType.getCode(), businessType.getCode(), searchKey,new BaseObserver<List<WorkOrder>>() {
            @Override
            protected void onResult(List<WorkOrder> data) {
                // Load-more is enabled or disabled from the page just received, before it is
                // merged.
                setLoadMoreEnable(data);
                // NORMAL and REFRESH replace the whole list with the page, while LOADMORE appends
                // it, so pages pile up in the order they are loaded.
                switch (pvlmStatus) {
                    case NORMAL:
                        mList.clear();
                        mList.addAll(data);
                        mView.showData();
                        break;
                    case REFRESH:
                        mList.clear();
                        mList.addAll(data);
                        mView.onRefresh();
                        break;
                    case LOADMORE:
                        mList.addAll(data);
                        mView.onLoadMore();
                        break;
                }
                Logger.d(data.size());
                Logger.d(data.toString());
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // On failure mList is left as it was and the view redraws it, so a failed refresh
                // or load-more still shows the earlier items.
                setLoadMoreEnable(mList);
                Logger.d(mList.size());
                Logger.d(mList.toString());
                Logger.e(e.message);
                mView.showData();
            }
        });
    }
}
