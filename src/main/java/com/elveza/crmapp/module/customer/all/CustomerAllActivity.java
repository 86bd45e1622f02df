/*
 * Hosts the all-customers screen by setting a simple frame layout and placing CustomerAllFragment
 * in its content frame.
 */
package com.elveza.crmapp.module.customer.all;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class CustomerAllActivity extends BaseActivity {
    private CustomerAllFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);

        // Reuses a fragment already held in the frame, as after recreation, and builds a new one
        // only when none is found.
        fragment = (CustomerAllFragment)this.getSupportFragmentManager().findFragmentById(R.id.activity_simple_content_frame);
        if (fragment == null) {
            fragment = CustomerAllFragment.newInstance();
        }

        this.addFragment(fragment,R.id.activity_simple_content_frame);
    }

}
