/*
 * Pairs the sign-in view, which can only show or hide a loading indicator, with a presenter that
 * signs in, answers a reset request and refreshes the public key.
 */
package com.elveza.crmapp.module.signin;

import com.elveza.crmapp.base.BasePresenter;
import com.elveza.crmapp.base.BaseView;

public interface SignInContract {
    interface View2 extends BaseView<Presenter> {
        void showLoading(boolean showLoading);
    }

    interface Presenter extends BasePresenter {
        void signIn(String name, String pw);

        void resetPassword();

        void refreshPublicKey();
    }

}
