/*
 * Loads two task lists, today's tasks and long-term tasks, for a task screen. Each request goes
 * through the shared ApiClient instance, tagged with the view's class tag. On success, the list
 * goes to the matching view adapter method and is logged. The constructor links the view and
 * presenter both ways, so the view receives this presenter as soon as it is built.
 */
package com.elveza.crmapp.module.task;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.Task;
import com.elveza.crmapp.data.bean.TodayTask;
import com.elveza.crmapp.util.Utils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class TaskPresenter implements TaskContract.Presenter {
    private TaskContract.View mTaskView;
    private Context mContext;
    /**
     * The view is null-checked before setPresenter is called on it, so a null view fails here
     * rather than at the first request.
     */
    public TaskPresenter(TaskContract.View view, Context context) {
        mTaskView = Utils.checkNotNull(view);
        mTaskView.setPresenter(this);
        mContext = context;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getTaskToday() {

        // The view's class tag goes with the request; a successful response reaches onResult with
        // the parsed list of TodayTask.
        ApiClient.getInstance().getTaskToday(mTaskView.getClsTag(), new BaseObserver<List<TodayTask>>() {
            @Override
            protected void onResult(List<TodayTask> value) {
                mTaskView.notifyTodayTaskAdapter(value);
                Logger.d(value);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {


            }
        });
    }

    @Override
    public void getTaskLongTerm() {
        // Follows the same path as getTaskToday, but the response is parsed as Task items and sent
        // to the long-term adapter.
        ApiClient.getInstance().getTaskLongTerm(mTaskView.getClsTag(), new BaseObserver<List<Task>>() {
            @Override
            protected void onResult(List<Task> value) {
                mTaskView.notifyLongTermTaskAdapter(value);
                Logger.d(value);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable e) {
            }
        });
    }
}
