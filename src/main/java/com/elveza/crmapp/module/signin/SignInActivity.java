/*
 * Entry screen for signing in. When any stored value (access token, user id or password) is empty,
 * it shows the sign-in fragment and wires a presenter to it; otherwise it opens MainActivity
 * directly.
 */
package com.elveza.crmapp.module.signin;

import android.os.Bundle;

import com.elveza.crmapp.MainActivity;
import com.elveza.crmapp.R;
import com.elveza.crmapp.base.SingleFragmentActivity;
import com.elveza.crmapp.util.PreferenceUtils;

public class SignInActivity extends SingleFragmentActivity {
    private SignInFragment signInFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0、是否登录状态？
        setupTitleBar(null, null, null);

        if (PreferenceUtils.getInstance().getAccessToken().isEmpty() ||
                PreferenceUtils.getInstance().getLoginUserId().isEmpty() ||
                PreferenceUtils.getInstance().getLoginPassword().isEmpty()) {
            // 1、view
            signInFragment =
                    (SignInFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (signInFragment == null) {
                signInFragment = SignInFragment.newInstance();
            }
            addFragment(signInFragment, R.id.contentFrame);
            // 2、presenter
            new SignInPresenter(signInFragment, this);
        } else {
            openActivity(MainActivity.class);
        }


    }

    @Override
    protected void onBackClick() {

    }

    @Override
    protected void onRightClick() {

    }
}
