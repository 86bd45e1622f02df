/*
 * Declares the personal screen's roles: Presenter loads the user profile, and View2 displays the
 * resulting UserInfo.
 */
package com.elveza.crmapp.module.personal;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;
import com.elveza.crmapp.data.bean.UserInfo;

public class PersonalContract {
    interface Presenter extends BasePresenter {
        void loadUserProfile();
    }
    interface View2 extends BaseView<Presenter> {
        void showUserInfo(UserInfo result);
    }
}
