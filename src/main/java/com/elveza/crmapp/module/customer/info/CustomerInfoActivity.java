/*
 * Hosts CustomerInfoFragment for the customer id passed in the launching intent and wires it to a
 * CustomerInfoPresenter. The title bar's back action closes the screen and its right action
 * reloads through the presenter. Permission results are handed on to the fragment.
 */
package com.elveza.crmapp.module.customer.info;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.SingleFragmentActivity;

/**
 * 客户信息Activity
 */

public class CustomerInfoActivity extends SingleFragmentActivity {
    public static String EXTRA_CUST_ID = "extra_custid";
    private long custId;
    private CustomerInfoFragment fragment;
    private CustomerInfoPresenter actionMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, custId stays 0 and the fragment is still created with it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            custId = getIntent().getExtras().getLong(EXTRA_CUST_ID);
        }
        setupTitleBar("客户信息", "返回", "操作");
        // A fragment already in contentFrame, e.g. after the activity is recreated, is reused
        // rather than creating a second one.
        fragment = (CustomerInfoFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = CustomerInfoFragment.newInstance(custId);
        }
        this.addFragment(fragment, R.id.contentFrame);

        actionMenu = new CustomerInfoPresenter(fragment, this);
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onRightClick() {
        actionMenu.reloadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
