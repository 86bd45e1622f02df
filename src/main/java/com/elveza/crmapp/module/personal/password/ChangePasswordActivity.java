/*
 * Hosts the change-password screen. It titles the bar, reuses the form fragment already in the
 * content frame or creates a new one, adds it, and then builds the presenter, whose constructor
 * hands itself to that fragment.
 */
package com.elveza.crmapp.module.personal.password;

import android.os.Bundle;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.SingleFragmentActivity;

public class ChangePasswordActivity extends SingleFragmentActivity {
    private ChangePasswordFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTitleBar(getString(R.string.personal_password), null, null);
        fragment = (ChangePasswordFragment)
                getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = ChangePasswordFragment.newInstance();
        }
        addFragment(fragment, R.id.contentFrame);

        // 设置Presenter
        new ChangePasswordPresenter(fragment, this);
    }

    @Override
    protected void onRightClick() {

    }

    @Override
    protected void onBackClick() {
        finish();
    }


}
