/*
 * Declares the home screen's two roles: Presenter loads rank info and the unread count and routes
 * menu taps, and View2 displays what those loads return.
 */
package com.elveza.crmapp.module.home;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.RankInfo;

public interface HomeContract {

    interface Presenter extends BasePresenter {

        void loadRankInfo();

        void loadUnreadCount();

        void openMenuItem(String actionType);

    }

    interface View2 extends BaseView<Presenter> {

        void showRankInfo(RankInfo info);

        void showUnreadCount(String number);

    }

}
