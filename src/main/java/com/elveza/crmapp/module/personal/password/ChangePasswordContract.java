/*
 * Declares the view and presenter interfaces for changing a password.
 */
package com.elveza.crmapp.module.personal.password;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;

public class ChangePasswordContract {

    interface View extends BaseView<Presenter> {

        void updatePassword(Boolean isSuccess);
    }

    interface Presenter extends BasePresenter {

        /**
         * Takes the new password first, then the old one.
         */
        void savePassword(String newPassword, String oldPassword);
    }
}
