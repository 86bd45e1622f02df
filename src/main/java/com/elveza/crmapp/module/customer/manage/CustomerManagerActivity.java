/*
 * Hosts the customer manager screen. It reuses a CustomerManagerFragment already in the content
 * frame, for example after recreation, or creates a new one, adds it, and then builds a
 * CustomerManagerPresenter bound to that fragment and this activity.
 */
package com.elveza.crmapp.module.customer.manage;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class CustomerManagerActivity extends BaseActivity {

    private CustomerManagerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);
        fragment = (CustomerManagerFragment) getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame);
        if (fragment == null) {
            fragment = CustomerManagerFragment.newInstance();
        }
        addFragment(fragment, R.id.activity_simple_content_frame);
        CustomerManagerContract.CustomerManagerBasePresenter presenter =
                new CustomerManagerPresenter(fragment, this);
    }

}
