/*
 * Carries out the group screen's list, delete and add requests through ApiClient, tagging each
 * with the view's request tag. Each result goes back to the view, and each success or failure
 * dismisses the loading indicator. A successful add or delete also posts an event on RxBus before
 * telling the view, and the view then reloads the list.
 */
package com.elveza.crmapp.module.counselor.fans.group;

import android.content.Context;
import android.util.Log;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.api.NullDataObserver;
import com.elveza.crmapp.data.bean.GroupInfoForDataEntity;
import com.elveza.crmapp.rxbus.PlaceholderEvent;
import com.elveza.crmapp.rxbus.RxBus;
import com.elveza.crmapp.util.AppLog;
import com.elveza.crmapp.util.ObjectUtils;
import com.elveza.crmapp.util.ToastUtils;
import com.elveza.crmapp.views.LoadingHelper;

import java.util.List;

public class GroupManagerPresenter implements GroupManagerContract.GroupPresenter {

    private GroupManagerContract.GroupView view;
    private Context context;

    public GroupManagerPresenter(GroupManagerContract.GroupView view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        // Registers itself with the view at construction, which is how the fragment gets its
        // presenter.
        this.view.setPresenter(this);
        this.context = context;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void loadGroups() {
        // On success the list is forwarded to the view's showGroups. On failure only a toast is
        // shown and the view is not called.
        ApiClient.getInstance().getGroupInfo(view.getRequestTag(), new BaseObserver<List<GroupInfoForDataEntity>>() {
            @Override
            protected void onResult(List<GroupInfoForDataEntity> data) {
                showGroups(data);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable responseThrowable) {
                LoadingHelper.dismiss(context);
                ToastUtils.show(responseThrowable.message);
            }

            protected void showGroups(final List<GroupInfoForDataEntity> groups) {
                LoadingHelper.dismiss(context);
                view.showGroups(groups);
            }
        });

    }

    @Override
    public void deleteGroup2(long eid) {
        ApiClient.getInstance().deleteGroup(view.getRequestTag(), eid, new NullDataObserver() {

            @Override
            protected void onSuccess(String msg) {
                LoadingHelper.dismiss(context);
                // The bus event is posted before the view reloads.
                notifyDataChanged();
                view.onDeleteSuccess();
                AppLog.logObject(msg);
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable responseThrowable) {
                LoadingHelper.dismiss(context);
                view.showError(responseThrowable.message);
            }
        });
    }

    @Override
    public void addGroup2(String input) {
        ApiClient.getInstance().addGroup(view.getRequestTag(), input, new NullDataObserver() {
            @Override
            protected void onSuccess(String msg) {
                LoadingHelper.dismiss(context);
                notifyDataChanged();
                view.onAddSuccess();
                AppLog.logObject(msg);
            }

            @Override
            protected void onError(ExceptionHandler.ResponseThrowable responseThrowable) {
                LoadingHelper.dismiss(context);
                // Going through view.showError also closes the add dialog if it is showing.
                view.showError(responseThrowable.message);
            }
        });
    }

    /**
     * Posts an empty PlaceholderEvent after each successful add or delete. It carries no data, so
     * subscribers learn only that the groups changed.
     */
    private void notifyDataChanged() {
        Log.d("FansFragment", "notifyDataChanged:");
        RxBus.getInstance().post(new PlaceholderEvent());
    }



}
