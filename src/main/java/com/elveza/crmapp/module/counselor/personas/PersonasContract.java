/*
 * Declares the contract between the persona screen's view and its presenter. The view asks the
 * presenter to load detail, user info and group data, and the presenter answers through the view
 * callbacks.
 */
package com.elveza.crmapp.module.counselor.personas;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.Group;
import com.elveza.crmapp.data.bean.HttpResp;
import com.elveza.crmapp.data.bean.PersonasDetail;
import com.elveza.crmapp.data.bean.PersonasUserInfo;

import java.util.ArrayList;

/**
 * 个人画像契约类
 */

public interface PersonasContract {

    interface Presenter extends BasePresenter {

        void loadPersonasDetail(String personasId);

        /**
         * The position is an index into the list returned by getGroups2.
         */
        void modifyGroup(int position);

        void loadUserInfo();

        void loadGroupInfo();

        /**
         * Returns the list the presenter fills, which the view hands straight to its group
         * adapter.
         */
        ArrayList<Group> getGroups2();
    }

    interface PersonasView extends BaseView<Presenter> {

        /**
         * The currentPos argument is the index in getGroups2 to highlight as the user's current
         * group.
         */
        void showGroups(int currentPos);

        void onGroupModified(Group group, int position);

        void showUserInfo(HttpResp<PersonasUserInfo> resp);

        void showPersonasDetail(PersonasDetail detail);
    }
}
