/*
 * Contract for the today and history lists: each presenter call loads one page for a cursor and
 * answers through the PvlmRecyclerView page callback.
 */
package com.elveza.crmapp.module.customer.reminding;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.views.pulltorefreshlayout.recycler.PvlmRecyclerView;

/**
 * 提醒列表
 */
public interface RemindListContract {
    interface RemindListView extends BaseView<RemindListPresenter> {

    }

    interface RemindListPresenter extends BasePresenter {
        void loadToday(int cursor, PvlmRecyclerView.PageCallback callback);

        void loadHistory(int cursor, PvlmRecyclerView.PageCallback callback);
    }
}
