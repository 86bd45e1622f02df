/*
 * Declares how the today and history reminder lists and their presenter talk: each fetch takes a
 * position value and a paging callback that receives the results.
 */
package com.elveza.crmapp.module.customer.reminding;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;

public interface PersonalRemindingListContract {
    interface View extends BaseView<Presenter> {
        void showErrorMsg();
    }

    interface Presenter extends BasePresenter {
        void getDataForTodayList(int current, PvlmRecyclerView.PageCallback callBack);

        void getDataForHistoryList(int current, PvlmRecyclerView.PageCallback callBack);
    }
}
