/*
 * Hosts PersonalRemindingListFragment for one remind template whose id arrives as an int extra. It
 * reuses a restored fragment when one is present and gives the intent's id to the presenter it
 * attaches.
 */
package com.elveza.crmapp.module.customer.reminding;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elveza.crmapp.R;
import com.elveza.crmapp.base.BaseActivity;

/**
 * 某一提醒模板的今日/历史提醒列表
 */
public class PersonalRemindingListActivity extends BaseActivity {
    private PersonalRemindingListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_frame_layout);
        ButterKnife.bind(this);

        // A missing extra yields 0, which is then passed to both the new fragment and the
        // presenter.
        int templateId = getIntent().getIntExtra("TEMPLATEID_FOR_REINDING", 0);
        fragment = (PersonalRemindingListFragment) getSupportFragmentManager().findFragmentById(R.id
                .activity_simple_content_frame);
        if (null == fragment) {
            fragment = PersonalRemindingListFragment.newInstance(templateId);
        }
        addFragment(fragment, R.id.activity_simple_content_frame);

        // the presenter registers itself with the fragment
        new RemindPresenterImpl(fragment, PersonalRemindingListActivity.this, templateId);
    }
}
