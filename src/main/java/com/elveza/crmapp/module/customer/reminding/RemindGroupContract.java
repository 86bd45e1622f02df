/*
 * Contract for reminder groups: loadGroups fetches them, and the view receives the group list,
 * loading changes or an error state.
 */
package com.elveza.crmapp.module.customer.reminding;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.RemindList;

import java.util.List;

/**
 * 提醒组
 */
public interface RemindGroupContract {
    interface RemindGroupView extends BaseView<RemindGroupPresenter> {
        void showGroups(List<RemindList> remindLists);

        void showLoading(boolean visible);

        void showError();
    }

    interface RemindGroupPresenter extends BasePresenter {
        void loadGroups();
    }
}
