/*
 * Loads pages of work orders for the pull-to-refresh list, filtered by list type, business type
 * and keyword. Setting the business type or keyword, and every reset, refresh or load-more, sends
 * a request through ApiClient. The reply is merged into the inherited items according to the
 * inherited loadState, and then the view is notified. All requests share the three filter fields,
 * so each call uses the values set last.
 */
package com.elveza.crmapp.module.workorder.list;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.WorkOrder;
import com.elveza.crmapp.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class WorkOrderListPresenterImpl extends WorkOrderListContract.WorkOrderListPresenter {

    private WorkOrderListType listType = WorkOrderListType.TODO;
    private BusinessType businessType = BusinessType.NONE;
    private String keyword = "";

    public WorkOrderListPresenterImpl(WorkOrderListContract.WorkOrderListView view, Context context) {
        super(view, context);
    }

    @Override
    public void dismissLoading() {
    }

    /**
     * This only stores the type and starts no request, unlike the business-type and keyword
     * setters, so the new type takes effect on the next load.
     */
    @Override
    public void setListType(WorkOrderListType listType) {
        this.listType = listType;
    }

    @Override
    public WorkOrderListType getListType() {
        return listType;
    }

    @Override
    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
        loadWorkOrders();
    }


    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadWorkOrders();
    }

    @Override
    public void reset() {
        super.reset();
        loadWorkOrders();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadWorkOrders();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadWorkOrders();
    }

    public void loadWorkOrders() {
        // The request sends the cursor and page size from the inherited pageParam, the codes of
        // the current filters, and the keyword, tagged with the view's request tag.
        ApiClient.getInstance().getWorkOrderList(view.getRequestTag(), pageParam.cursor,
                pageParam.size, listType.getCode(), businessType.getCode(), keyword, new BaseObserver() {
                    @Override
                    protected void onResult(Object responseResult) {
                        handleWorkOrders((List<WorkOrder>) responseResult);
                    }

                    protected void handleWorkOrders(List<WorkOrder> data) {
                        updateLoadMoreEnable(data);

                        // NORMAL and REFRESH replace the list with the new page, while LOADMORE
                        // appends it. For example, 20 held items plus a 10-item page give 30 after
                        // a load-more but 10 after a refresh.
                        switch (loadState) {
                            case NORMAL:
                                items.clear();
                                items.addAll(data);
                                view.showList();
                                break;
                            case REFRESH:
                                items.clear();
                                items.addAll(data);
                                view.onRefresh();
                                break;
                            case LOADMORE:
                                items.addAll(data);
                                view.onLoadMore();
                                break;
                        }
                        Logger.d(data.size());
                        Logger.d(data.toString());
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                        // On failure the items already shown are kept and the load-more switch is
                        // recomputed from them. The error message is then logged and shown as a
                        // toast.
                        updateLoadMoreEnable(items);
                        Logger.d(items.size());
                        Logger.d(items.toString());
                        Logger.e(throwable.message);
                        view.showList();
                        ToastUtils.show(throwable.message);
                    }

                });
    }

}
