/*
 * Hosts the customer search screen. It reuses a CustomerSearchFragment that is already in the
 * content frame or creates a new one, adds it with addFragment, and then builds the presenter with
 * that fragment as its view.
 */
package com.elveza.crmapp.module.customer.search;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class CustomerSearchActivity extends BaseActivity {

    private CustomerSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);
        fragment = (CustomerSearchFragment) getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame);
        if (fragment == null) {

            fragment = CustomerSearchFragment.newInstance();

        }
        addFragment(fragment, R.id.activity_simple_content_frame);

        // The presenter is not kept in a field. It is created after the fragment is added and is
        // handed the fragment as its view and this activity as context.
        new CustomerSearchPresenterImpl(fragment, this);
    }
}
