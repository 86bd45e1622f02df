/*
 * Hosts PersonalRemindingDetailsFragment in a single frame and attaches a new presenter to it. It
 * reuses the fragment instance the manager restored after recreation, or else builds one from the
 * intent extras.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

/**
 * 提醒详情，extras（REMINDING_*）原样交给 fragment
 */
public class PersonalRemindingDetailsActivity extends BaseActivity {
    private PersonalRemindingDetailsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);

        fragment = (PersonalRemindingDetailsFragment) getSupportFragmentManager().findFragmentById(R.id
                .activity_simple_content_frame);
        if (null == fragment) {
            fragment = PersonalRemindingDetailsFragment.newInstance(getIntent().getExtras());
        }
        // addFragment runs for both the reused and the newly built fragment.
        addFragment(fragment, R.id.activity_simple_content_frame);

        // the presenter registers itself with the fragment
        new RemindPresenterImpl(fragment, PersonalRemindingDetailsActivity.this);
    }
}
