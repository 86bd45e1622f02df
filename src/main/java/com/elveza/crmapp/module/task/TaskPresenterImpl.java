/*
 * Fetches today's and long-term tasks through the shared ApiClient and hands each result list to
 * the view. The constructor registers itself with the view, so creating it is enough to wire the
 * two together. Each request carries the view's request tag. onFailed does nothing, so after an
 * error the view keeps whatever lists it already shows.
 */
package com.elveza.crmapp.module.task;

import android.content.Context;

import com.elveza.crmapp.data.api.ApiClient;
import com.elveza.crmapp.data.api.BaseObserver;
import com.elveza.crmapp.data.api.ExceptionHandler;
import com.elveza.crmapp.data.bean.Task;
import com.elveza.crmapp.data.bean.TodayTask;
import com.elveza.crmapp.util.ObjectUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class TaskPresenterImpl implements TaskContract.TaskPresenter {

    private TaskContract.TaskView view;
    private Context context;

    public TaskPresenterImpl(TaskContract.TaskView view, Context context) {
        this.view = ObjectUtils.requireNonNull(view);
        // Registers with the view before context is set, so the view's setPresenter must not rely
        // on this presenter's context.
        view.setPresenter(this);
        this.context = context;
    }


    @Override
    public void loadTodayTasks() {
        ApiClient.getInstance().getTaskToday(view.getRequestTag(), new BaseObserver(){

            @Override
            protected void onResult(Object data) {
                // BaseObserver delivers an untyped Object. Because of erasure, the cast checks
                // only that it is a List, and a wrong element type would surface as
                // ClassCastException later, when the rows read TodayTask fields.
                handleTodayTasks((List<TodayTask>)data);
            }

            protected void handleTodayTasks(List<TodayTask> data) {
                view.showTodayTasks(data);
                Logger.d(data);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable error) {

            }
        });
    }

    @Override
    public void loadLongTermTasks() {
        ApiClient.getInstance().getTaskLongTerm(view.getRequestTag(), new BaseObserver(){

            @Override
            protected void onResult(Object data) {
                // Same unchecked cast as for today's tasks, with elements expected to be Task.
                handleLongTermTasks((List<Task>)data);
            }

            protected void handleLongTermTasks(List<Task> data) {
                view.showLongTermTasks(data);
                Logger.d(data);
            }

            @Override
            protected void onFailed(ExceptionHandler.ResponseThrowable error) {

            }
        });
    }

    @Override
    public void dismissLoading() {

    }
}
