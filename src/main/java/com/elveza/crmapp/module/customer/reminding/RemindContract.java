/*
 * Reminder-detail contract: the presenter marks a reminder done by eid, and the view shows loading
 * or empty states.
 */
package com.elveza.crmapp.module.customer.reminding;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;

public interface RemindContract {
    /**
     * 提醒详情提醒
     */
    interface RemindPresenter extends BasePresenter {
        void markCompleted(String eid);
    }

    interface RemindView extends BaseView<RemindPresenter> {
        void showLoading(boolean visible);

        void showEmpty();
    }
}
