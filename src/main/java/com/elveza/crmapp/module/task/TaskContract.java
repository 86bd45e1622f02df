/*
 * Pairs the task screen's presenter, which starts loading today's and long-term tasks, with the
 * view that receives each loaded list. The presenter is registered on the view through
 * setPresenter, inherited from BaseView.
 */
package com.elveza.crmapp.module.task;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.Task;
import com.elveza.crmapp.data.bean.TodayTask;

import java.util.List;

public interface TaskContract {
    interface TaskPresenter extends BasePresenter {
        void loadTodayTasks();
        void loadLongTermTasks();
    }

    interface TaskView extends BaseView<TaskPresenter> {
        void showTodayTasks(List<TodayTask> data);
        void showLongTermTasks(List<Task> data);
    }
}
