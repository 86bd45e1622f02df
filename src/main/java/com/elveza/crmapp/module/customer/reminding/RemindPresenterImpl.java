/*
 * One presenter serves three screens: reminder groups, the today and history lists, and marking a
 * reminder completed. Each constructor stores one view, registers itself with it through
 * setPresenter and leaves the other two view fields null. A given instance can therefore only
 * serve that view's contract, since the other methods would dereference a null view. Every request
 * goes through ApiClient with the view's request tag and an observer that passes results or
 * failures to the view or to the list's page callback. A successful completion is broadcast on
 * RxBus as "MARK_SUCCESS" with the eid, which PersonalRemindingListFragment listens for.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.content.Context;
import android.text.TextUtils;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;
import com.elveza.crmapp.data.bean.RemindItem;
import com.elveza.crmapp.data.bean.RemindList;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.rxbus.RxPayload;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人提醒
 */
public class RemindPresenterImpl implements RemindContract.RemindPresenter,
        RemindGroupContract.RemindGroupPresenter,
        RemindListContract.RemindListPresenter {
    private Context context;
    private RemindContract.RemindView remindView;
    private RemindGroupContract.RemindGroupView groupView;
    private RemindListContract.RemindListView listView;

    /**
     * 提醒组
     */
    public RemindPresenterImpl(RemindGroupContract.RemindGroupView groupView, Context context) {
        this.groupView = ObjectUtils.requireNonNull(groupView);
        // The view gets this presenter at once, so the view can call loadGroups as soon as it is
        // set.
        this.groupView.setPresenter(RemindPresenterImpl.this);
        this.context = context;
    }

    /**
     * for 提醒列表页
     */
    private int templateId;

    public RemindPresenterImpl(RemindListContract.RemindListView listView, Context context, int templateId) {
        this.listView = ObjectUtils.requireNonNull(listView);
        this.listView.setPresenter(RemindPresenterImpl.this);
        this.context = context;
        this.templateId = templateId;
    }

    public RemindPresenterImpl(RemindContract.RemindView remindView, Context context) {
        this.remindView = ObjectUtils.requireNonNull(remindView);
        this.remindView.setPresenter(RemindPresenterImpl.this);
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
    public void loadGroups() {
        ApiClient.getInstance().getRemindGroupList(
                groupView.getRequestTag(),
                new BaseObserver() {
            @Override
            protected void onResult(Object o) {
                handleResult((List<RemindList>) o);
            }

            protected void handleResult(List<RemindList> data) {
                Logger.d(data);
                // Copies the groups into a new list, which is what the view receives.
                List<RemindList> groups = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    groups.add(data.get(i));
                }
                groupView.showGroups(groups);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                // A failure shows the error state, hides loading and toasts the server message.
                Logger.d(e);
                groupView.showError();
                groupView.showLoading(false);
                ToastUtils.show(e.message);
            }

            @Override
            protected void onStart() {
                super.onStart();
                groupView.showLoading(true);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                groupView.showLoading(false);
            }
        });
    }

    @Override
    public void loadToday(int cursor, PvlmRecyclerView.PageCallback callback) {
        // Asks for one page of today's reminders, passing the cursor, the constant 20,
        // RemindType.TODAY's value 1 and templateId; the result or failure goes straight to the
        // list's callback.
        ApiClient.getInstance().getRemindList(listView.getRequestTag(),
                cursor,
                20,
                RemindType.TODAY.value,
                templateId,
                new BaseObserver() {
                    @Override
                    protected void onResult(Object o) {
                        handleResult((List<RemindItem>) o);
                    }

                    protected void handleResult(List<RemindItem> data) {
                        Logger.d(data);
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                        callback.onFail();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void loadHistory(int cursor, PvlmRecyclerView.PageCallback callback) {
        // Same request for history with value 2; unlike loadToday it does not override onStart or
        // onComplete, so the base observer behaviour applies.
        ApiClient.getInstance().getRemindList(listView.getRequestTag(),
                cursor,
                20,
                RemindType.HISTORY.value,
                templateId,
                new BaseObserver() {
                    @Override
                    protected void onResult(Object o) {
                        handleResult((List<RemindItem>) o);
                    }

                    protected void handleResult(List<RemindItem> data) {
                        Logger.d(data);
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                        callback.onFail();
                    }

                });
    }

    @Override
    public void markCompleted(final String eid) {
        // TextUtils.isEmpty is true for null or "", so such an eid sends no request and the view
        // shows empty instead.
        if (TextUtils.isEmpty(eid)) {
            remindView.showEmpty();
            return;
        }
        ApiClient.getInstance().markRemindCompleted(remindView.getRequestTag(),
                eid,
                new NullDataObserver() {

                    @Override
                    protected void onSuccess(String message) {
                        ToastUtils.show(message);
                        // The eid travels as the payload body; PersonalRemindingListFragment
                        // compares it with each item's eid turned into text.
                        RxBus.getInstance().post(new RxPayload("MARK_SUCCESS", eid));
                        Logger.d(" POST  MARK_SUCCESS:" + eid);
                        remindView.showLoading(true);
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        ToastUtils.show(e.message);
                        remindView.showLoading(false);
                    }
                });
    }

    /**
     * List types sent as the request's type argument: TODAY is 1 and HISTORY is 2, read through
     * value.
     */
    enum RemindType {
        TODAY(1), HISTORY(2);
        private int value;

        RemindType(int value) {
            this.value = value;
        }
    }

}
