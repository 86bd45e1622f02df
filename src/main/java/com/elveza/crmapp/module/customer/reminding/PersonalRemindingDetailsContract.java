/*
 * Declares how the reminder details screen and its presenter talk: the presenter marks a reminder
 * and reports back whether the mark succeeded.
 */
package com.elveza.crmapp.module.customer.reminding;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;

public interface PersonalRemindingDetailsContract {
    interface View extends BaseView<Presenter> {
        boolean isLoading();

        void showData(boolean hasMark);

        void showErrorMsg();
    }

    interface Presenter extends BasePresenter {
        void getMarkStatus(String remindId);
    }
}
