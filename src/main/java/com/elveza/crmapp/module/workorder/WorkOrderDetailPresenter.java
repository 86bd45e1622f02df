/*
 * Loads a work order's detail and its processing logs in two independent requests and forwards
 * each result to the view. Each request has its own loading flag, and any change to either flag
 * sends both to view.setLoading, so the view can tell when both requests have ended. The
 * constructor registers the presenter with the view, so the view must exist first.
 */
package com.elveza.crmapp.module.workorder;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.WKLog;
import com.elveza.crmapp.data.bean.WorkOrder;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetailPresenter implements WorkOrderContract.WorkOrderPresenter {

    private WorkOrderContract.WorkOrderView view;
    /**
     * Set true when its request starts and false when it fails or completes; each observer always
     * reports both flags together.
     */
    private boolean detailLoading;
    private boolean logsLoading;
    /**
     * Replaced on every load call; only the latest observer is kept.
     */
    private BaseObserver<WorkOrder> detailObserver;
    private BaseObserver<List<WKLog>> logsObserver;
    private Context context;


    public WorkOrderDetailPresenter(WorkOrderContract.WorkOrderView view, Context context) {
        // A null view is rejected before setPresenter is called on it.
        this.view = ObjectUtils.requireNonNull(view);
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void loadDetail(String wkeid) {
        detailObserver = new BaseObserver<WorkOrder>() {
            @Override
            protected void onResult(WorkOrder data) {
                handleDetail(data);
            }

            protected void handleDetail(WorkOrder data) {
                Logger.d(data);
                // A null body shows the same toast as a failure. detailLoading is cleared by
                // onComplete or onFailed, not here.
                if (data != null) {
                    // 显示工单
                    view.showWorkOrder(data);
                } else {
                    ToastUtils.show("详情获取失败");
                }
            }

            @Override
            protected void onStart() {
                super.onStart();
                // Example: the detail starts while logs are loading, so the view gets (true,
                // true); when logs then complete it gets (true, false).
                detailLoading = true;
                view.setLoading(detailLoading, logsLoading);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                Logger.d(throwable.message);
                ToastUtils.show("详情获取失败");
                detailLoading = false;
                view.setLoading(detailLoading, logsLoading);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                detailLoading = false;
                view.setLoading(detailLoading, logsLoading);
            }
        };
        // The view's request tag goes with the call, along with the id and this observer.
        ApiClient.getInstance().getWorkOrderDetail(view.getRequestTag(), wkeid, detailObserver);
    }

    @Override
    public void loadLogs(String wkeid) {
        logsObserver = new BaseObserver<List<WKLog>>() {
            @Override
            protected void onResult(List<WKLog> data) {
                handleLogs(data);
            }

            protected void handleLogs(List<WKLog> data) {
                Logger.d(data);
                // The logs are copied into a new list in the same order before they reach the
                // view.
                List<WKLog> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    list.add(data.get(i));
                }
                view.showProcessList(list);
            }

            @Override
            protected void onStart() {
                super.onStart();
                logsLoading = true;
                view.setLoading(detailLoading, logsLoading);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable throwable) {
                // A log failure shows no toast, unlike a detail failure; it only clears
                // logsLoading.
                Logger.d(throwable);
                logsLoading = false;
                view.setLoading(detailLoading, logsLoading);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                logsLoading = false;
                view.setLoading(detailLoading, logsLoading);
            }
        };
        ApiClient.getInstance().getWorkOrderLogs(view.getRequestTag(), wkeid, logsObserver);

    }

}
