/*
 * Serves three reminder screens from one presenter: the group list, the paged today/history lists
 * and the details screen. Each constructor fills only its own view field and registers itself with
 * that view, so an object may only be used through the contract of the view it was built with.
 * Every request goes through the ApiClient singleton, tagged with the view's class tag. Observer
 * callbacks then either update that view directly or hand results to the paging callback supplied
 * by the list.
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
import com.elveza.crmapp.rxbus.EventsName;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.util.ToastUtil;
import com.elveza.crmapp.util.Utils;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PersonalRemindingPresenter implements PersonalRemindingForRiskContract.Presenter,
        PersonalRemindingListContract.Presenter,
        PersonalRemindingDetailsContract.Presenter {
    private PersonalRemindingForRiskContract.View mRiskView;
    private PersonalRemindingListContract.View mListView;
    private PersonalRemindingDetailsContract.View mDetailsView;
    private Context mContext;
    /**
     * Set only by the list constructor; otherwise it stays 0. Only the today and history list
     * requests send it.
     */
    private int mTemplateId;

    /**
     * checkNotNull runs before setPresenter, so a null view fails here rather than on the first
     * request.
     */
    public PersonalRemindingPresenter(PersonalRemindingForRiskContract.View view, Context context) {
        mRiskView = Utils.checkNotNull(view);
        mRiskView.setPresenter(this);
        mContext = context;
    }

    public PersonalRemindingPresenter(PersonalRemindingListContract.View view, Context context, int templateId) {
        mListView = Utils.checkNotNull(view);
        mListView.setPresenter(this);
        mContext = context;
        mTemplateId = templateId;
    }

    public PersonalRemindingPresenter(PersonalRemindingDetailsContract.View view, Context context) {
        mDetailsView = Utils.checkNotNull(view);
        mDetailsView.setPresenter(this);
        mContext = context;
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
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getDataForRisk() {
        // onStart turns loading on, and both onComplete and onFailed turn it off. The indicator is
        // therefore cleared whether the call succeeds or fails.
        ApiClient.getInstance().getRemindGroupList(mRiskView.getClsTag(), new BaseObserver<List<RemindList>>() {

            @Override
            protected void onResult(List<RemindList> value) {
                Logger.d(value);
                // The view receives a new ArrayList holding the same elements in the same order,
                // not the response list object itself.
                List<RemindList> dataList = new ArrayList<>();
                for (int i = 0; i < value.size(); i++) {
                    dataList.add(value.get(i));
                }
                mRiskView.showData(dataList);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                Logger.d(e);
                mRiskView.showErrorMsg();
                mRiskView.isLoading(false);
            }

            @Override
            protected void onStart() {
                super.onStart();
                mRiskView.isLoading(true);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRiskView.isLoading(false);
            }
        });
    }

    /**
     * Numeric type codes sent with a list request: TODAY sends 1 and HISTORY sends 2.
     */
    enum RemindType {
        TODAY(1),
        HISTORY(2);

        RemindType(int value) {
            this.value = value;
        }

        private int value;
    }

    @Override
    public void getDataForTodayList(int size, PvlmRecyclerView.CallBack callBack) {
        // Sends the caller's value, a fixed 20, type code 1 and mTemplateId. On success the raw
        // list goes to the callback, and any failure calls onFail. Paging state is kept by whoever
        // owns the callback, not by this presenter.
        ApiClient.getInstance().getRemindList(mListView.getClsTag(), size, 20, RemindType.TODAY.value, mTemplateId, new BaseObserver<List<RemindItem>>() {
            @Override
            protected void onResult(List<RemindItem> value) {
                Logger.d(value);
                callBack.onSuccess(value);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                callBack.onFail();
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
    public void getDataForHistoryList(int size, PvlmRecyclerView.CallBack callBack) {
        // Same request with type code 2. It has no onStart or onComplete overrides, so only the
        // BaseObserver behaviour runs for those events.
        ApiClient.getInstance().getRemindList(mListView.getClsTag(), size, 20, RemindType.HISTORY.value, mTemplateId, new BaseObserver<List<RemindItem>>() {
            @Override
            protected void onResult(List<RemindItem> value) {
                Logger.d(value);
                callBack.onSuccess(value);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
                callBack.onFail();
            }
        });
    }

    @Override
    public void getMarkStatus(final String remindId) {
        // TextUtils.isEmpty is true for both null and "", so either case skips the network call
        // and shows the error message instead.
        if (!TextUtils.isEmpty(remindId)) {
            ApiClient.getInstance().markRemindCompleted(mDetailsView.getClsTag(), remindId,
                    new NullDataObserver() {
                        @Override
                        protected void onSuccess(String msg) {
                            ToastUtil.toast(msg);
                            // Broadcasts MARK_SUCCESS carrying the reminder id on the default
                            // RxBus, so other subscribers can react. The event is posted before
                            // the details view is updated.
                            RxBus.getDefault().post(new EventsName("MARK_SUCCESS", remindId));
                            Logger.d(" POST  MARK_SUCCESS:" + remindId);
                            mDetailsView.showData(true);
                        }

                        @Override
                        protected void onError(ExceptionHandler.ResponseThrowable e) {
                            // Shows the server's error text and tells the view that the reminder
                            // is not marked.
                            ToastUtil.toast(e.message);
                            mDetailsView.showData(false);
                        }
                    });
        } else {
            mDetailsView.showErrorMsg();
        }

    }
}
