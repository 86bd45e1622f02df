/*
 * Hosts the VIP customer list screen by placing a CustomerVipFragment in a single content frame
 * and then creating the presenter that loads its data.
 */
package com.elveza.crmapp.module.customer.vip;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

public class CustomerVipActivity extends BaseActivity {
    private CustomerVipFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);

        // Looking in the frame first reuses a fragment that the fragment manager restored, so a
        // second copy is not stacked on top of it.
        fragment = (CustomerVipFragment) getSupportFragmentManager().findFragmentById(R.id
                .activity_simple_content_frame);
        if (null == fragment) {
            fragment = CustomerVipFragment.newInstance();
        }
        addFragment(fragment, R.id.activity_simple_content_frame);

        // the presenter registers itself with the fragment
        new CustomerVipPresenter(fragment, CustomerVipActivity.this);
    }
}
