/*
 * Declares the calls between the group screen and its presenter. The view asks for loads, adds and
 * deletes, and the presenter answers with a list, an error message or a success callback.
 */
package com.elveza.crmapp.module.counselor.fans.group;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.GroupInfoForDataEntity;

import java.util.List;

public interface GroupManagerContract {
    interface GroupPresenter extends BasePresenter{

        /**
         * eid is the id a group entity returns from getEid.
         */
        void deleteGroup2(long eid);

        void addGroup2(String name);

        void loadGroups();
    }

     interface GroupView extends BaseView<GroupPresenter>{

        void showGroups(List<GroupInfoForDataEntity> groups);
        void showError(String message);
        void onAddSuccess();
        void onDeleteSuccess();
    }
}
