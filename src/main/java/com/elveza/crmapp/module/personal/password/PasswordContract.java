/*
 * Pairs the change-password view and presenter. The view shows a boolean result, and the presenter
 * takes the new password and then the old one.
 */
package com.elveza.crmapp.module.personal.password;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;

public class PasswordContract {

    interface View2 extends BaseView<Presenter> {

        void showResult(Boolean result);

    }

    interface Presenter extends BasePresenter {

        void updatePassword2(String newpass, String oldpass);

    }
}
