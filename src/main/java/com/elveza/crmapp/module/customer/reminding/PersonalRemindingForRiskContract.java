/*
 * Declares how the reminder group screen and its presenter talk: the presenter fetches groups,
 * toggles the view's loading state, and delivers the list or an error.
 */
package com.elveza.crmapp.module.customer.reminding;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.RemindList;

import java.util.List;

public interface PersonalRemindingForRiskContract {
    interface View extends BaseView<Presenter> {
        void isLoading(boolean active);

        void showData(List<RemindList> remindLists);

        void showErrorMsg();
    }

    interface Presenter extends BasePresenter {
        void getDataForRisk();
    }
}
